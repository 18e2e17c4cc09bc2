/*
 * Maps each StatusKind ordinal to a dense case number for switches: ordinals 2 to 5 become 1 to 4,
 * and every other ordinal stays 0.
 */
package app.ui.listeners;

import app.status.StatusKind;

public abstract class WhenMappings
{
    public static final int[] $EnumSwitchMapping$0;

    static
    {
        int[] is = new int[StatusKind.values().length];
        try
        {
            is[2] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[3] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[4] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            is[5] = 4;
        }
        catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
