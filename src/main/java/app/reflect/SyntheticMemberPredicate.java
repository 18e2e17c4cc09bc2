/*
 * Function reference bound to Member.isSynthetic, with the same behaviour as
 * SyntheticMemberFilter: it casts its argument to Member and returns the flag boxed.
 */
package app.reflect;

import java.lang.reflect.Member;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SyntheticMemberPredicate extends FunctionReferenceImpl implements Function1 {

    public static final SyntheticMemberPredicate INSTANCE = new SyntheticMemberPredicate(1, Member.class, "isSynthetic", "isSynthetic()Z", 0);

    public SyntheticMemberPredicate(int i, Class clazz, String s, String s2, int i2) {
        super(i, clazz, s, s2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Member p = (Member) obj;
        return p.isSynthetic();
    }
}
