/*
 * Lets the user pick standard proximity handling or calibrate it from eight sensor readings,
 * storing the mode and a min/max distance in the app prefs. Each time the dialog is bound, it
 * loads the stored values and, if the device has a proximity sensor, registers itself as the
 * monitor's listener; closing the dialog or saving instance state detaches it, and restoring state
 * reattaches it. During training, each NEAR or FAR event adds its distance as a sample and
 * advances the progress bar, and the eighth sample ends training and saves the range. Outside
 * training, NEAR and FAR events recolor the test box instead.
 */
package de.rallero.glimpse.ui.preferences;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import app.device.Sensors;
import app.events.EventType;
import app.glimpse.util.TaggedPair;
import app.sensor.ProximityEvent;
import app.sensor.ProximityMonitor;
import app.sensor.SensorListener;
import app.settings2.GlobalState;

import de.rallero.glimpse.App;
import de.rallero.glimpse.R;
import de.rallero.meltingpoint.preference.BaseDialogPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference for calibrating the proximity sensor.
 */
public class ProximityPreference extends BaseDialogPreference
        implements View.OnClickListener, SensorListener
{
    // number of samples collected during training
    private final int NUM_SAMPLES_TRAINING = 8;

    /**
     * Service holder used here only for the logger and the prefs.
     */
    private GlobalState app;
    // null on a device without a proximity sensor
    private ProximityMonitor proximityHub;

    /**
     * Widget references are set in onBindDialogView and stay null until the dialog is first bound.
     */
    private RadioButton    standardRadio;
    private RadioButton    nonStandardRadio;
    private LinearLayout   trainingPanel;
    private ProgressBar    trainingProgress;
    private TextView       testBox;

    // non-persistent training state
    private boolean        training;
    /**
     * Replaced with a new list on every startTraining, so each run starts empty.
     */
    private List<Integer>  samples;

    // training result
    private boolean        nonStandard;
    /**
     * Both are zero when standard mode is chosen.
     */
    private int            minDistance;
    private int            maxDistance;

    // ----------------------------------------------------------------------------------
    public ProximityPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Not persistent because values are written directly through the app prefs, not by the
        // preference framework.
        setPersistent(false);
        setDialogLayoutResource(R.layout.proximity_prefs_dialog);
        setPositiveButtonText(R.string.ok);

        app = App.getServices();
        TaggedPair proximity = Sensors.getHelper(context).proximity;
        // Every later listener call checks this for null, so a device without a sensor opens the
        // dialog without errors.
        proximityHub = proximity != null ? new ProximityMonitor(app, proximity, "PROXPREF") : null;
    }

    // ----------------------------------------------------------------------------------
    private void saveTrainingResult()
    {
        app.logger.log("PROXPREF", "proximity training " + nonStandard
                + ": " + minDistance + "/" + maxDistance);

        app.getPrefs().proximityNonStandard.set(nonStandard);
        app.getPrefs().proximityMin.set(minDistance);
        app.getPrefs().proximityMax.set(maxDistance);
    }

    // ----------------------------------------------------------------------------------
    private void startTraining()
    {
        app.logger.log("PROXPREF", "start training");
        trainingPanel.setVisibility(View.VISIBLE);
        training = true;
        // A fresh list drops samples from an earlier run that was abandoned or restarted.
        samples = new ArrayList<>();
        updateProgress();
    }

    // ----------------------------------------------------------------------------------
    private void stopTraining()
    {
        app.logger.log("PROXPREF", "stop training");
        trainingPanel.setVisibility(View.GONE);

        // The extreme starting values let the first sample set both bounds. stopTraining runs only
        // after eight samples, so neither starting value is ever saved. For example, samples
        // 0,5,0,5,0,5,0,5 give min 0 and max 5.
        nonStandard = true;
        minDistance = Integer.MAX_VALUE;
        maxDistance = Integer.MIN_VALUE;

        for (int d : samples)
        {
            minDistance = Math.min(minDistance, d);
            maxDistance = Math.max(maxDistance, d);
        }

        saveTrainingResult();
        // Cleared after saving, so later events take the test-box path.
        training = false;
    }

    // ----------------------------------------------------------------------------------
    private void updateProgress()
    {
        // Multiplying before dividing keeps integer precision: 3 samples give 300/8 = 37 percent,
        // and 8 give 100.
        final int p = samples.size() * 100 / NUM_SAMPLES_TRAINING;
        trainingProgress.setProgress(p);
    }

    // ----------------------------------------------------------------------------------
    private boolean isTrainingComplete()
    {
        // Checking for equality is enough because each event adds one sample and the count is
        // checked right after.
        return samples.size() == NUM_SAMPLES_TRAINING;
    }

    // ----------------------------------------------------------------------------------
    @Override
    public void onSensorEvent(EventType zone, TaggedPair reading)
    {
        if (training)
        {
            // collect training samples
            if (zone == EventType.FAR || zone == EventType.NEAR)
            {
                // Assumes NEAR/FAR readings are ProximityEvents. The cast to int drops any
                // fraction, so 4.9 becomes 4.
                final int d = (int) ((ProximityEvent) reading).distance;
                samples.add(d);
                app.logger.log("PROXPREF", "new training sample: " + d);

                // Updated before the completion check, so the bar reaches 100 before stopTraining
                // hides the panel.
                updateProgress();

                if (isTrainingComplete())
                    stopTraining();
            }
        }
        else
        {
            // process test readings
            if (testBox == null)
                return;

            // Events other than FAR and NEAR leave the test box unchanged.
            if (zone == EventType.FAR)
            {
                testBox.setBackgroundResource(R.color.accelTestBgNone);
                testBox.setTextColor(getContext().getResources().getColor(R.color.accelTestFgNone));
                testBox.setText(R.string.calib_near);
            }
            else if (zone == EventType.NEAR)
            {
                testBox.setBackgroundResource(R.color.accelTestBgGood);
                testBox.setTextColor(getContext().getResources().getColor(R.color.accelTestFgGood));
                testBox.setText(R.string.calib_far);
            }
        }
    }

    // ----------------------------------------------------------------------------------
    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);

        standardRadio    = (RadioButton)  view.findViewById(R.id.proxStandard);
        standardRadio.setOnClickListener(this);
        nonStandardRadio = (RadioButton)  view.findViewById(R.id.proxNonStandard);
        nonStandardRadio.setOnClickListener(this);
        trainingPanel    = (LinearLayout) view.findViewById(R.id.panelTraining);
        trainingProgress = (ProgressBar)  view.findViewById(R.id.proxTrainingProgressBar);

        // The radios reflect the stored prefs each time the dialog opens, not leftover field
        // values.
        nonStandard = app.getPrefs().proximityNonStandard.get();
        minDistance = app.getPrefs().proximityMin.get();
        maxDistance = app.getPrefs().proximityMax.get();

        standardRadio.setChecked(!nonStandard);
        nonStandardRadio.setChecked(nonStandard);

        testBox = (TextView) view.findViewById(R.id.proxTestBox);

        // A training left unfinished when the dialog closed does not go on in the new dialog.
        trainingPanel.setVisibility(View.GONE);
        training = false;

        // Registered only after all widgets are bound, so incoming events find them set.
        if (proximityHub != null)
            proximityHub.setSensorListener(this);
    }

    // ----------------------------------------------------------------------------------
    @Override
    public void onClick(View v)
    {
        // Any click that is not on the standard radio starts training, so clicking non-standard
        // again restarts from zero samples.
        if (v.getId() == standardRadio.getId())
        {
            trainingPanel.setVisibility(View.GONE);
            nonStandard = false;
            // Standard mode is saved immediately with a 0/0 range, without waiting for OK.
            minDistance = 0;
            maxDistance = 0;
            saveTrainingResult();
        }
        else
            startTraining();
    }

    // ----------------------------------------------------------------------------------
    // remove the negative button - we don't have "cancel" options
    // ----------------------------------------------------------------------------------
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        super.onPrepareDialogBuilder(builder);
        // The Cancel button is removed because every choice has already been saved when it is
        // made.
        builder.setNegativeButton(null, null);
    }

    // ----------------------------------------------------------------------------------
    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        // Detached before the superclass closes the dialog, so no events update widgets of a
        // dismissed dialog.
        if (proximityHub != null)
            proximityHub.setSensorListener(null);
        super.onDialogClosed(positiveResult);
    }

    // ----------------------------------------------------------------------------------
    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        super.onRestoreInstanceState(state);
        // Reattaches the listener that onSaveInstanceState detached.
        if (proximityHub != null)
            proximityHub.setSensorListener(this);
    }

    // ----------------------------------------------------------------------------------
    @Override
    protected Parcelable onSaveInstanceState()
    {
        // Detached while state is saved, and attached again in onRestoreInstanceState.
        if (proximityHub != null)
            proximityHub.setSensorListener(null);
        return super.onSaveInstanceState();
    }

}
