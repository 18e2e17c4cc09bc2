/*
 * Gives get and set access to the int flags of a KmConstructor through INSTANCE, the only instance
 * this class creates.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmConstructor;

public final class ConstructorFlags extends C2.n_2 {
    public static final ConstructorFlags INSTANCE = new ConstructorFlags(KmConstructor.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public ConstructorFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmConstructor) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Expects a Number and stores its intValue, so a Long value of 2^32 + 5 would be stored as 5.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmConstructor) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
