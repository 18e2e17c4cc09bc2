/*
 * Single-argument function reference that turns a java.lang.reflect.Field into a new
 * ReflectJavaField. INSTANCE records the owner class, the name and the JVM signature of that
 * constructor.
 */
package app.reflect;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaField;

public final class FieldWrapper extends FunctionReferenceImpl implements Function1 {

    public static final FieldWrapper INSTANCE = new FieldWrapper(1, ReflectJavaField.class, "<init>", "<init>(Ljava/lang/reflect/Field;)V", 0);

    public FieldWrapper(int i, Class clazz, String s, String s2, int i2) {
        super(i, clazz, s, s2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Field p = (Field) obj;
        // Passing anything other than a Field throws ClassCastException.
        return new ReflectJavaField(p);
    }
}
