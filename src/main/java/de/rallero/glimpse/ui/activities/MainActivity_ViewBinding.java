/*
 * Assigns twenty-two view fields of MainActivity from a root view, and in unbind sets all of them
 * back to null. The constructor must run on a view tree that already holds every listed id,
 * because each lookup is required. After unbind, the activity's fields read as null and the
 * binding cannot be used again: a second unbind throws.
 */
package de.rallero.glimpse.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.rallero.glimpse.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MainActivity_ViewBinding implements Unbinder
{
  /**
   * The activity whose fields are set. It becomes null in unbind, which marks this binding as
   * cleared.
   */
  private MainActivity target;


  /**
   * Each call searches source for the id and fails with an error naming the quoted field if the
   * view is absent or not of the given class. Every id here must therefore exist in whatever
   * layout is bound.
   */
  public MainActivity_ViewBinding(MainActivity target, View source)
  {
    this.target = target;

    // The info boxes are typed only as ViewGroup, so any container layout class satisfies the
    // check for these ids.
    target.infoBoxChecking = Utils.findRequiredViewAsType(source, R.id.infoBoxChecking, "field 'infoBoxChecking'", ViewGroup.class);
    target.infoBoxOk = Utils.findRequiredViewAsType(source, R.id.infoBoxOk, "field 'infoBoxOk'", ViewGroup.class);
    target.infoBoxDisabled = Utils.findRequiredViewAsType(source, R.id.infoBoxDisabled, "field 'infoBoxDisabled'", ViewGroup.class);
    target.infoBoxBad = Utils.findRequiredViewAsType(source, R.id.infoBoxBad, "field 'infoBoxBad'", ViewGroup.class);
    target.infoBoxNotificationSetup = Utils.findRequiredViewAsType(source, R.id.infoBoxNotificationSetup, "field 'infoBoxNotificationSetup'", ViewGroup.class);
    // These two use findRequiredView with no class argument. The fields therefore accept any View
    // subclass, and no type check is made.
    target.lblFixNotificationChannel = Utils.findRequiredView(source, R.id.lblFixNotificationChannel, "field 'lblFixNotificationChannel'");
    target.lblFixNotificationDisabled = Utils.findRequiredView(source, R.id.lblFixNotificationDisabled, "field 'lblFixNotificationDisabled'");
    // ExpandableLayout comes from the net.cachapa expandablelayout library, so the layout must use
    // that class for these three ids.
    target.elBattery = Utils.findRequiredViewAsType(source, R.id.elBattery, "field 'elBattery'", ExpandableLayout.class);
    target.elNotificationVisibility = Utils.findRequiredViewAsType(source, R.id.elNotificationVisibility, "field 'elNotificationVisibility'", ExpandableLayout.class);
    target.elTestNotification = Utils.findRequiredViewAsType(source, R.id.elTestNotification, "field 'elTestNotification'", ExpandableLayout.class);
    target.txtTestNotificationDesc = Utils.findRequiredViewAsType(source, R.id.txtTestNotificationDesc, "field 'txtTestNotificationDesc'", TextView.class);
    target.txtTestNotificationExtraDesc = Utils.findRequiredViewAsType(source, R.id.txtTestNotificationExtraDesc, "field 'txtTestNotificationExtraDesc'", TextView.class);
    target.infoBoxNotificationVisibility = Utils.findRequiredViewAsType(source, R.id.infoBoxNotificationVisibility, "field 'infoBoxNotificationVisibility'", ViewGroup.class);
    target.btnNotificationVisibilityExpand = Utils.findRequiredViewAsType(source, R.id.btnNotificationVisibilityExpand, "field 'btnNotificationVisibilityExpand'", ImageButton.class);
    target.infoBoxBatteryOptimization = Utils.findRequiredViewAsType(source, R.id.infoBoxBatteryOptimization, "field 'infoBoxBatteryOptimization'", ViewGroup.class);
    target.btnBatteryOptimizationExpand = Utils.findRequiredViewAsType(source, R.id.btnBatteryOptimizationExpand, "field 'btnBatteryOptimizationExpand'", ImageButton.class);
    target.btnSendTestNotification = Utils.findRequiredViewAsType(source, R.id.btnSendTestNotification, "field 'btnSendTestNotification'", Button.class);
    target.btnTestNotificationExpand = Utils.findRequiredViewAsType(source, R.id.btnTestNotificationExpand, "field 'btnTestNotificationExpand'", ImageButton.class);
    // Typed as CompoundButton, so any CompoundButton subclass in the layout passes the check.
    target.mToolbarSwitch = Utils.findRequiredViewAsType(source, R.id.toolbar_switch, "field 'mToolbarSwitch'", CompoundButton.class);
    // Uses the framework id android.R.id.list rather than an app id, so the layout must give the
    // ListView that id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    // This is the androidx Toolbar, not android.widget.Toolbar; the check fails if the layout uses
    // the framework class.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
  }


  @Override
  public void unbind()
  {
    // target is read once into a local and the field is cleared before the views are released.
    // Calling unbind a second time sees null and throws.
    MainActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference set in the constructor, so the activity no longer holds the
    // view tree; later reads of these fields give null.
    target.infoBoxChecking = null;
    target.infoBoxOk = null;
    target.infoBoxDisabled = null;
    target.infoBoxBad = null;
    target.infoBoxNotificationSetup = null;
    target.lblFixNotificationChannel = null;
    target.lblFixNotificationDisabled = null;
    target.elBattery = null;
    target.elNotificationVisibility = null;
    target.elTestNotification = null;
    target.txtTestNotificationDesc = null;
    target.txtTestNotificationExtraDesc = null;
    target.infoBoxNotificationVisibility = null;
    target.btnNotificationVisibilityExpand = null;
    target.infoBoxBatteryOptimization = null;
    target.btnBatteryOptimizationExpand = null;
    target.btnSendTestNotification = null;
    target.btnTestNotificationExpand = null;
    target.mToolbarSwitch = null;
    target.mListView = null;
    target.toolBar = null;
    target.toolBarTitle = null;
  }
}
