/*
 * Function reference that maps a java.lang.reflect.Method to a new ReflectJavaMethod. Callers use
 * the shared INSTANCE, whose arity of 1 and descriptor name that constructor.
 */
package app.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMethod;

public final class MethodWrapper extends FunctionReferenceImpl implements Function1 {

    public static final MethodWrapper INSTANCE = new MethodWrapper(1, ReflectJavaMethod.class, "<init>", "<init>(Ljava/lang/reflect/Method;)V", 0);

    public MethodWrapper(int i, Class clazz, String s, String s2, int i2) {
        super(i, clazz, s, s2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        // Passing anything other than a Method throws ClassCastException.
        Method p = (Method) obj;
        return new ReflectJavaMethod(p);
    }
}
