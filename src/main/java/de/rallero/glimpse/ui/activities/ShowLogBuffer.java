package de.rallero.glimpse.ui.activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import de.rallero.glimpse.AppVersion;
import de.rallero.glimpse.R;
import de.rallero.glimpse.service.receivers.ReceiverRegistry;

/**
 * Shows a window with a log output in a TextView.
 */

public class ShowLogBuffer extends BaseShowLogBuffer
    implements ReceiverRegistry.LogListener {

    /**
     * This must be equivalent to the values of the sensor reporting modes.
     */
    private static final String[] REPORTING_MODES = {
            "CONTINUOUS", "ON_CHANGE", "ONE_SHOT", "SPECIAL_TRIGGER"
    };


    /**
     * @param sensor values to get a description from
     * @return a human readable string describing the sensor's properties
     * */
    private String describeSensor(Sensor sensor) {
        String description = sensor.toString() + " " + reportingModeName(sensor);
        if (sensor.isWakeUpSensor()) description += " WAKEUP";
        return description;
    }

    /**
     * @param sensor values to get the reporting mode of
     * @return the reporting mode established by this sensor
     */
    private String reportingModeName(Sensor sensor) {
        int reportingMode = sensor.getReportingMode();

        // Values outside 0..3 get a fixed text instead of an index error.
        if ( (reportingMode >= 0) && (reportingMode < REPORTING_MODES.length))
                return REPORTING_MODES[reportingMode];
        else return "illegal reprting mode";
    }

    /** Refresh the current list of sensors. */
    private void refresh() {
        // The log arrives later through onLogReady, not as a return value.
        ReceiverRegistry.addLogListener(this);
    }


    private CharSequence buildSensorList() {
        StringBuilder list = new StringBuilder();
        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        for (Sensor s : manager.getSensorList(Sensor.TYPE_ALL)) {
            list.append(describeSensor(s));
            list.append('\n');
        }
        return list.toString();
    }


    @Override
    public void onLogReady(CharSequence log, CharSequence bytecodes) {
        // The sensor list is queried again on each delivered log, so it matches the device at that
        // moment.
        setLogText(AppVersion.buildReport(bytecodes, buildSensorList(), log));
    }

    @Override
    protected void initClickListeners() {
        super.initClickListeners();
        setClearVisibility(View.VISIBLE);
        setEmailVisibility(View.VISIBLE);
        setRefreshVisibility(View.VISIBLE);
    }

    @Override
    protected void clearLog() {
        super.clearLog();
        // Clears the collected logs as well as the shown text, so a refresh does not bring them
        // back.
        ReceiverRegistry.clearLogs();
    }

    @Override
    public void onClick(View view) {
        /* Handle the additional button, pass the others to the parent. */
        if (view.getId() != R.id.toolbar_refresh) super.onClick(view);
        else refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

}
