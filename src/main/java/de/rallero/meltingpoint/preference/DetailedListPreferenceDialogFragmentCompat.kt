/*
 * Shows a single-choice list dialog for a DetailedListPreference, where each entry carries a
 * detail text. On first creation, the selected index, entries, entry values and details are copied
 * from the preference. After a recreation, they are read back from the bundle that
 * onSaveInstanceState wrote. Tapping an item confirms it at once and closes the dialog.
 * onDialogClosed then stores the chosen value, but only if the preference's change listener
 * accepts it.
 */
package de.rallero.meltingpoint.preference

import checkable.DetailedListAdapter
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat

/**
 * Dialog for selecting a value from a list, like the dialog of a ListPreference,
 * but with a detail text for each entry.
 */
class DetailedListPreferenceDialogFragmentCompat : PreferenceDialogFragmentCompat() {
    /**
     * A negative value means no entry is selected, and onDialogClosed then writes nothing.
     */
    var selectedIndex: Int = 0
    var entries: Array<CharSequence>? = null
    var entryValues: Array<CharSequence>? = null
    var details: Array<CharSequence>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means this is the first creation, so the preference is the source.
        // Otherwise the values saved before recreation are restored, keeping the user's current
        // selection.
        if (savedInstanceState == null) {
            val preference = preference as DetailedListPreference
            if (preference.entries == null || preference.entryValues == null) {
                throw IllegalStateException("ListPreference requires an entries array and an " + "entryValues array.")
            }
            selectedIndex = preference.findIndexOfValue(preference.value)
            entries = preference.entries
            entryValues = preference.entryValues
            details = preference.details
        } else {
            // Falls back to 0 when the key is missing from the bundle.
            selectedIndex = savedInstanceState.getInt(SAVE_STATE_INDEX, 0)
            entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES)
            entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES)
            details = savedInstanceState.getCharSequenceArray(SAVE_STATE_DETAILS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVE_STATE_INDEX, selectedIndex)
        outState.putCharSequenceArray(SAVE_STATE_ENTRIES, entries)
        outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES, entryValues)
        outState.putCharSequenceArray(SAVE_STATE_DETAILS, details)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult && selectedIndex >= 0) {
            // Relies on entryValues being non-null and at least as long as the list shown, because
            // selectedIndex comes from that list.
            val value = entryValues!![selectedIndex].toString()
            val preference = preference as DetailedListPreference
            // The value is stored only when the change listener returns true.
            if (preference.callChangeListener(value)) {
                preference.setValue(value)
            }
        }
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        val adapter = DetailedListAdapter(
            builder.context, entries, details, selectedIndex
        )
        // A tap sets the index and reports BUTTON_POSITIVE through onClick, so the later dismiss
        // makes onDialogClosed see a positive result.
        builder.setSingleChoiceItems(adapter, selectedIndex) { dialog, which ->
            selectedIndex = which
            onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dismiss()
        }
        // Leaves out the positive button, since choosing an item already confirms.
        builder.setPositiveButton(null, null)
    }

    companion object {
        /**
         * These keys are shared by onCreate and onSaveInstanceState, so both must use the same
         * names for state to survive recreation.
         */
        private const val SAVE_STATE_INDEX = "ListPreferenceDialogFragment.index"
        private const val SAVE_STATE_ENTRIES = "ListPreferenceDialogFragment.entries"
        private const val SAVE_STATE_ENTRY_VALUES = "ListPreferenceDialogFragment.entryValues"
        private const val SAVE_STATE_DETAILS = "ListPreferenceDialogFragment.details"
    }
}
