/*
 * Gets and sets the flags int on a KmFunction by casting the untyped receiver and value; a
 * receiver of another type fails with ClassCastException.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmFunction;

public final class FunctionFlagsAccessor extends n_2 {
    public static final FunctionFlagsAccessor INSTANCE = new FunctionFlagsAccessor(KmFunction.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        // A Double such as 3.9 is truncated to 3 by intValue before it is stored.
        int flags = ((Number) value).intValue();
        ((KmFunction) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmFunction kmFunction = (KmFunction) receiver;
        return kmFunction.getFlags$kotlin_metadata();
    }

    public FunctionFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
