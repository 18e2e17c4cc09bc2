/*
 * Reads and writes the int flags of a KmFunction; get returns the value boxed as an Integer, and c
 * takes any Number.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmFunction;

public final class FunctionFlagsAlt2 extends C2.n_2 {
    public static final FunctionFlagsAlt2 INSTANCE = new FunctionFlagsAlt2(KmFunction.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FunctionFlagsAlt2(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmFunction) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Stores the value's intValue; a null value or a non-number throws before the flags change.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmFunction) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
