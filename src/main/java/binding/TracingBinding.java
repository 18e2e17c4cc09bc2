/*
 * Wraps the fragment_tracing layout: the static inflate method builds the view tree, finds eight
 * child views by id and passes them with the root to the constructor, so callers read views
 * through fields instead of repeating the lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.rallero.glimpse.R;

/**
 * Holds one layout's views (the trace tab, fragment_tracing). Every field is final and set once by
 * the constructor.
 */
public final class TracingBinding {

    /**
     * The top view produced by inflate, cast to ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final MaterialButton btnPrimary;

    public final MaterialButton btnSecondary;

    public final ProgressBar progress;

    public final TextView tvTitle;

    public final TextView tvWarningText;

    /**
     * List view for warnings; this class only holds it and sets no adapter or layout manager.
     */
    public final RecyclerView warningsList;

    public final TextView wikiLinkDesc;

    public final TextView wikiLinkHint;

    /**
     * Takes the views in the order inflate passes them and stores them unchanged, with no null
     * checks.
     */
    public TracingBinding(ConstraintLayout rootView, MaterialButton btnPrimary, MaterialButton btnSecondary, ProgressBar progress, TextView tvTitle, TextView tvWarningText, RecyclerView warningsList, TextView wikiLinkDesc, TextView wikiLinkHint) {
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

    /**
     * A root that is not a ConstraintLayout throws ClassCastException at the cast, and any id
     * absent from the layout yields a null field because findViewById returns null.
     */
    public static TracingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_tracing, parent, attachToParent);
        return new TracingBinding((ConstraintLayout) view, view.findViewById(R.id.btn_primary),
                view.findViewById(R.id.btn_secondary), view.findViewById(R.id.progress),
                view.findViewById(R.id.tv_title), view.findViewById(R.id.tv_warning_text),
                view.findViewById(R.id.warnings_list), view.findViewById(R.id.wiki_link_desc),
                view.findViewById(R.id.wiki_link_hint));
    }
}
