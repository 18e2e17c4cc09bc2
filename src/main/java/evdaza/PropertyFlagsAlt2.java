/*
 * Gives access to a KmProperty's int flags, with INSTANCE holding the owner class, the property
 * name and the getter's JVM signature.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmProperty;

public final class PropertyFlagsAlt2 extends C2.n_2 {
    public static final PropertyFlagsAlt2 INSTANCE = new PropertyFlagsAlt2(KmProperty.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public PropertyFlagsAlt2(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmProperty) receiver).getFlags$kotlin_metadata();
    }

    /**
     * A non-Number value fails the cast; any Number is narrowed with intValue before it is stored.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmProperty) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
