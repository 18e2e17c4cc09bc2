/*
 * Edits one QuietTime entry from the settings store, chosen by the "QT_ENTRY" intent extra, which
 * defaults to 0. onCreate binds the views, loads the entry and builds a ViewPager with three tabs:
 * start time, end time and weekdays, linked to a TabLayout. The entry's label is edited in a
 * toolbar EditText. onResume copies the label into that field; onPause trims it back into the
 * entry, writes the entry to its index and saves the store. getEntry exposes the single entry
 * object held here.
 */
package de.rallero.glimpse.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.f.a.h;
import androidx.f.a.l;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.rallero.glimpse.App;
import de.rallero.glimpse.AppServices;
import de.rallero.glimpse.R;
import de.rallero.glimpse.data.QuietTime;
import de.rallero.glimpse.data.QuietTimeStore;
import de.rallero.glimpse.ui.fragments.WeekdaysFragment;
import de.rallero.glimpse.ui.fragments.quiettime.EndTimeFragment;
import de.rallero.glimpse.ui.fragments.quiettime.StartTimeFragment;

import java.util.ArrayList;
import java.util.List;

public class QuietTimeActivity extends BaseActivity
{
	@BindView(R.id.toolbar_edittext)
	EditText mQuietTimeLabel;

	@BindView(R.id.toolbar_title)
	TextView mToolBarTitle;

	@BindView(R.id.tabs)
	TabLayout mTabLayout;

	@BindView(R.id.viewpager)
	ViewPager mViewPager;

	private QuietTimeActivity.TabPagesAdapter pagerAdapter;

	/**
	 * Position of the entry in the QuietTimeStore. It is read from the intent in onCreate and
	 * reused in onPause to write the entry back to the same slot.
	 */
	private int entryIndex;

	/**
	 * Edits made to this object are persisted only in onPause.
	 */
	private QuietTime entry;

	private AppServices appComponent;

  
  /**
   * Adding order sets tab order: 0 start time, 1 end time, 2 weekdays. The saved "viewPagerItem"
   * index refers to this order. The adapter is given the object returned by j().
   */
  private void setupPager(ViewPager viewPager)
  {
    pagerAdapter = new TabPagesAdapter(j());
    pagerAdapter.addPage(new StartTimeFragment(), getString(R.string.start_time));
    pagerAdapter.addPage(new EndTimeFragment(), getString(R.string.end_time));
    pagerAdapter.addPage(new WeekdaysFragment(), getString(R.string.weekdays));
    viewPager.setAdapter(pagerAdapter);
  }


  private void saveLabel()
  {
    // Surrounding whitespace is trimmed, so "  Night " is stored as "Night".
    entry.label = mQuietTimeLabel.getText().toString().trim();
  }


  private void restoreLabel()
  {
    mQuietTimeLabel.setText(entry.label);
  }


  @Override
  protected void initViews()
  {
    super.initViews();
    // The editable label field takes the place of the static title.
    mQuietTimeLabel.setVisibility(View.VISIBLE);
    mToolBarTitle.setVisibility(View.GONE);
  }

  
  public QuietTime getEntry()
  {
    return entry;
  }
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    appComponent = App.getServices();

    // Create the main layout.
    setContentView(R.layout.activity_quiet_time);
    ButterKnife.bind(this);

    initViews();

    // Get the QuietTime entry to edit.
    entryIndex = getIntent().getIntExtra("QT_ENTRY", 0);
    QuietTimeStore qiuetTimes = appComponent.getSettings().getQuietTimes();
    // The entry is loaded before the pager is built and before onResume, which writes its label
    // into the toolbar field.
    entry = qiuetTimes.get(entryIndex);

    setupPager(mViewPager);

    // On first launch there is no saved state, so the pager stays on page 0.
    if (savedInstanceState != null)
    {
      // Restore current view pager item index.
      int currentItem = savedInstanceState.getInt("viewPagerItem", 0);
      mViewPager.setCurrentItem(currentItem);
    }

    // Attach ViewPager to Tab Layout.
    mTabLayout.setupWithViewPager(mViewPager);
  }


  @Override
  protected void onPause()
  {
    super.onPause();
    // The label goes into the entry before the entry is stored, so the store receives the edited
    // text.
    saveLabel();
    QuietTimeStore qiuetTimes = appComponent.getSettings().getQuietTimes();
    qiuetTimes.set(entryIndex, entry);
    // The whole store is saved on every pause, whether or not anything changed.
    qiuetTimes.save();
  }


  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs after onCreate and on every return to the screen, overwriting the text field with the
    // entry's label. Typed text is not lost, because onPause has already copied it into the entry.
    restoreLabel();
  }


  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Only the pager page is kept here; the entry itself is reread from the store in onCreate.
    outState.putInt("viewPagerItem", mViewPager.getCurrentItem());
  }


	/**
	 * Pager adapter over two parallel lists, where the fragment and title at the same index form
	 * one page. a returns the fragment at a position, b the page count and c the title.
	 */
	class TabPagesAdapter extends l
	{
		private final List<androidx.f.a.c> fragments = new ArrayList<>();

		private final List<String> titles = new ArrayList<>();


		public TabPagesAdapter(h fm)
		{
			super(fm);
		}


		@Override
		public androidx.f.a.c a(int position)
		{
			// A position outside 0 to count minus one throws IndexOutOfBoundsException.
			return fragments.get(position);
		}
		
		
		/**
		 * Both lists are appended together, so they stay the same length and the indices match.
		 */
		public void addPage(androidx.f.a.c fragment, String title)
		{
      fragments.add(fragment);
      titles.add(title);
		}
		

		@Override
		public int b()
		{
			return fragments.size();
		}


		@Override
		public CharSequence c(int position)
		{
			return titles.get(position);
		}
	}
}
