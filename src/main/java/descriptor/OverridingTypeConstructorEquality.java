/*
 * Compares two type constructors for the type checker by plain equals, after rejecting a null on
 * either side with an IllegalArgumentException that names the parameter.
 */
package descriptor;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public final class OverridingTypeConstructorEquality implements KotlinTypeChecker.TypeConstructorEquality {
    /**
     * Index 1 names parameter b and any other index names a; the method always throws.
     */
    public static void throwNullArgument(int i) {
        Object[] objArr = new Object[3];
        if (i != 1) {
            objArr[0] = "a";
        } else {
            objArr[0] = "b";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        objArr[2] = "equals";
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(format);
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.TypeConstructorEquality
    public final boolean equals(TypeConstructor typeConstructor, TypeConstructor typeConstructor2) {
        if (typeConstructor == null) {
            throwNullArgument(0);
            // The helper always throws, so this throw is never reached; it only lets Java see that
            // the branch ends.
            throw null;
        } else if (typeConstructor2 != null) {
            // Uses the first constructor's own equals, so the result depends on that class's
            // implementation and on argument order.
            return typeConstructor.equals(typeConstructor2);
        } else {
            throwNullArgument(1);
            throw null;
        }
    }
}
