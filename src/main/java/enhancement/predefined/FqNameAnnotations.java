/*
 * Annotations set that reports exactly one annotation, the one named by the stored FqName.
 * findAnnotation returns EmptyAnnotationDescriptor.a for that name and null for any other.
 * hasAnnotation goes through the interface's default implementation, which consults
 * findAnnotation.
 */
package enhancement.predefined;

import C2.k;

import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import p2.w_2;

public final class FqNameAnnotations implements Annotations {

    public final FqName fqName;

    public FqNameAnnotations(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        k.e("fqName", fqName);
        // The match uses equals on FqName, so a different FqName object with the same name still
        // matches.
        if (fqName.equals(this.fqName)) {
            return EmptyAnnotationDescriptor.a;
        }
        return null;
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public final boolean isEmpty() {
        // Always false, even though iteration returns the fixed w_2.e value rather than the stored
        // annotation.
        return false;
    }

    @Override
    public final Iterator iterator() {
        return w_2.e;
    }

}
