/*
 * Gives get and set access to the integer flags of a KmTypeParameter through the shared INSTANCE;
 * get returns the int boxed.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmTypeParameter;

public final class TypeParameterFlags extends C2.n_2 {
    public static final TypeParameterFlags INSTANCE = new TypeParameterFlags(KmTypeParameter.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public TypeParameterFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmTypeParameter) receiver).getFlags$kotlin_metadata();
    }

    /**
     * The receiver must be a KmTypeParameter and the value a Number; the value's intValue is
     * written, and a wider value is truncated.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmTypeParameter) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
