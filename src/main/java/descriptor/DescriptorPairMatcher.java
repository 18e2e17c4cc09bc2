/*
 * A two-argument predicate that holds a fixed pair of callable descriptors and tests a given pair
 * against them position by position with k.a.
 */
package descriptor;

import C2.k;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import app.callbacks.Callback2;

public final class DescriptorPairMatcher implements Callback2 {
    public final CallableDescriptor first;
    public final CallableDescriptor second;

    public DescriptorPairMatcher(CallableDescriptor callableDescriptor, CallableDescriptor callableDescriptor2) {
        this.first = callableDescriptor;
        this.second = callableDescriptor2;
    }

    @Override // app.callbacks.Callback2
    public final Object apply(Object a, Object b) {
        DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) a;
        DeclarationDescriptor declarationDescriptor2 = (DeclarationDescriptor) b;
        // True only when k.a holds for the first argument with first and for the second argument
        // with second; the && skips the second call once the first gives false.
        return Boolean.valueOf(k.a(declarationDescriptor, this.first) && k.a(declarationDescriptor2, this.second));
    }
}
