/*
 * Gives get and set access to a KmClass's int flags through INSTANCE, built with the class,
 * property name and getter signature.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmClass;

public final class ClassFlags extends C2.n_2 {
    public static final ClassFlags INSTANCE = new ClassFlags(KmClass.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public ClassFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmClass) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Stores ((Number) value).intValue(), so any numeric box is accepted but a value above the int
     * range wraps.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmClass) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
