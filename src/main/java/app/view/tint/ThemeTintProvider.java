package app.view.tint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.rallero.glimpse.R;

/**
 * The view binding of the self-test screen (layout self_test).
 */
public final class ThemeTintProvider {
    public final MaterialButton actionButton;
    public final ScrollView root;
    public final TextView claimText;
    public final TextView statusText;
    public final MaterialCardView statusCard;
    public final TextView progressText;

    public ThemeTintProvider(ScrollView boards, MaterialButton button, MaterialCardView buffer, TextView callback, TextView entries, TextView statuses) {
        this.root = boards;
        this.actionButton = button;
        this.statusCard = buffer;
        this.claimText = callback;
        this.statusText = entries;
        this.progressText = statuses;
    }

    public static ThemeTintProvider inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.self_test, parent, attachToParent);
        return new ThemeTintProvider((ScrollView) view, view.findViewById(R.id.actionButton),
                view.findViewById(R.id.statusCard), view.findViewById(R.id.claimText),
                view.findViewById(R.id.statusText), view.findViewById(R.id.progressText));
    }
}
