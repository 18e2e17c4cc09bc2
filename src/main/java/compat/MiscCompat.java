/*
 * Wraps platform calls for scroll factors, broadcast receiver registration and menu item
 * properties as static methods that forward their arguments unchanged. The two registration
 * methods differ only in the flags they pass, so a caller decides whether other apps' broadcasts
 * may reach the receiver by choosing the method.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.ViewConfiguration;

public abstract class MiscCompat {

    public static float getScaledHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getScaledVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str) {
        // str is the permission a sender must hold, the null scheduler makes onReceive run on the
        // main thread, and flags 0 set no export option.
        return context.registerReceiver(broadcastReceiver, intentFilter, str, null, 0);
    }

    public static Intent registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str) {
        // Same as registerReceiver but with RECEIVER_EXPORTED, so broadcasts from other apps that
        // hold the permission in str are delivered too.
        return context.registerReceiver(broadcastReceiver, intentFilter, str, null, Context.RECEIVER_EXPORTED);
    }

    /**
     * i is the mask of modifier keys that must be held with the shortcut character;
     * setNumericShortcut takes it the same way.
     */
    public static void setAlphabeticShortcut(MenuItem menuItem, char shortcut, int i) {
        menuItem.setAlphabeticShortcut(shortcut, i);
    }

    public static void setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setNumericShortcut(MenuItem menuItem, char shortcut, int i) {
        menuItem.setNumericShortcut(shortcut, i);
    }

    public static void setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }
}
