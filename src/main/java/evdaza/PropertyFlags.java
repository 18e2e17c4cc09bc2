/*
 * Gives get and set access to a KmProperty's int flags through INSTANCE, built with the owner
 * class, the name and the getter signature.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmProperty;

public final class PropertyFlags extends C2.n_2 {
    public static final PropertyFlags INSTANCE = new PropertyFlags(KmProperty.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public PropertyFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmProperty) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Accepts any Number and stores its intValue, so a Long above the int range keeps only its low
     * 32 bits.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmProperty) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
