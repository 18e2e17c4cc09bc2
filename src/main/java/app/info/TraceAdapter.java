/*
 * RecyclerView adapter that shows a list of AppConfig trace entries as cards. onCreateViewHolder
 * inflates trace_item, checks for each required child view and wraps them in a TraceItemBinding.
 * onBindViewHolder records the entry on the holder and colours the card from the action kind. It
 * also fills the description and time. Notification entries get their label and icon from a
 * coroutine launched on scope; every other entry uses its request-code string and a tinted fixed
 * icon. The action button is shown only when settings.actionFor yields a Runnable for the entry's
 * action, title and text, and a click asks settings again.
 */
package app.info;

import app.glimpse.AppCache;

import binding.TraceItemBinding;

import de.rallero.glimpse.R;

import schedule.ActivationItem;
import schedule.AppConfig;
import schedule.IgnoreReason;
import schedule.NotificationItem;
import schedule.RecurrenceItem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.text.DateFormat;

public final class TraceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position. Elements are cast to AppConfig at bind time, so any other
     * element type throws ClassCastException there.
     */
    public final ArrayList items;

    /**
     * Scope on which the per-row notification label and icon loads are launched.
     */
    public final CoroutineScope scope;

    public AppCache appCache;

    /**
     * Each icon wraps one drawable resource and is tinted per bind with that row's text colour.
     * Activation rows use this one, recurrence rows use markerIcon, and all remaining
     * non-notification rows use sessionIcon.
     */
    public final TraceIcon eventIcon;

    /**
     * Decides per action whether the row gets a button action. It is consulted here at bind time
     * and again in TraceClickListener at click time.
     */
    public final TraceActions settings;

    public final TraceIcon sessionIcon;

    public final TraceIcon markerIcon;

    public TraceAdapter(TraceActions traceActions, CoroutineScope coroutineScope) {
        super();
        Intrinsics.checkNotNullParameter(traceActions, "traceSettingsProvider");
        this.settings = traceActions;
        this.scope = coroutineScope;
        this.items = new ArrayList();
        this.eventIcon = new TraceIcon(R.drawable.ic_trace_activation);
        this.sessionIcon = new TraceIcon(R.drawable.ic_trace_wait);
        this.markerIcon = new TraceIcon(R.drawable.ic_trace_recurrence);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder.
        TraceViewHolder viewHolder = (TraceViewHolder) baseViewHolder;
        AppConfig item = (AppConfig) this.items.get(position);
        MaterialCardView cardView = viewHolder.cardView;
        TraceAdapter adapter = viewHolder.adapter;
        TraceItemBinding binding = viewHolder.binding;
        Intrinsics.checkNotNullParameter(item, "newItem");
        // For non-notification rows this value is passed to context.getText as a string resource
        // id. An id that is not a valid resource makes that call throw.
        int textRes = item.requestCode;
        // Stored before the async load is launched, so a late result can detect through
        // holder.item that the row has since been rebound, as AppInfoTask does.
        viewHolder.item = item;
        Context context = viewHolder.itemView.getContext();
        IgnoreReason action = item.action;
        // Ordinal 0 picks the ok colours, 1 the info colours and 2 the critical colours. Any other
        // ordinal throws NoWhenBranchMatchedException.
        int ordinal = action.kind.ordinal();
        int backgroundRes;
        int tintRes;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                backgroundRes = R.color.status_critical_background;
                tintRes = R.color.status_critical_text;
            } else {
                backgroundRes = R.color.status_info_background;
                tintRes = R.color.status_info_text;
            }
        } else {
            backgroundRes = R.color.status_ok_background;
            tintRes = R.color.status_ok_text;
        }
        int backgroundColor = ContextCompat.getColor(context, backgroundRes);
        // The same colour resource is read twice. The ColorStateList tints the card foreground,
        // and the plain int colours the texts and icons.
        ColorStateList tintList = ContextCompat.getColorStateList(context, tintRes);
        int tintColor = ContextCompat.getColor(context, tintRes);
        cardView.setCardBackgroundColor(backgroundColor);
        cardView.setForegroundTintList(tintList);
        TextView textView3 = binding.traceDescription;
        TextView textView = binding.timeText;
        ImageView imageView = binding.appIcon;
        View view = binding.actionButton;
        TextView textView2 = binding.packageName;
        Resources resources = textView3.getResources();
        textView3.setText(resources.getString(action.labelRes));
        binding.traceDescription.setTextColor(tintColor);
        long timeMillis = item.timeMillis;
        // A time of 0 means "no time" and shows an empty string. Otherwise formatSameDayTime shows
        // the MEDIUM time for an event on the current day and the SHORT date for any other day.
        textView.setText((timeMillis == 0L) ? "" : DateUtils.formatSameDayTime(timeMillis, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.MEDIUM));
        textView.setTextColor(tintColor);
        textView2.setTextColor(tintColor);
        boolean isNotification = item instanceof NotificationItem;
        if (isNotification) {
            // Nothing is written to the label or icon on this path. Both are filled when the load
            // launched on the Default dispatcher finishes.
            BuildersKt.launch(adapter.scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new AppInfoLoader(adapter, context, item, viewHolder).invoke(continuation));
        } else if (item instanceof ActivationItem) {
            textView2.setText(context.getText(textRes));
            imageView.setImageDrawable(adapter.eventIcon.tinted(context, tintColor));
        } else if (item instanceof RecurrenceItem) {
            textView2.setText(context.getText(textRes));
            imageView.setImageDrawable(adapter.markerIcon.tinted(context, tintColor));
        } else {
            textView2.setText(context.getText(textRes));
            imageView.setImageDrawable(adapter.sessionIcon.tinted(context, tintColor));
        }
        // These holders stay null for non-notification rows. The same objects are handed to the
        // click listener, so bind and click pass identical title and text to actionFor.
        Ref.ObjectRef titleRef = new Ref.ObjectRef();
        Ref.ObjectRef textRef = new Ref.ObjectRef();
        NotificationItem notification;
        if (isNotification) {
            notification = (NotificationItem) item;
        } else {
            notification = null;
        }
        if (notification != null) {
            titleRef.element = notification.title;
            textRef.element = notification.text;
        }
        TraceActions settings = adapter.settings;
        String title = (String) titleRef.element;
        String text = (String) textRef.element;
        // The Runnable is used here only to decide visibility and is discarded. The click listener
        // obtains it again.
        if (settings.actionFor(action, title, text) != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new TraceClickListener(adapter, item, titleRef, textRef));
        } else {
            view.setVisibility(View.GONE);
            // The listener is cleared so that a recycled view does not keep the previous row's
            // action.
            view.setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View inflate = from.inflate(R.layout.trace_item, viewGroup, false);
        // i always holds the id currently being checked, so the exception below names the first
        // view that is missing.
        int i = R.id.dayParity;
        ImageButton actionButton = inflate.findViewById(R.id.dayParity);
        if (actionButton != null) {
            MaterialCardView cardView = (MaterialCardView) inflate;
            i = R.id.appIcon;
            ImageView appIcon = inflate.findViewById(R.id.appIcon);
            if (appIcon != null) {
                i = R.id.restartSnoozeSwitch;
                // The label TextView is looked up under R.id.restartSnoozeSwitch.
                TextView packageName = inflate.findViewById(R.id.restartSnoozeSwitch);
                if (packageName != null) {
                    i = R.id.textBarrier;

                    // The barrier is only checked for presence and is not kept.
                    Barrier barrier = inflate.findViewById(R.id.textBarrier);
                    if (barrier != null) {
                        i = R.id.timeText;
                        TextView timeText = inflate.findViewById(R.id.timeText);
                        if (timeText != null) {
                            i = R.id.traceDescription;
                            TextView traceDescription = inflate.findViewById(R.id.traceDescription);
                            if (traceDescription != null) {
                                // The inflated root, cast to MaterialCardView, is passed twice to
                                // the binding.
                                return new TraceViewHolder(this, new TraceItemBinding(cardView, actionButton, cardView, appIcon, packageName, timeText, traceDescription));
                            }
                        }
                    }
                }
            }
        }
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
