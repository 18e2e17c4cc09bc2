package de.rallero.glimpse.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.rallero.glimpse.R;

/**
 * Assigns the views bound in SelectApps from the inflated layout.
 */
public class SelectApps_ViewBinding implements Unbinder {
  private SelectApps target;

  public SelectApps_ViewBinding(SelectApps target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or has another view
    // type, so layout and field types must match.
    target.mListViewSelected = Utils.findRequiredViewAsType(source, R.id.list_selected, "field 'mListViewSelected'", ListView.class);
    target.mListViewSource = Utils.findRequiredViewAsType(source, R.id.list_unselected, "field 'mListViewSource'", ListView.class);
    target.mToolbarUndo = Utils.findRequiredViewAsType(source, R.id.toolbar_undo, "field 'mToolbarUndo'", ImageButton.class);
    target.mTextViewAppSource = Utils.findRequiredViewAsType(source, R.id.textViewAppSource, "field 'mTextViewAppSource'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mSelectedProgressBar = Utils.findRequiredViewAsType(source, R.id.selected_progressbar, "field 'mSelectedProgressBar'", ProgressBar.class);
    target.mSourceProgressBar = Utils.findRequiredViewAsType(source, R.id.source_progressbar, "field 'mSourceProgressBar'", ProgressBar.class);
    target.mToolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'mToolbarMenu'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SelectApps target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released so the binding no longer keeps them reachable through the activity.
    target.mListViewSelected = null;
    target.mListViewSource = null;
    target.mToolbarUndo = null;
    target.mTextViewAppSource = null;
    target.mCoordinatorLayout = null;
    target.mSelectedProgressBar = null;
    target.mSourceProgressBar = null;
    target.mToolbarMenu = null;
  }
}
