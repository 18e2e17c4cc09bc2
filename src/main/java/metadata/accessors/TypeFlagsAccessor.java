/*
 * Reads and writes the flags int of a KmType through untyped get and c calls, with one shared
 * INSTANCE.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmType;

public final class TypeFlagsAccessor extends n_2 {
    public static final TypeFlagsAccessor INSTANCE = new TypeFlagsAccessor(KmType.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        // A null value fails here with NullPointerException before any write happens.
        int flags = ((Number) value).intValue();
        ((KmType) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmType kmType = (KmType) receiver;
        return kmType.getFlags$kotlin_metadata();
    }

    public TypeFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
