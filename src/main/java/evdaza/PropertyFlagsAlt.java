/*
 * Reads and writes the integer flags of a KmProperty through the single INSTANCE; get boxes the
 * int into an Integer.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmProperty;

public final class PropertyFlagsAlt extends C2.n_2 {
    public static final PropertyFlagsAlt INSTANCE = new PropertyFlagsAlt(KmProperty.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public PropertyFlagsAlt(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmProperty) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Casts the value to Number and writes its intValue; a null value throws NullPointerException
     * and changes nothing.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmProperty) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
