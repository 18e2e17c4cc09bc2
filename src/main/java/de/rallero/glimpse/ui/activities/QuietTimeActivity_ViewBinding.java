/*
 * Sets and clears the four bound views of QuietTimeActivity. ButterKnife.bind in onCreate runs the
 * constructor after setContentView, so the ids are looked up in activity_quiet_time.
 */
package de.rallero.glimpse.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.rallero.glimpse.R;

public class QuietTimeActivity_ViewBinding implements Unbinder
{
  private QuietTimeActivity target;


  /**
   * Each id must exist in the bound layout with the given type; otherwise the lookup raises an
   * error naming the quoted field.
   */
  public QuietTimeActivity_ViewBinding(QuietTimeActivity target, View source)
  {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mQuietTimeLabel = Utils.findRequiredViewAsType(source, R.id.toolbar_edittext, "field 'mQuietTimeLabel'", EditText.class);
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolBarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }


  @Override
  public void unbind()
  {
    // A second call throws, because target was already set to null.
    QuietTimeActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mQuietTimeLabel = null;
    target.mToolBarTitle = null;
    target.mTabLayout = null;
  }
}
