/*
 * Records the pitch and roll angle ranges stored in the raiseToWakeAngles setting. A
 * SettingsSession subclass delivers sensor events to onSettingsChanged. While the Program button
 * is held, each reading is passed to the ranges' include method. Any new reading or range change
 * posts refreshViews, which redraws the angle views and text. onResume loads the stored angles,
 * keeps a copy for undo and starts the session; onPause stops the session and stores the current
 * angles. Clear empties both ranges, Defaults swaps in the default angles, and the toolbar undo
 * button restores the copy taken in onResume.
 */
package de.rallero.glimpse.ui.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.rallero.glimpse.App;
import de.rallero.glimpse.AppServices;
import de.rallero.glimpse.R;
import de.rallero.glimpse.service.config.SensorConfig;
import de.rallero.glimpse.service.sensors.SensorDetector;
import de.rallero.glimpse.service.sensors.sessions.SettingsSession;
import de.rallero.glimpse.service.sensors.sessions.model.AngleSetting;
import de.rallero.glimpse.service.sensors.sessions.model.SettingsObserver;
import de.rallero.glimpse.service.sensors.sessions.model.SettingsObserver.PitchRollEvent;
import de.rallero.glimpse.service.sensors.sessions.model.SettingsObserver.SettingsEvent;
import de.rallero.glimpse.ui.views.AngleRangeView;

public class RaiseToWakeEditSettings extends BaseActivity
{
	/**
	 * Delivers sensor events; it is started in onResume and stopped in onPause.
	 */
	private EditSettingsSession editSettings;
	
