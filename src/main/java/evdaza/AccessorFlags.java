/*
 * Exposes the int flags of a KmPropertyAccessorAttributes through the shared INSTANCE, with get
 * boxing the value and c storing it.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmPropertyAccessorAttributes;

public final class AccessorFlags extends C2.n_2 {
    public static final AccessorFlags INSTANCE = new AccessorFlags(KmPropertyAccessorAttributes.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public AccessorFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmPropertyAccessorAttributes) receiver).getFlags$kotlin_metadata();
    }

    /**
     * The value must be a Number; its intValue is stored, so a Long is narrowed, while null or a
     * non-number throws.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmPropertyAccessorAttributes) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
