/*
 * A ViewCommand that passes the stored state to the sheet's v method when performed and always
 * reports success. The view it receives is ignored.
 */
package app.sidesheet;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateSetter implements ViewCommand {
    public final int state;
    public final SideSheetBehavior sheet;

    public SideSheetStateSetter(SideSheetBehavior sideSheetBehavior, int value) {
        sheet = sideSheetBehavior;
        state = value;
    }

    @Override
    public final boolean perform(View view) {
        sheet.v(state);
        return true;
    }
}
