package app.info;

import C2.k;
import C2.t_2;

import android.view.View;

import app.gate.GlimpseRequest;

import schedule.AppConfig;
import schedule.IgnoreReason;

/**
 * Click handler for a row's action button. Title and text are read from the holders when the click
 * happens, not when the listener is built.
 */
public final class TraceClickListener implements View.OnClickListener {

    public final t_2 primaryText;
    public final t_2 secondaryText;
    public final TraceAdapter adapter;
    public final AppConfig trace;

    public TraceClickListener(TraceAdapter traceAdapter, AppConfig appConfig, t_2 objectRef, t_2 objectRef2) {
        this.adapter = traceAdapter;
        this.trace = appConfig;
        this.primaryText = objectRef;
        this.secondaryText = objectRef2;
    }

    @Override
    public final void onClick(View v) {
        GlimpseRequest settings = adapter.settings;
        IgnoreReason action = trace.action;
        String title = (String) primaryText.e;
        String text = (String) secondaryText.e;
        settings.getClass();
        k.e("traceAction", action);
        // A null runnable means there is no action for this item now, so the click does nothing.
        Runnable runnable = settings.v(action, title, text);
        if (runnable != null) {
            runnable.run();
        }
    }
}
