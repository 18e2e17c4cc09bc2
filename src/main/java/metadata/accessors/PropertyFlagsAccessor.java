/*
 * Gives untyped access to the flags int of a KmProperty: get boxes the current value, and c stores
 * a Number narrowed to int.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmProperty;

public final class PropertyFlagsAccessor extends n_2 {
    public static final PropertyFlagsAccessor INSTANCE = new PropertyFlagsAccessor(KmProperty.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        // intValue truncates fractions and wraps out-of-range longs before the value reaches the
        // setter.
        int flags = ((Number) value).intValue();
        ((KmProperty) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmProperty kmProperty = (KmProperty) receiver;
        return kmProperty.getFlags$kotlin_metadata();
    }

    public PropertyFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
