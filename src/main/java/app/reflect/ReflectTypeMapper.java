/*
 * A single Function1 class whose behaviour is chosen by a mode number, with one shared instance
 * per mode. Mode 0 returns a parameterized type's owner type, mode 1 its type arguments wrapped by
 * ArrayFunctions, mode 2 whether a class is anonymous, and mode 3 a class's simple name as a
 * Kotlin Name.
 */
package app.reflect;

import app.collections.ArrayFunctions;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class ReflectTypeMapper implements Function1 {

    public static final ReflectTypeMapper OWNER_TYPE = new ReflectTypeMapper(0);
    public static final ReflectTypeMapper TYPE_ARGUMENTS = new ReflectTypeMapper(1);
    public static final ReflectTypeMapper IS_ANONYMOUS = new ReflectTypeMapper(2);
    public static final ReflectTypeMapper SIMPLE_NAME = new ReflectTypeMapper(3);

    public final int mode;

    public ReflectTypeMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Object out = null;
        switch(mode)
        {
            case 0:
                {
                    ParameterizedType p = (ParameterizedType) value;
                    Type type = p.getOwnerType();
                    // An owner that is a plain class, or a missing owner, maps to null.
                    if(type instanceof ParameterizedType)
                    {
                        out = (ParameterizedType) type;
                    }
                    else
                    {
                        out = null;
                    }
                    break;
                }
            case 1:
                {
                    ParameterizedType p = (ParameterizedType) value;
                    Type[] t = p.getActualTypeArguments();
                    out = ArrayFunctions.wrap(t);
                    break;
                }
            case 2:
                {
                    Class clazz = (Class) value;
                    String s = clazz.getSimpleName();
                    // Anonymous classes report an empty simple name, so a length of zero gives
                    // true and any named class gives false.
                    out = s.length() == 0;
                    break;
                }
            // Any mode outside 0 to 2 ends up here, not only mode 3.
            default:
                {
                    Class clazz = (Class) value;
                    String s = clazz.getSimpleName();
                    // A simple name that Name rejects as an identifier gives null instead of a
                    // Name.
                    if(!Name.isValidIdentifier(s))
                    {
                        s = null;
                    }
                    if(s != null) out = Name.identifier(s);
                    else out = null;
                }
        }
        return out;
    }
}
