/*
 * Reads and writes a KmTypeAlias's int flags through INSTANCE, with the owner class, name and
 * getter signature passed to the superclass.
 */
package evdaza;

import kotlin.reflect.jvm.internal.impl.km.KmTypeAlias;

public final class TypeAliasFlags extends C2.n_2 {
    public static final TypeAliasFlags INSTANCE = new TypeAliasFlags(KmTypeAlias.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public TypeAliasFlags(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((KmTypeAlias) receiver).getFlags$kotlin_metadata();
    }

    /**
     * Stores ((Number) value).intValue(), so a Double of 7.5 becomes 7, and null throws.
     */
    @Override
    public final void c(Object receiver, Object value) {
        ((KmTypeAlias) receiver).setFlags$kotlin_metadata(((Number) value).intValue());
    }
}
