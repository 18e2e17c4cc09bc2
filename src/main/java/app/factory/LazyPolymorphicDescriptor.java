/*
 * Supplies a serial descriptor for a base class without building it in the constructor. The
 * constructor passes a kind-0 PackageManagerInitializer over this instance, together with
 * LazyMode.PUBLICATION, to a_2.i0 and keeps what that returns. getDescriptor casts the stored
 * object to LazyValue and returns its value. The kind-0 callback builds a polymorphic descriptor
 * that carries baseClass as context.
 */
package app.factory;

import C2.Intrinsics;

import collect.ArrayHelpers;
import collect.Lists;

import core.LazyMode;
import core.LazyValue;

import descriptors.Descriptor;

import java.lang.annotation.Annotation;
import java.util.List;

import reflect.ClassReference;

public final class LazyPolymorphicDescriptor implements DescriptorProvider {

    public final ClassReference baseClass;
    public final Object descriptorLazy;
    public List annotations;

    {
        // Instance initializers run before the constructor body, so the list made from the
        // annotations argument replaces this empty list.
        this.annotations = Lists.EMPTY;
    }

    public LazyPolymorphicDescriptor(ClassReference baseClass, Annotation[] annotations) {
        Intrinsics.e("baseClass", baseClass);
        Intrinsics.e("baseClass", baseClass);
        this.baseClass = baseClass;

        this.descriptorLazy = android.support.v4.media.session.a_2.i0(LazyMode.PUBLICATION, new PackageManagerInitializer(this, 0)
        );
        this.annotations = ArrayHelpers.asList(annotations);
    }

    @Override
    public final String toString() {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + this.baseClass + ')';
    }

    @Override
    public final Descriptor getDescriptor() {
        // If the stored object is not a LazyValue, or its value is not a Descriptor, these casts
        // throw ClassCastException.
        return (Descriptor) ((LazyValue)
                this.descriptorLazy
        ).getValue();
    }
}
