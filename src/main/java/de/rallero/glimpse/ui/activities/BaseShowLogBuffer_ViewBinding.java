/*
 * Assigns BaseShowLogBuffer's five view fields from a root view and sets them back to null in
 * unbind, the pair ButterKnife runs for that class.
 */
package de.rallero.glimpse.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.rallero.glimpse.R;

public class BaseShowLogBuffer_ViewBinding implements Unbinder
{
  private BaseShowLogBuffer target;


  /**
   * Each lookup requires a view with that id and type under source. The quoted text names the
   * field in the error raised when the view is absent or has the wrong type.
   */
  public BaseShowLogBuffer_ViewBinding(BaseShowLogBuffer target, View source)
  {
    this.target = target;

    target.mToolbarClear = Utils.findRequiredViewAsType(source, R.id.toolbar_clear, "field 'mToolbarClear'", ImageButton.class);
    target.mToolbarEmail = Utils.findRequiredViewAsType(source, R.id.toolbar_email, "field 'mToolbarEmail'", ImageButton.class);
    target.mToolbarRefresh = Utils.findRequiredViewAsType(source, R.id.toolbar_refresh, "field 'mToolbarRefresh'", ImageButton.class);
    target.mLogEditText = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'mLogEditText'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }


  @Override
  public void unbind()
  {
    // The reference is read into a local and then cleared, so a second unbind finds null and
    // throws instead of clearing the fields again.
    BaseShowLogBuffer target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarClear = null;
    target.mToolbarEmail = null;
    target.mToolbarRefresh = null;
    target.mLogEditText = null;
    target.mScrollView = null;
  }
}
