package de.rallero.meltingpoint.preference;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * A dialog preference that fills its own dialog: the settings screen shows the dialog that
 * buildDialogFragment() makes, and the dialog hands binding, building and closing back to
 * onBindDialogView, onPrepareDialogBuilder and onDialogClosed.
 */
public class BaseDialogPreference extends DialogPreferenceEx implements settings.DialogHost
{
    public BaseDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onBindDialogView(View view) {
    }

    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    }

    protected void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public DialogFragment buildDialogFragment() {
        final PreferenceDialog dialog = new PreferenceDialog();
        final Bundle args = new Bundle();
        // PreferenceDialogFragmentCompat reads its preference from the "key" argument. A
        // preference without a key leaves the dialog unable to find it.
        args.putString("key", getKey());
        dialog.setArguments(args);
        return dialog;
    }

    /** The dialog of a BaseDialogPreference, found again through its "key" argument. */
    public static class PreferenceDialog extends PreferenceDialogFragmentCompat {
        private BaseDialogPreference owner() {
            // The cast fails if the key names a preference that is not a BaseDialogPreference.
            return (BaseDialogPreference) getPreference();
        }

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
            // The base binding runs first, so the owner sees the standard dialog setup.
            owner().onBindDialogView(view);
        }

        @Override
        protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            super.onPrepareDialogBuilder(builder);
            // Called after the base setup, so changes made by the owner take precedence.
            owner().onPrepareDialogBuilder(builder);
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            // No super call: PreferenceDialogFragmentCompat declares this method abstract.
            owner().onDialogClosed(positiveResult);
        }
    }
}
