/*
 * Reads one of two constant tables from an AnnotationsContainerWithConstants, keyed by a
 * MemberSignature, depending on the mode fixed at construction. Mode 0 reads annotation parameter
 * default values, and every other mode reads property constants. Callers pass the container and
 * the signature and get back whatever that table's get returns for the signature.
 */
package app.metadata;

import B2.c_2;
import C2.Intrinsics;

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants;
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature;

public final class AnnotationLoader implements c_2 {
    /**
     * PROPERTY_CONSTANTS uses mode 1, which takes the default branch of f; ANNOTATION_DEFAULTS
     * uses mode 0, the first case.
     */
    public static final AnnotationLoader PROPERTY_CONSTANTS = new AnnotationLoader(1);
    public static final AnnotationLoader ANNOTATION_DEFAULTS = new AnnotationLoader(0);

    public final int mode;

    public AnnotationLoader(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object f(Object annotationsContainer, Object signature) {
        switch (this.mode) {
            case 0: {
                AnnotationsContainerWithConstants constants = (AnnotationsContainerWithConstants)annotationsContainer;
                MemberSignature it = (MemberSignature)signature;
                Intrinsics.e("$this$loadConstantFromProperty", constants);
                Intrinsics.e("it", it);
                return constants.getAnnotationParametersDefaultValues().get(it);
            }
            default: {
                AnnotationsContainerWithConstants constants = (AnnotationsContainerWithConstants)annotationsContainer;
                MemberSignature it = (MemberSignature)signature;
                Intrinsics.e("$this$loadConstantFromProperty", constants);
                Intrinsics.e("it", it);
                return constants.getPropertyConstants().get(it);
            }
        }
    }
}
