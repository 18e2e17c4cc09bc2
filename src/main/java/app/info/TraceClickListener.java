/*
 * Click handler for a trace row's action button. It asks the adapter's settings for the Runnable
 * matching the entry's action and the title and text held in the shared refs, and runs it if there
 * is one.
 */
package app.info;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import schedule.AppConfig;
import schedule.IgnoreReason;

public final class TraceClickListener implements View.OnClickListener {

    /**
     * Both refs are filled at bind time with the notification title and text. For any other entry
     * kind they hold null.
     */
    public final Ref.ObjectRef primaryText;
    public final Ref.ObjectRef secondaryText;
    public final TraceAdapter adapter;
    public final AppConfig trace;

    public TraceClickListener(TraceAdapter traceAdapter, AppConfig appConfig, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2) {
        this.adapter = traceAdapter;
        this.trace = appConfig;
        this.primaryText = objectRef;
        this.secondaryText = objectRef2;
    }

    @Override
    public final void onClick(View v) {
        TraceActions settings = adapter.settings;
        IgnoreReason action = trace.action;
        String title = (String) primaryText.element;
        String text = (String) secondaryText.element;
        // Throws NullPointerException if settings is null, before actionFor is reached.
        settings.getClass();
        Intrinsics.checkNotNullParameter(action, "traceAction");
        // The action is looked up at click time rather than captured at bind, so it reflects the
        // settings current when the user taps.
        Runnable runnable = settings.actionFor(action, title, text);
        if (runnable != null) {
            runnable.run();
        }
    }
}
