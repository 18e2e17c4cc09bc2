/*
 * Looks up the standard library's EnumEntries class descriptor in a given module, searching across
 * that module's dependencies as well.
 */
package descriptor;

import C2.k;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder;

public final class EnumEntriesClassFinder implements StdlibClassFinder {
    /**
     * The finder holds no state, so this one shared instance can serve every caller.
     */
    public static final EnumEntriesClassFinder INSTANCE = new EnumEntriesClassFinder();

    @Override // kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder
    public final ClassDescriptor findEnumEntriesClass(ModuleDescriptor moduleDescriptor) {
        k.e("moduleDescriptor", moduleDescriptor);
        return FindClassInModuleKt.findClassAcrossModuleDependencies(moduleDescriptor, StandardClassIds.INSTANCE.getEnumEntries());
    }
}
