/*
 * Gives access to a KmEffectExpression's integer flags: get boxes the int, and c unboxes any
 * Number to an int before storing it.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmEffectExpression;

public final class EffectExpressionFlagsAlt extends C2.n_2 {
    public static final EffectExpressionFlagsAlt INSTANCE = new EffectExpressionFlagsAlt(KmEffectExpression.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public EffectExpressionFlagsAlt(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmEffectExpression) receiver).getFlags$kotlin_metadata();
    }

    /**
     * A null value throws NullPointerException when intValue is called, leaving the receiver
     * unchanged.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmEffectExpression) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