	/**
	 * A single Runnable is reused for every post, so redraws triggered from sensor callbacks run
	 * on the UI thread.
	 */
	private Runnable updateRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			refreshViews();
		}
	};

	@BindView(R.id.pitchView)
	AngleRangeView pitchView;

	@BindView(R.id.rollView)
	AngleRangeView rollView;

	@BindView(R.id.buttonClear)
	Button buttonClear;

	@BindView(R.id.buttonProgram)
	Button buttonProgram;

	@BindView(R.id.buttonDefaults)
	Button buttonDefaults;

	@BindView(R.id.textViewPitch)
	TextView textViewPitch;

	@BindView(R.id.textViewRoll)
	TextView textViewRoll;
	
	@BindView(R.id.toolbar_undo)
  ImageButton mToolbarUndo;

	/**
	 * True while the Program button is pressed. It is set by the touch listener and read in
	 * onSettingsChanged.
	 */
	private boolean isProgramming;

	private AngleSetting currentSettings;
	
	/**	Used if undo is pressed. */
  private AngleSetting undoSettings;

	/**
	 * The last pitch and roll readings. They are null until the first event, so the first event
	 * always counts as a change.
	 */
	private Integer pitchValue;

	private Integer rollValue;


  // Applies the event's angles to the current settings; returns whether they changed.
	private boolean applyChanged(PitchRollEvent event)
	{
	  // Both include calls run as separate statements, so the roll range is updated even when the
	  // pitch range changed.
	  boolean changedPitch = currentSettings.getPitch().include(event.pitch);
	  boolean changedRoll = currentSettings.getRoll().include(event.roll);
	  return changedPitch | changedRoll;
	}


	private void onSettingsChanged(PitchRollEvent event)
	{
	  boolean needRefresh = false;
	  
    // Outside programming, readings only move the live markers and never alter the ranges.
    if (isProgramming)
      needRefresh |= applyChanged(event);
    
    // The non-short-circuit | makes detectChange run every time. With ||, a true needRefresh would
    // skip it and leave pitchValue and rollValue stale.
    if (needRefresh | detectChange(event))
      // Use main thread to update views.
      pitchView.post(updateRunnable);
	}


  private boolean detectChange(PitchRollEvent event)
	{
		boolean changed = false;

		// The null check comes first, so the first reading is always stored and reported as a
		// change.
		if ((pitchValue == null) || (event.pitch != pitchValue))
		{
			pitchValue = event.pitch;
			changed = true;
		}

		if ((rollValue == null) || (event.roll != rollValue))
		{
			rollValue = event.roll;
			changed = true;
		}

		return changed;
	}


	private void refreshViews()
	{
		// Each view gets its range and the latest reading, which is still null before any event
		// arrives.
		pitchView.setData(currentSettings.getPitch(), pitchValue);
		rollView.setData(currentSettings.getRoll(), rollValue);
		textViewPitch.setText(currentSettings.getPitch().toString());
		textViewRoll.setText(currentSettings.getRoll().toString());
	}


	private void loadDefaults()
	{
	  // Replaces the working object with the default; undoSettings is untouched, so undo still
	  // returns to the state loaded in onResume.
	  currentSettings = appServices.getSettings().raiseToWakeAngles.getDefault();
		pitchView.post(updateRunnable);
	}


	private void clearSettings()
	{
		// The ranges are emptied in place. Holding Program afterwards rebuilds them from new
		// readings.
		currentSettings.getPitch().clear();
		currentSettings.getRoll().clear();
		pitchView.post(updateRunnable);
	}


	private void setupUndo()
	{
	  mToolbarUndo.setVisibility(View.VISIBLE);
	  mToolbarUndo.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Copies again so later edits cannot alter undoSettings, which lets undo work more than
        // once. A click handler runs on the UI thread, so refreshViews is called directly rather
        // than posted.
        currentSettings = undoSettings.copy();
        refreshViews();
      }
    });
	}


	private void saveSettings()
	{
	  // Called from onPause, so whatever is current at that moment is stored, including cleared
	  // ranges.
	  appServices.getSettings().raiseToWakeAngles.set(currentSettings);
	}
	
	  
  @Override
  protected void initViews()
  {
    super.initViews();
    // Runs from initViews after binding, because it needs mToolbarUndo.
    setupUndo();
  }


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raise_to_wake);
		ButterKnife.bind(this);
		// The roll view is drawn with a -90 display phase shift; the pitch view keeps its default.
		rollView.setDisplayPhaseShift(-90);

		AppServices appComponent = App.getServices();
		// The detected sensor configuration is what the session is built with.
		SensorDetector.Capabilities sensors = SensorDetector.detect(appComponent.context);
		editSettings = new EditSettingsSession(appComponent, sensors.sensorConfig, new SettingsObserver()
		{
			@Override
			public int onEvent(SettingsEvent event)
			{
				if (event instanceof PitchRollEvent)
					// Forward sensor events.
					onSettingsChanged((PitchRollEvent) event);

				return 1;
			}

			@Override
			public void onTick(long timeLeftMillis)
			{
			}

			@Override
			public boolean isActive()
			{
				// Always reports active, so the session's observer never switches itself off.
				return true;
			}
		});

		buttonClear.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clearSettings();
			}
		});

		buttonDefaults.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				loadDefaults();
			}
		});

		// A touch listener rather than a click listener, so programming lasts exactly as long as
		// the finger is down. Returning true consumes the events, so the pressed look is set by
		// hand with setPressed.
		buttonProgram.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				int action = event.getAction();
				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					isProgramming = true;
					buttonProgram.setPressed(true);
					return true;
				case MotionEvent.ACTION_UP:
				// CANCEL also ends programming, so a gesture taken over by a parent view does not
				// leave programming switched on.
				case MotionEvent.ACTION_CANCEL:
					buttonProgram.setPressed(false);
					isProgramming = false;
					return true;
				}
				return false;
			}
		});

		initViews();
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// Events stop before saving, so no reading changes the settings after they are stored.
		editSettings.stop();
		saveSettings();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
  
		// Reloaded on every resume, so the undo point is the state stored at the last pause.
		currentSettings = appServices.getSettings().raiseToWakeAngles.get();
		undoSettings = currentSettings.copy();
		refreshViews();
		// Cleared in case the button was held when the screen paused and no up event arrived.
		isProgramming = false;
		editSettings.start();
	}

	/**
	 * Only supplies the session name "RaiseToWakeEditSettings" to SettingsSession.
	 */
	static class EditSettingsSession extends SettingsSession
	{
		public EditSettingsSession(AppServices app, SensorConfig sensors, SettingsObserver observer)
		{
			super(app, sensors, "RaiseToWakeEditSettings", observer);
		}
	}
}
