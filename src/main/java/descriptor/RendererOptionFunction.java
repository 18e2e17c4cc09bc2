/*
 * A one-argument callback chosen by the variant given at construction: variant 0 configures
 * renderer options, and any other variant returns its argument cast to CallableMemberDescriptor.
 */
package descriptor;

import app.callbacks.Callback1;

import core.Empty;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;

public final class RendererOptionFunction implements Callback1 {
    public final int variant;

    public RendererOptionFunction(int variant) {
        this.variant = variant;
    }

    @Override // app.callbacks.Callback1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 changes the passed options in place, turning off defined-in output,
                // turning on verbose output, setting annotation arguments to UNLESS_EMPTY and
                // enabling all modifiers; the caller's object carries the result.
                DescriptorRendererOptions descriptorRendererOptions = (DescriptorRendererOptions) obj;
                descriptorRendererOptions.setWithDefinedIn(false);
                descriptorRendererOptions.setVerbose(true);
                descriptorRendererOptions.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
                descriptorRendererOptions.setModifiers(DescriptorRendererModifier.ALL);
                return Empty.INSTANCE;
            // Case 1 and the default behave alike: a bare cast that throws ClassCastException for
            // anything else.
            case 1:
                return (CallableMemberDescriptor) obj;
            default:
                return (CallableMemberDescriptor) obj;
        }
    }
}
