/*
 * A two-argument callback whose behaviour is fixed by the variant number given at construction.
 */
package descriptor;

import app.callbacks.Callback2;

import core.ValuePair;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class DescriptorPairFactory implements Callback2 {
    /**
     * Variant 0 ignores both arguments and answers false.
     */
    public static final DescriptorPairFactory ALWAYS_FALSE = new DescriptorPairFactory(0);
    public final int variant;

    public DescriptorPairFactory(int variant) {
        this.variant = variant;
    }

    @Override // app.callbacks.Callback2
    public final Object apply(Object a, Object b) {
        switch (this.variant) {
            case 0:
                return Boolean.FALSE;
            // Any variant other than 0 casts both arguments to CallableDescriptor, so other types
            // fail with ClassCastException, and wraps them in a ValuePair in argument order.
            default:
                CallableDescriptor callableDescriptor = (CallableDescriptor) a;
                CallableDescriptor callableDescriptor2 = (CallableDescriptor) b;
                return new ValuePair(callableDescriptor, callableDescriptor2);
        }
    }
}
