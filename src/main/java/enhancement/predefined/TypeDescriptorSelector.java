/*
 * Four shared function objects that each read one fact from a Kotlin descriptor or type.
 * EXTENSION_RECEIVER maps a CallableMemberDescriptor to the type of its extension receiver
 * parameter, and RETURN_TYPE maps it to its return type. RAW_TYPE tells whether an UnwrappedType
 * is a RawType, and FUNCTION_N_TYPE checks a type's declared classifier against
 * JavaToKotlinClassMap's FUNCTION_N_FQ_NAME. invoke returns Object: a type for the first two and a
 * Boolean for the last two.
 */
package enhancement.predefined;

import C2.k;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.RawType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

import B2.b_2;

public final class TypeDescriptorSelector implements b_2 {
    public static final TypeDescriptorSelector EXTENSION_RECEIVER;
    public static final TypeDescriptorSelector RETURN_TYPE;
    public static final TypeDescriptorSelector RAW_TYPE;
    public static final TypeDescriptorSelector FUNCTION_N_TYPE;

    public final int variant;

    static {
        EXTENSION_RECEIVER = new TypeDescriptorSelector(0);
        RETURN_TYPE = new TypeDescriptorSelector(1);
        RAW_TYPE = new TypeDescriptorSelector(2);
        FUNCTION_N_TYPE = new TypeDescriptorSelector(3);
    }

    /**
     * The constructor is public, so further instances can exist; any variant other than 0, 1 or 2
     * runs the FUNCTION_N_TYPE branch.
     */
    public TypeDescriptorSelector(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Object invoke;
        switch (variant) {
            case 0:
                CallableDescriptor it = (CallableMemberDescriptor) obj;
                k.e("it", it);
                ValueDescriptor extensionReceiverParameter = it.getExtensionReceiverParameter();
                k.b(extensionReceiverParameter);
                invoke = extensionReceiverParameter.getType();
                break;
            case 1:
                CallableDescriptor it2 = (CallableMemberDescriptor) obj;
                k.e("it", it2);
                invoke = it2.getReturnType();
                k.b(invoke);
                break;
            case 2:
                UnwrappedType it3 = (UnwrappedType) obj;
                k.e("it", it3);
                invoke = Boolean.valueOf(it3 instanceof RawType);
                break;
            default:
                UnwrappedType it4 = (UnwrappedType) obj;
                ClassifierDescriptor declarationDescriptor = it4.getConstructor().getDeclarationDescriptor();
                // A type constructor without a declared classifier gives false instead of failing.
                if (declarationDescriptor == null) {
                    invoke = Boolean.FALSE;
                } else {
                    Name name = declarationDescriptor.getName();
                    JavaToKotlinClassMap javaToKotlinClassMap = JavaToKotlinClassMap.INSTANCE;
                    // The short name is checked first, and because && short-circuits, the full
                    // name is computed through fqNameOrNull only when the short-name check passes.
                    invoke = k.a(name, javaToKotlinClassMap.getFUNCTION_N_FQ_NAME().shortName()) && k.a(DescriptorUtilsKt.fqNameOrNull(declarationDescriptor), javaToKotlinClassMap.getFUNCTION_N_FQ_NAME());
                }
                break;
        }
        return invoke;
    }
}
