/*
 * Gives typed access to the self_test layout: inflate builds the view tree and looks up each child
 * by id, and the constructor keeps the results in public final fields.
 */
package binding;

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
public final class SelfTestBinding {
    public final MaterialButton actionButton;
    public final ScrollView root;
    public final TextView claimText;
    public final TextView statusText;
    public final MaterialCardView statusCard;
    public final TextView progressText;

    /**
     * Each argument is stored as given, without checks; statusCard comes third, ahead of the three
     * text views.
     */
    public SelfTestBinding(ScrollView root, MaterialButton actionButton, MaterialCardView statusCard, TextView claimText, TextView statusText, TextView progressText) {
        this.root = root;
        this.actionButton = actionButton;
        this.statusCard = statusCard;
        this.claimText = claimText;
        this.statusText = statusText;
        this.progressText = progressText;
    }

    /**
     * The root of self_test must be a ScrollView or the cast throws, and findViewById returns null
     * for any id missing from the layout, which leaves that field null. The arguments follow the
     * constructor's parameter order.
     */
    public static SelfTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.self_test, parent, attachToParent);
        return new SelfTestBinding((ScrollView) view, view.findViewById(R.id.actionButton),
                view.findViewById(R.id.statusCard), view.findViewById(R.id.claimText),
                view.findViewById(R.id.statusText), view.findViewById(R.id.progressText));
    }
}
