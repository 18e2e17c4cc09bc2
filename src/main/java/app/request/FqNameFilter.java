/*
 * Holds an FqName and, by kind, serves as one of two callbacks. Kind 0 tests whether a given
 * FqName is not root and its parent() matches the stored name. Any other kind passes the stored
 * name to findAnnotation on a given Annotations.
 */
package app.request;

import C2.Intrinsics;

import app.callbacks.Callback1;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class FqNameFilter implements Callback1 {
    // selects which of the two functions this instance performs
    public final int kind;
    public final FqName fqName;

    public FqNameFilter(FqName fqName, int i) {
        this.kind = i;
        this.fqName = fqName;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                FqName fqName = (FqName) obj;
                Intrinsics.e("it", fqName);
                // A root name returns false without parent() being called.
                return !fqName.isRoot() && Intrinsics.a(fqName.parent(), this.fqName);
            default:
                Annotations annotations = (Annotations) obj;
                Intrinsics.e("it", annotations);
                return annotations.findAnnotation(this.fqName);
        }
    }
}
