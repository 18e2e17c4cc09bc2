/*
 * Runnable whose kind picks one of seven actions; target and argument are cast to the types that
 * kind expects. The actions are: resume a continuation on an AppHost, deliver a loaded typeface,
 * show log text and scroll to it, scroll a trace list to its end, run a command, enqueue into a
 * dispatch queue and drain it, or run a task and advance a serial executor. StyleApplier kind 0
 * can cancel these runnables on a host handler.
 */
package app.ui;

import coroutines.Continuation;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.DispatchQueue;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.fragments.BaseShowLogBufferFragment;
import de.rallero.glimpse.ui.fragments.TracingFragment;

import executors.SerialExecutor;

import adapters.TraceAdapter;
import commands.CommandRunner;
import text.TypefaceCallback;
import tracing.TraceViewHolder;
import app.glimpse.util.TaggedPair;

/**
 * Runnable whose action is selected by {@code kind}; {@code target} and {@code argument}
 * are interpreted according to that kind.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A kind that does not match the stored objects fails with a ClassCastException at the
        // cast.
        switch (kind) {
            case 0: {
                Continuation continuation = (Continuation) target;
                AppHost appHost = (AppHost) argument;
                continuation.resumeOn(appHost);
                break;
            }
            case 1: {
                TypefaceCallback callback = (TypefaceCallback) target;
                Typeface typeface = (Typeface) argument;
                callback.onTypefaceLoaded(typeface);
                break;
            }
            case 2: {
                BaseShowLogBufferFragment baseShowLogBufferFragment = (BaseShowLogBufferFragment) target;
                CharSequence charSequence = (CharSequence) argument;
                TextView logView = baseShowLogBufferFragment.getLogView();
                if (logView != null) {
                    logView.setText(charSequence);
                }
                // binding is null-checked because the fragment's view binding may be absent. The
                // text is set first so the scroll below can use its new bottom.
                TaggedPair binding = baseShowLogBufferFragment.binding;
                ScrollView scrollView = binding != null ? (ScrollView) binding.second : null;
                if (scrollView != null) {
                    // binding.first is the log TextView. Scrolling to its bottom brings the newest
                    // text into view.
                    scrollView.smoothScrollTo(0, ((TextView) binding.first).getBottom());
                }
                break;
            }
            case 3: {
                TracingFragment tracingFragment = (TracingFragment) target;
                TraceViewHolder holder = (TraceViewHolder) argument;
                TraceAdapter adapter = tracingFragment.adapter;
                if (adapter != null) {
                    // Scrolls to the last item; with no adapter nothing scrolls.
                    holder.list.scrollToPosition(adapter.items.size() - 1);
                }
                break;
            }
            case 4: {
                String first = (String) target;
                String second = (String) argument;
                // The command runs with the process-wide application context, not a context passed
                // in.
                Context context = App.appContext;
                CommandRunner.execute(context, first, second);
                break;
            }
            case 5: {
                DispatchQueue dispatchQueue = (DispatchQueue) target;
                Runnable runnable = (Runnable) argument;
                // offer returns false when the queue cannot take more. That turns into an
                // exception instead of a silently lost runnable.
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                // Draining right after the insert means the new runnable is processed or queued
                // behind earlier ones.
                dispatchQueue.drainQueue();
                break;
            }
            default: {
                SerialExecutor executor = (SerialExecutor) target;
                Runnable runnable = (Runnable) argument;
                // The finally block schedules the next task even if this one throws, so the serial
                // chain keeps moving while the exception still propagates.
                try {
                    runnable.run();
                    break;
                } finally {
                    executor.scheduleNext();
                }
            }
        }
    }
}
