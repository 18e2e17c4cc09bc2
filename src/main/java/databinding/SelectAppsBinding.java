package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.radiobutton.MaterialRadioButton;

import de.rallero.glimpse.R;

/**
 * View binding of layout select_apps, the app selection (written by hand: nothing generates
 * bindings here).
 */
public final class SelectAppsBinding {
    private final LinearLayout rootView;
    public final Chip modeChip;
    public final Chip actionChip;
    public final RadioGroup radioGroup;
    public final MaterialRadioButton allAppsRadio;
    public final MaterialRadioButton selectedAppsRadio;
    public final RecyclerView selectedAppsList;
    public final RecyclerView sourceAppsList;

    private SelectAppsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById does not fail on a missing id; a view absent from the layout leaves its
        // field null.
        modeChip = rootView.findViewById(R.id.modeChip);
        actionChip = rootView.findViewById(R.id.actionChip);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        allAppsRadio = rootView.findViewById(R.id.allAppsRadio);
        selectedAppsRadio = rootView.findViewById(R.id.selectedAppsRadio);
        selectedAppsList = rootView.findViewById(R.id.selectedAppsList);
        sourceAppsList = rootView.findViewById(R.id.sourceAppsList);
    }

    public static SelectAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root is returned. Inflating with attach set
        // would return the parent, and the LinearLayout cast would fail.
        View root = inflater.inflate(R.layout.select_apps, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return new SelectAppsBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
