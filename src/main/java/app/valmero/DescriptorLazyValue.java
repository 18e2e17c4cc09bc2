/*
 * Produces, on each call to invoke, one object derived from the held class descriptor, picked by
 * kind. Each call builds a new object, and all three results rest on the descriptor's
 * unsubstituted member scope or on the descriptor itself.
 */
package app.valmero;

import app.callbacks.Callback0;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyClassReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.InnerClassesScopeWrapper;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

public final class DescriptorLazyValue implements Callback0 {

	/** 0: unsubstituted type, 1: inner classes scope, otherwise: receiver parameter */
	public final int kind;

	public final AbstractClassDescriptor descriptor;


	public DescriptorLazyValue(AbstractClassDescriptor descriptor, int kind) {
		super();

		this.kind = kind;
		this.descriptor = descriptor;
	}


	@Override
	public final Object invoke() {
		AbstractClassDescriptor descriptor = this.descriptor;
		switch (this.kind) {
			case 0:
				 // For kind 0 the type is built over the unsubstituted member scope, with a
				 // RefinedTypeFactory that wraps this callback tagged 0.
				 return TypeUtils.makeUnsubstitutedType(descriptor, descriptor.getUnsubstitutedMemberScope(), new RefinedTypeFactory(this, 0));

			case 1:
				return new InnerClassesScopeWrapper(descriptor.getUnsubstitutedMemberScope());

			default:
				// Any kind other than 0 or 1, for example 2, lands here.
				LazyClassReceiverParameterDescriptor thisAsReceiverParameter = new LazyClassReceiverParameterDescriptor(this.descriptor);
				return thisAsReceiverParameter;
		}
	}


} // end [DescriptorLazyValue]
