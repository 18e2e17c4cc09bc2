/*
 * A one-argument function that, given a FunctionEnhancementBuilder, makes a single returns or
 * parameter call for the stored string with qualifier b, picked by variant, and returns t_2.a.
 * Several variants give the same result: 0, 5 and the default each record one returns call with b,
 * while 3 and 4 each record one parameter call with b.
 */
package enhancement.predefined;

import C2.k;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder$ClassEnhancementBuilder;

import B2.b_2;

import o2.t_2;

public final class SignatureEnhancer implements b_2 {
    public final int variant;
    public final String name;

    /**
     * The string comes before variant here, the reverse of FunctionEnhancer's constructor.
     */
    public SignatureEnhancer(String str, int i) {
        this.variant = i;
        this.name = str;
    }

    @Override
    public final Object invoke(Object obj) {
        JavaTypeQualifiers javaTypeQualifiers = PredefinedEnhancementInfoKt.a;
        t_2 unit = t_2.a;
        // The cast throws ClassCastException for any other argument type.
        SignatureEnhancementBuilder$ClassEnhancementBuilder.FunctionEnhancementBuilder function = (SignatureEnhancementBuilder$ClassEnhancementBuilder.FunctionEnhancementBuilder) obj;
        String str = this.name;
        switch (this.variant) {
            case 0:
                k.e("$this$function", function);
                function.returns(str, PredefinedEnhancementInfoKt.b);
                return unit;
            case 1:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers2 = PredefinedEnhancementInfoKt.b;
                // Variants 1 and 2 pass b twice in one call, to returns and to parameter
                // respectively.
                function.returns(str, javaTypeQualifiers2, javaTypeQualifiers2);
                return unit;
            case 2:
                k.e("$this$function", function);
                JavaTypeQualifiers javaTypeQualifiers3 = PredefinedEnhancementInfoKt.b;
                function.parameter(str, javaTypeQualifiers3, javaTypeQualifiers3);
                return unit;
            case 3:
                k.e("$this$function", function);
                function.parameter(str, PredefinedEnhancementInfoKt.b);
                return unit;
            case 4:
                k.e("$this$function", function);
                function.parameter(str, PredefinedEnhancementInfoKt.b);
                return unit;
            case 5:
                k.e("$this$function", function);
                function.returns(str, PredefinedEnhancementInfoKt.b);
                return unit;
            // Values above 5 or below 0 behave exactly like 0 and 5.
            default:
                k.e("$this$function", function);
                function.returns(str, PredefinedEnhancementInfoKt.b);
                return unit;
        }
    }
}
