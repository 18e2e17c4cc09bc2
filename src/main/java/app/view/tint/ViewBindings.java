package app.view.tint;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds one layout's views. Every field is final and set once by the constructor.
 */
public final class ViewBindings {

    public final ConstraintLayout rootView;

    public final MaterialButton btnPrimary;

    public final MaterialButton btnSecondary;

    public final ProgressBar progress;

    public final TextView tvTitle;

    public final TextView tvWarningText;

    public final RecyclerView warningsList;

    public final TextView wikiLinkDesc;

    public final TextView wikiLinkHint;

    /**
     * Only stores references. No view is looked up or checked for null here.
     */
    public ViewBindings(ConstraintLayout rootView, MaterialButton btnPrimary, MaterialButton btnSecondary, ProgressBar progress, TextView tvTitle, TextView tvWarningText, RecyclerView warningsList, TextView wikiLinkDesc, TextView wikiLinkHint) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.progress = progress;
        this.tvTitle = tvTitle;
        this.tvWarningText = tvWarningText;
        this.warningsList = warningsList;
        this.wikiLinkDesc = wikiLinkDesc;
        this.wikiLinkHint = wikiLinkHint;
    }
}
