/*
 * Reads and writes a KmFunction's int flags through the shared INSTANCE, with the owner class,
 * name and getter signature passed to the superclass.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmFunction;

public final class FunctionFlags extends C2.n_2 {
    public static final FunctionFlags INSTANCE = new FunctionFlags(KmFunction.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FunctionFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmFunction) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Casts the value to Number and stores its intValue, so a Double such as 3.9 is stored as 3.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmFunction) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
