/*
 * Kotlin function reference to the ReflectJavaConstructor constructor. invoke casts its single
 * argument to a java.lang.reflect.Constructor and wraps it. The shared INSTANCE records arity 1
 * and the JVM descriptor of that constructor.
 */
package app.reflect;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaConstructor;

public final class ConstructorWrapper extends FunctionReferenceImpl implements Function1 {

    public static final ConstructorWrapper INSTANCE = new ConstructorWrapper(1, ReflectJavaConstructor.class, "<init>", "<init>(Ljava/lang/reflect/Constructor;)V", 0);

    public ConstructorWrapper(int i, Class clazz, String s, String s2, int i2) {
        super(i, clazz, s, s2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Constructor p = (Constructor) obj;
        return new ReflectJavaConstructor(p);
    }
}
