/*
 * Immutable holder grouping a Kotlin type marker, its per-element-type Java qualifiers and an
 * optional type parameter marker.
 */
package enhancement.predefined;

import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;

public final class TypeQualifierBundle {

    public final KotlinTypeMarker type;

    /**
     * Stored as passed, with no null check.
     */
    public final TypeParameterMarker typeParameter;

    public final JavaTypeQualifiersByElementType qualifiers;

    /**
     * The constructor order is (type, qualifiers, typeParameter), which differs from the field
     * declaration order, so positional call sites must follow this order.
     */
    public TypeQualifierBundle(KotlinTypeMarker kotlinTypeMarker, JavaTypeQualifiersByElementType javaTypeQualifiersByElementType, TypeParameterMarker typeParameterMarker) {
        this.type = kotlinTypeMarker;
        this.qualifiers = javaTypeQualifiersByElementType;
        this.typeParameter = typeParameterMarker;
    }

}
