/*
 * Formats an entry whose field e holds a String and whose field f holds a KmAnnotationArgument as
 * "e = f", using the argument's toString for the right side.
 */
package evdaza;

import C2.k;

import kotlin.reflect.jvm.internal.impl.km.KmAnnotationArgument;

public final class AnnotationArgumentPrinter implements B2.b_2 {
    public static final AnnotationArgumentPrinter INSTANCE = new AnnotationArgumentPrinter();

    public AnnotationArgumentPrinter() {
        super();
    }

    @Override
    public final Object invoke(final Object entry) {
        o2.i_2 pair = (o2.i_2) entry;
        k.e("<destruct>", pair);
        return (String) pair.e + " = " + (KmAnnotationArgument) pair.f;
    }
}
