/*
 * Applies one of a fixed set of signature shapes to a Kotlin reflection
 * FunctionEnhancementBuilder, chosen by caseId. name serves as the type string for every parameter
 * and return it adds. invoke casts its argument to the builder and passes it to k.e with the label
 * "$this$function". It then makes parameter and returns calls in a fixed order and returns t_2.a.
 * Each parameter call adds the next parameter in sequence, so the count and order of calls fix the
 * arity. The qualifiers follow the type string positionally and are PredefinedEnhancementInfoKt.a,
 * b or c.
 */
package enhancement.predefined;

import C2.k;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder$ClassEnhancementBuilder;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

import o2.t_2;

public final class EnhancementFunction implements B2.b_2 {

    /**
     * One type string shared by every entry a case adds, so all parameters and the return in one
     * shape carry the same type.
     */
    public final String name;
    /**
     * Values 0 to 28 select a named case. Every other value, including negatives, falls to the
     * default.
     */
    public final int caseId;

    /**
     * Arguments arrive as (name, caseId), the reverse of the field declaration order.
     */
    public EnhancementFunction(String string, int n) {
        this.caseId = n;
        this.name = string;
    }

    @Override
    public final Object invoke(Object obj) {
        int n = this.caseId;
        t_2 unit = t_2.a;
        String string = this.name;
        // The cast happens before the switch, so every case, the default included, throws
        // ClassCastException for a non-builder argument.
        SignatureEnhancementBuilder$ClassEnhancementBuilder.FunctionEnhancementBuilder functionEnhancementBuilder = (SignatureEnhancementBuilder$ClassEnhancementBuilder.FunctionEnhancementBuilder) obj;
        switch (n) {
            // One parameter with qualifier b given for two positions, and no return entry.
            case 0:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // Cases 1, 2, 5, 6 and 25 are identical: one parameter with a single b. Any of these
            // ids yields the same signature.
            case 1:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 2:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // Cases 3, 4, 7, 8, 9 and 10 are identical: only a return entry with b, and no
            // parameters.
            case 3:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 4:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 5:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 6:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 7:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 8:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 9:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 10:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // One parameter carrying three b qualifiers. Compare case 15, which has four.
            case 11:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // Cases 12, 13, 16 and 18 are identical: two parameters each with b, then a return
            // with a. The return call always comes last, after the parameters.
            case 12:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.a);
                return unit;
            }
            case 13:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.a);
                return unit;
            }
            // Three parameters each with b, then a primitive boolean return through the
            // JvmPrimitiveType overload, which takes no type string or qualifiers.
            case 14:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN);
                return unit;
            }
            // A single parameter carrying four b qualifiers, with no return entry.
            case 15:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            case 16:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.a);
                return unit;
            }
            // One parameter with two b qualifiers plus a boolean return. This differs from case
            // 24, which makes two separate parameters, each with one b.
            case 17:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN);
                return unit;
            }
            case 18:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.a);
                return unit;
            }
            // Return only, with b followed by c. Case 21 puts the same pair on a parameter
            // instead.
            case 19:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.c);
                return unit;
            }
            // Return only, with c alone.
            case 20:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.c);
                return unit;
            }
            // One parameter with b then c, and no return entry.
            case 21:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.c);
                return unit;
            }
            // Return only, with qualifier a. It is the one return-only case that uses a instead of
            // b or c.
            case 22:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.a);
                return unit;
            }
            // One parameter with b, then a boolean return.
            case 23:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN);
                return unit;
            }
            // Two parameters each with b, then a boolean return.
            case 24:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN);
                return unit;
            }
            case 25:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // Return only, with b given for two positions.
            case 26:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // Two parameters each with b, and no return entry. This is the same as case 12 without
            // its return call.
            case 27:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // One parameter with b and a return with b.
            case 28:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
            // Reached by 29 and by any id outside 0 to 28: two parameters each with b, then a
            // return with b. An unexpected id therefore yields this shape instead of failing.
            default:
            {
                JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
                k.e("$this$function", functionEnhancementBuilder);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.parameter(string, PredefinedEnhancementInfoKt.b);
                functionEnhancementBuilder.returns(string, PredefinedEnhancementInfoKt.b);
                return unit;
            }
        }
    }
}
