/*
 * Reads and writes the int flags of a KmEffectExpression through INSTANCE, built from the owner
 * class, the property name and the getter signature.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmEffectExpression;

public final class EffectExpressionFlags extends C2.n_2 {
    public static final EffectExpressionFlags INSTANCE = new EffectExpressionFlags(KmEffectExpression.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public EffectExpressionFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmEffectExpression) receiver).getFlags$kotlin_metadata();
    }

    /**
     * The receiver must be a KmEffectExpression and the value a Number; otherwise a
     * ClassCastException is thrown before anything is written.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmEffectExpression) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
