/*
 * Reads and writes a KmClass's integer flags through the single INSTANCE, with get returning the
 * int boxed as an Integer.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmClass;

public final class ClassFlagsAlt extends C2.n_2 {
    public static final ClassFlagsAlt INSTANCE = new ClassFlagsAlt(KmClass.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public ClassFlagsAlt(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmClass) receiver).getFlags$kotlin_metadata();
    }

    /**
     * The setter narrows any Number to int before storing it; a null value fails with
     * NullPointerException.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmClass) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
