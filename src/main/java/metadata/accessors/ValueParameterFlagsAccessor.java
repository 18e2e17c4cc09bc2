/*
 * Gets and sets the flags int of a KmValueParameter; c accepts any Number and narrows it, and get
 * returns the current flags as an Integer.
 */
package metadata.accessors;

import C2.n_2;

import kotlin.reflect.jvm.internal.impl.km.KmValueParameter;

public final class ValueParameterFlagsAccessor extends n_2 {
    /**
     * Built with KmValueParameter.class, the name "flags", the getter's JVM signature and 0, all
     * passed straight to the superclass.
     */
    public static final ValueParameterFlagsAccessor INSTANCE = new ValueParameterFlagsAccessor(KmValueParameter.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public void c(Object receiver, Object value) {
        int flags = ((Number) value).intValue();
        ((KmValueParameter) receiver).setFlags$kotlin_metadata(flags);
    }

    @Override
    public Object get(Object receiver) {
        KmValueParameter kmValueParameter = (KmValueParameter) receiver;
        return kmValueParameter.getFlags$kotlin_metadata();
    }

    public ValueParameterFlagsAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
