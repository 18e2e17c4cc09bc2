/*
 * Sets and clears the eight bound views of RaiseToWakeEditSettings. ButterKnife.bind in onCreate
 * runs the constructor after setContentView, so every id here must be found in the view tree built
 * from activity_raise_to_wake.
 */
package de.rallero.glimpse.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.rallero.glimpse.R;
import de.rallero.glimpse.ui.views.AngleRangeView;

public class RaiseToWakeEditSettings_ViewBinding implements Unbinder
{
  private RaiseToWakeEditSettings target;


  public RaiseToWakeEditSettings_ViewBinding(RaiseToWakeEditSettings target, View source)
  {
    this.target = target;

    // setupUndo needs mToolbarUndo; it runs from initViews, after this constructor has filled the
    // field.
    target.mToolbarUndo = Utils.findRequiredViewAsType(source, R.id.toolbar_undo, "field 'mToolbarUndo'", ImageButton.class);
    // Both angle views must be AngleRangeView or a subclass; otherwise the lookup fails with an
    // error naming the quoted field.
    target.pitchView = Utils.findRequiredViewAsType(source, R.id.pitchView, "field 'pitchView'", AngleRangeView.class);
    target.rollView = Utils.findRequiredViewAsType(source, R.id.rollView, "field 'rollView'", AngleRangeView.class);
    target.buttonClear = Utils.findRequiredViewAsType(source, R.id.buttonClear, "field 'buttonClear'", Button.class);
    target.buttonProgram = Utils.findRequiredViewAsType(source, R.id.buttonProgram, "field 'buttonProgram'", Button.class);
    target.buttonDefaults = Utils.findRequiredViewAsType(source, R.id.buttonDefaults, "field 'buttonDefaults'", Button.class);
    target.textViewPitch = Utils.findRequiredViewAsType(source, R.id.textViewPitch, "field 'textViewPitch'", TextView.class);
    target.textViewRoll = Utils.findRequiredViewAsType(source, R.id.textViewRoll, "field 'textViewRoll'", TextView.class);
  }


  @Override
  public void unbind()
  {
    // After clearing, the activity's fields read as null, and a second unbind throws
    // IllegalStateException.
    RaiseToWakeEditSettings target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarUndo = null;
    target.pitchView = null;
    target.rollView = null;
    target.buttonClear = null;
    target.buttonProgram = null;
    target.buttonDefaults = null;
    target.textViewPitch = null;
    target.textViewRoll = null;
  }
}
