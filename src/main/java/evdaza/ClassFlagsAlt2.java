/*
 * Reads and writes the int flags of a KmClass; INSTANCE carries the owner class, the name "flags"
 * and the getter's JVM signature.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmClass;

public final class ClassFlagsAlt2 extends C2.n_2 {
    public static final ClassFlagsAlt2 INSTANCE = new ClassFlagsAlt2(KmClass.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public ClassFlagsAlt2(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmClass) receiver).getFlags$kotlin_metadata();
    }

    /**
     * A value that is not a Number fails the cast here; any Number is stored as its intValue.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmClass) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
