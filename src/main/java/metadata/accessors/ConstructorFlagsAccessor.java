/*
 * Exposes the flags int of a KmConstructor as an untyped value: get returns it boxed as an Integer
 * and c writes back any Number narrowed to int.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmConstructor;

public final class ConstructorFlagsAccessor extends n_2 {
    /**
     * One shared instance serves every constructor, because the receiver is passed in on each
     * call.
     */
    public static final ConstructorFlagsAccessor INSTANCE = new ConstructorFlagsAccessor(KmConstructor.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        int flags = ((Number) value).intValue();
        ((KmConstructor) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmConstructor kmConstructor = (KmConstructor) receiver;
        return kmConstructor.getFlags$kotlin_metadata();
    }

    public ConstructorFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
