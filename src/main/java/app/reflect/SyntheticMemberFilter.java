/*
 * Function reference to Member.isSynthetic. invoke casts its argument to a reflection Member and
 * returns that member's isSynthetic flag as a boxed Boolean.
 */
package app.reflect;

import java.lang.reflect.Member;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SyntheticMemberFilter extends FunctionReferenceImpl implements Function1 {

    public static final SyntheticMemberFilter INSTANCE = new SyntheticMemberFilter(1, Member.class, "isSynthetic", "isSynthetic()Z", 0);

    public SyntheticMemberFilter(int i, Class clazz, String s, String s2, int i2) {
        super(i, clazz, s, s2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Member p = (Member) obj;
        return p.isSynthetic();
    }
}
