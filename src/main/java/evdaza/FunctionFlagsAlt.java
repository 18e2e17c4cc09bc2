/*
 * Gives get and set access to the integer flags of a KmFunction, with INSTANCE as the one object
 * created here.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmFunction;

public final class FunctionFlagsAlt extends C2.n_2 {
    public static final FunctionFlagsAlt INSTANCE = new FunctionFlagsAlt(KmFunction.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FunctionFlagsAlt(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmFunction) receiver).getFlags$kotlin_metadata();
    }

    /**
     * The receiver is cast to KmFunction and the value to Number; its intValue is written, so a
     * wider value is truncated.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmFunction) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
