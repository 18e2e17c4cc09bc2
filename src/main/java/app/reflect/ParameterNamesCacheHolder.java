/*
 * Singleton holding a static, mutable Java8ParameterNamesLoader cache that starts out null and is
 * never assigned inside this class.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java8ParameterNamesLoader$Cache;

public final class ParameterNamesCacheHolder {
    public static final ParameterNamesCacheHolder INSTANCE;
    public static Java8ParameterNamesLoader$Cache cache;

    static {
        ParameterNamesCacheHolder holder = new ParameterNamesCacheHolder();
        INSTANCE = holder;
    }
}
