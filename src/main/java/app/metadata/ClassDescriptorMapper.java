package app.metadata;

import B2.b_2;
import C2.Intrinsics;

/**
 * Example: "java/lang/String" becomes "Ljava/lang/String;", while a one-character name such as "I"
 * is returned unchanged.
 */
public final class ClassDescriptorMapper implements b_2 {
    public static final ClassDescriptorMapper INSTANCE = new ClassDescriptorMapper();

    @Override
    public final Object invoke(Object value) {
        String it = (String)value;
        Intrinsics.e("it", it);
        String string = it;
        // Names longer than one character are class names and get wrapped as a JVM descriptor.
        return string.length() > 1 ? "L" + string + ';' : string;
    }
}
