/*
 * Accessor pair for the flags int of a KmTypeAlias: get casts the receiver and returns its flags
 * boxed, and c casts both arguments and stores the narrowed value.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmTypeAlias;

public final class TypeAliasFlagsAccessor extends n_2 {
    /**
     * A single INSTANCE works for every type alias because the receiver arrives with each call.
     */
    public static final TypeAliasFlagsAccessor INSTANCE = new TypeAliasFlagsAccessor(KmTypeAlias.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        int flags = ((Number) value).intValue();
        ((KmTypeAlias) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmTypeAlias kmTypeAlias = (KmTypeAlias) receiver;
        return kmTypeAlias.getFlags$kotlin_metadata();
    }

    public TypeAliasFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
