/*
 * Shows log text in a read-only TextView inside a ScrollView, with toolbar buttons to clear it and
 * to send it by mail. Subclasses supply text through setLogText or appendLogText and choose which
 * toolbar buttons are visible. onCreate sets the layout, binds the view fields, makes the text
 * non-editable and then calls initViews, which routes clicks on the three buttons to onClick. The
 * bound fields stay null until ButterKnife.bind has run.
 */
package de.rallero.glimpse.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.rallero.glimpse.ActivityUtils;
import de.rallero.glimpse.R;

public abstract class BaseShowLogBuffer extends BaseActivity implements View.OnClickListener
{
	@BindView(R.id.messageView)
	TextView mLogEditText;

	@BindView(R.id.scrollView)
	ScrollView mScrollView;

	@BindView(R.id.toolbar_clear)
	ImageButton mToolbarClear;

	@BindView(R.id.toolbar_email)
	ImageButton mToolbarEmail;

	@BindView(R.id.toolbar_refresh)
	ImageButton mToolbarRefresh;

  
  /**
   * Posts the work to the view's message queue, so callers on any thread are safe. Inside the
   * posted task the text is replaced first and then the scroll view moves toward the bottom edge
   * of the text view.
   */
  protected void setLogText(CharSequence text)
  {
    mLogEditText.post(new Runnable()
    {
      @Override
      public void run()
      {
        mLogEditText.setText(text);
        mScrollView.smoothScrollTo(0, mLogEditText.getBottom());
      }
    });
  }
  
  
  /**
   * Appends directly without posting, so this must be called on the UI thread, and it does not
   * scroll.
   */
  protected void appendLogText(CharSequence text)
  {
    mLogEditText.append(text);
  }

  /**
   * visibility takes a View constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  protected void setEmailVisibility(int visibility)
  {
    mToolbarEmail.setVisibility(visibility);
  }

  protected void setClearVisibility(int visibility)
  {
    mToolbarClear.setVisibility(visibility);
  }

  protected void setRefreshVisibility(int visibility)
  {
    mToolbarRefresh.setVisibility(visibility);
  }


  @Override
  protected void initViews()
  {
    // Base setup runs before the listeners are attached.
    super.initViews();
    
    // Click listener for the clear log button
    mToolbarClear.setOnClickListener(this);

    // Click listener for the share log button
    mToolbarEmail.setOnClickListener(this);
    
    // Click listener for the refresh log button
    mToolbarRefresh.setOnClickListener(this);
  }


  protected void clearLog()
  {
    // A null text leaves the view showing empty text.
    mLogEditText.setText(null);
  }


  /**
   * Sends the log data by mail, letting the user choose the mail app.
   */
  public void logShare(View view)
  {
    // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mail. The recipient,
    // subject and current log text are passed as extras.
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
    emailIntent.setData(Uri.parse("mailto:"));
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "logs@glimpse.example" });
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[log-glimpse] Log data");
    emailIntent.putExtra(Intent.EXTRA_TEXT, mLogEditText.getText());
    ActivityUtils.startActivity(this, Intent.createChooser(emailIntent, "Send mail..."));
  }


  @Override
  public void onClick(View view)
  {
    // Dispatches on the clicked view's id; an id with no case does nothing.
    switch (view.getId())
    {
      case R.id.toolbar_clear:
        clearLog();
        break;

      case R.id.toolbar_email:
        logShare(view);
        break;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
    setContentView(R.layout.activity_show_log_buffer);
    ButterKnife.bind(this);
    // A null key listener stops keyboard input, so the log text stays read-only.
    mLogEditText.setKeyListener(null);
    // Comes last because initViews uses the bound buttons.
    initViews();
  }
}
