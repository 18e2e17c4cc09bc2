/*
 * Reads and writes the flags int of a Kotlin metadata KmClass through get and c; the shared
 * INSTANCE is built with the owner class, the name "flags", its getter signature and 0.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmClass;

public final class ClassFlagsAccessor extends n_2 {
    public static final ClassFlagsAccessor INSTANCE = new ClassFlagsAccessor(KmClass.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        // Any Number is narrowed with intValue, so a Long of 4294967297 is stored as 1.
        int flags = ((Number) value).intValue();
        ((KmClass) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmClass kmClass = (KmClass) receiver;
        return kmClass.getFlags$kotlin_metadata();
    }

    public ClassFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
