/*
 * Reads and writes the flags int of a KmPropertyAccessorAttributes receiver; INSTANCE carries the
 * owner class, the name "flags" and the getter signature it was built with, and both methods cast
 * their untyped arguments.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmPropertyAccessorAttributes;

public final class PropertyAccessorFlagsAccessor extends n_2 {
    public static final PropertyAccessorFlagsAccessor INSTANCE = new PropertyAccessorFlagsAccessor(KmPropertyAccessorAttributes.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        int flags = ((Number) value).intValue();
        ((KmPropertyAccessorAttributes) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmPropertyAccessorAttributes kmPropertyAccessorAttributes = (KmPropertyAccessorAttributes) receiver;
        // The int is autoboxed to an Integer to fit the Object return type.
        return kmPropertyAccessorAttributes.getFlags$kotlin_metadata();
    }

    public PropertyAccessorFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
