package app.valmero;

import app.callbacks.Callback0;

import app.lazyscope.LazyScopeFactory;

import java.util.Collections;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

/**
 * Creates the simple type of a type parameter, whose member scope is
 * created lazily.
 */
public final class TypeParameterType implements Callback0 {

	public final AbstractTypeParameterDescriptor typeParameter;
	public final Name typeName;


	/**
	 * @param typeParameter
	 *        The type parameter descriptor.
	 * @param typeName
	 *        The name that goes with it.
	 */
	public TypeParameterType(AbstractTypeParameterDescriptor typeParameter, Name typeName) {
		super();

		this.typeParameter = typeParameter;
		this.typeName = typeName;
	}


	/** Creates the type with empty attributes and no arguments. */
	@Override
	public final Object invoke() {
		TypeAttributes typeAttributes = TypeAttributes.Companion.getEmpty();
		KotlinType returnedType;
		AbstractTypeParameterDescriptor typeParameter = this.typeParameter;

		// Passing false makes the type non-nullable. LazyScopeAdapter builds the member scope only
		// on first use, so creating the type does not compute that scope. Every call returns a new
		// type object.
		returnedType = KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(
				typeAttributes,
				typeParameter.getTypeConstructor(),
				Collections.emptyList(),
				false,
				new LazyScopeAdapter(new LazyScopeFactory(this, 11)));

		return returnedType;
	}
}
