/*
 * Reads and writes the int flags of a KmPropertyAccessorAttributes; INSTANCE passes the owner
 * class, name and getter signature to the superclass.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmPropertyAccessorAttributes;

public final class AccessorFlagsAlt extends C2.n_2 {
    public static final AccessorFlagsAlt INSTANCE = new AccessorFlagsAlt(KmPropertyAccessorAttributes.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public AccessorFlagsAlt(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmPropertyAccessorAttributes) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Casts the value to Number and writes its intValue; a null value throws NullPointerException,
     * and a String throws ClassCastException.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmPropertyAccessorAttributes) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
