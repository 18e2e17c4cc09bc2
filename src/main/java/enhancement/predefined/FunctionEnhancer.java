/*
 * A one-argument function that, given a FunctionEnhancementBuilder, records a fixed pattern of
 * parameter and returns calls for one signature and then returns t_2.a. variant picks one of six
 * patterns, and each pattern passes the two stored strings as the type arguments of those calls,
 * combined with qualifiers a, b and c from PredefinedEnhancementInfoKt. Because all three fields
 * are final, one instance always applies the same pattern.
 */
package enhancement.predefined;

import C2.k;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder$ClassEnhancementBuilder;

import B2.b_2;

import o2.t_2;

public final class FunctionEnhancer implements b_2 {
    public final int variant;
    public final String functionName;
    public final String parameterName;

    /**
     * The arguments come in the order variant, functionName, parameterName, unlike
     * SignatureEnhancer, which takes its string first.
     */
    public FunctionEnhancer(int i, String str, String str2) {
        this.variant = i;
        this.functionName = str;
        this.parameterName = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
        t_2 unit = t_2.a;
        // The cast throws ClassCastException if invoke receives any other type.
        SignatureEnhancementBuilder$ClassEnhancementBuilder.FunctionEnhancementBuilder function = (SignatureEnhancementBuilder$ClassEnhancementBuilder.FunctionEnhancementBuilder) obj;
        String str = this.parameterName;
        String str2 = this.functionName;
        // The number of parameter calls differs by case: two in cases 0 to 2, three in case 3, and
        // one in case 4 and the default, so the patterns describe signatures of different lengths.
        switch (this.variant) {
            case 0:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers2 = PredefinedEnhancementInfoKt.b;
                function.parameter(str2, javaTypeQualifiers2);
                JavaTypeQualifiers javaTypeQualifiers3 = PredefinedEnhancementInfoKt.a;
                function.parameter(str, javaTypeQualifiers2, javaTypeQualifiers2, javaTypeQualifiers3, javaTypeQualifiers3);
                function.returns(str2, javaTypeQualifiers3);
                return unit;
            case 1:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers4 = PredefinedEnhancementInfoKt.b;
                function.parameter(str2, javaTypeQualifiers4);
                function.parameter(str, javaTypeQualifiers4, javaTypeQualifiers4, javaTypeQualifiers4);
                function.returns(str2, javaTypeQualifiers4);
                return unit;
            case 2:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers5 = PredefinedEnhancementInfoKt.b;
                function.parameter(str2, javaTypeQualifiers5);
                JavaTypeQualifiers javaTypeQualifiers6 = PredefinedEnhancementInfoKt.c;
                function.parameter(str, javaTypeQualifiers5, javaTypeQualifiers5, javaTypeQualifiers6, javaTypeQualifiers);
                function.returns(str2, javaTypeQualifiers);
                return unit;
            case 3:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers7 = PredefinedEnhancementInfoKt.b;
                function.parameter(str2, javaTypeQualifiers7);
                // Case 3 records the functionName string as a parameter twice, first with b and
                // then with c, before the parameterName parameter.
                function.parameter(str2, PredefinedEnhancementInfoKt.c);
                JavaTypeQualifiers javaTypeQualifiers8 = PredefinedEnhancementInfoKt.c;
                function.parameter(str, javaTypeQualifiers7, javaTypeQualifiers8, javaTypeQualifiers8, javaTypeQualifiers);
                function.returns(str2, javaTypeQualifiers);
                return unit;
            case 4:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers9 = PredefinedEnhancementInfoKt.c;
                function.parameter(str2, javaTypeQualifiers9);
                // In case 4 and the default, parameterName is the string given to returns, and
                // functionName is used only for the parameter.
                function.returns(str, PredefinedEnhancementInfoKt.b, javaTypeQualifiers9);
                return unit;
            // Any variant outside 0 to 4, including negative values, gets this pattern.
            default:
                k.e("$this$function", function);
                function.parameter(str2, PredefinedEnhancementInfoKt.a);
                function.returns(str, PredefinedEnhancementInfoKt.b, PredefinedEnhancementInfoKt.c);
                return unit;
        }
    }
}
