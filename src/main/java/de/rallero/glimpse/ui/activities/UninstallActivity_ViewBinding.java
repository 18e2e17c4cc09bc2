package de.rallero.glimpse.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.rallero.glimpse.R;

/**
 * Assigns the confirmation view bound in UninstallActivity.
 */
public class UninstallActivity_ViewBinding implements Unbinder {
  private UninstallActivity target;

  public UninstallActivity_ViewBinding(UninstallActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or it is not a TextView.
    target.uninstallConfirm = Utils.findRequiredViewAsType(source, R.id.uninstall_confirm, "field 'uninstallConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    UninstallActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uninstallConfirm = null;
  }
}
