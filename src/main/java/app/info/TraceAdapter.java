package app.info;

import C2.k;

import G3.o_2;
import G3.v_2;

import H.h_2;

import views.ViewFinder;

import app.gate.GlimpseRequest;
import app.glimpse.AppCache;
import app.insets.Handle;

import binding.SelectAppsBinding;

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
import androidx.lifecycle.t_2;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import s0.C_2;
import s0.d0_2;

/**
 * Lists trace items, one card each, coloured by action kind. The action button appears only while
 * settings yield a runnable for the item.
 */
public final class TraceAdapter extends C_2 {

    public final ArrayList items;

    public final t_2 scope;

    public AppCache appCache;

    public final Handle eventIcon;

    public final GlimpseRequest settings;

    public final Handle sessionIcon;

    public final Handle markerIcon;

    /**
     * scope runs the asynchronous app loads for notification rows.
     */
    public TraceAdapter(GlimpseRequest glimpseRequest, t_2 coroutineScope) {
        k.e("traceSettingsProvider", glimpseRequest);
        super();
        this.settings = glimpseRequest;
        this.scope = coroutineScope;
        this.items = new ArrayList();
        this.eventIcon = new Handle(2131230890);
        this.sessionIcon = new Handle(2131230938);
        this.markerIcon = new Handle(2131230934);
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(d0_2 baseViewHolder, int position) {
        TraceViewHolder viewHolder = (TraceViewHolder) baseViewHolder;
        AppConfig item = (AppConfig) this.items.get(position);
        MaterialCardView cardView = viewHolder.cardView;
        TraceAdapter adapter = viewHolder.adapter;
        SelectAppsBinding binding = viewHolder.binding;
        k.e("newItem", item);
        int textRes = item.requestCode;
        // Set before any load starts, so a load that finishes later can tell whether this holder
        // still shows this item.
        viewHolder.item = item;
        Context context = viewHolder.e.getContext();
        IgnoreReason action = item.action;
        int ordinal = action.kind.ordinal();
        int backgroundRes;
        int tintRes;
        // Only kind ordinals 0 to 2 are handled and any other throws. A new kind needs its own
        // colour pair here.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new o_2();
                }
                backgroundRes = 2131100464;
                tintRes = 2131100469;
            } else {
                backgroundRes = 2131100466;
                tintRes = 2131100471;
            }
        } else {
            backgroundRes = 2131100465;
            tintRes = 2131100470;
        }
        int backgroundColor = h_2.b(context, backgroundRes);
        ColorStateList tintList = h_2.c(context, tintRes);
        // The tint resource is used twice: as a single colour for text and icons, and as a state
        // list for the card foreground.
        int tintColor = h_2.b(context, tintRes);
        cardView.setCardBackgroundColor(backgroundColor);
        cardView.setForegroundTintList(tintList);
        TextView textView3 = (TextView) binding.a;
        TextView textView = (TextView) binding.g;
        ImageView imageView = (ImageView) binding.e;
        View view = (ImageButton) binding.c;
        TextView textView2 = (TextView) binding.f;
        Resources resources = textView3.getResources();
        textView3.setText(resources.getString(action.labelRes));
        ((TextView) binding.a).setTextColor(tintColor);
        long timeMillis = item.timeMillis;
        // A time of 0 means there is none and leaves the text blank. Otherwise a time on the same
        // day shows as a time only, and other days show as a date.
        textView.setText((timeMillis == 0L) ? "" : DateUtils.formatSameDayTime(timeMillis, System.currentTimeMillis(), 3, 2));
        textView.setTextColor(tintColor);
        textView2.setTextColor(tintColor);
        boolean isNotification = item instanceof NotificationItem;
        // Notification rows load their label and icon asynchronously. Other kinds set both at
        // once, using a kind-specific icon tinted to match.
        if (isNotification) {
            v_2.h(adapter.scope, G3.C_2.a, new AppInfoLoader(adapter, context, item, viewHolder, null), 2);
        } else if (item instanceof ActivationItem) {
            // requestCode is used here as a string resource id.
            textView2.setText(context.getText(textRes));
            imageView.setImageDrawable(adapter.eventIcon.d(context, tintColor));
        } else if (item instanceof RecurrenceItem) {
            textView2.setText(context.getText(textRes));
            imageView.setImageDrawable(adapter.markerIcon.d(context, tintColor));
        } else {
            textView2.setText(context.getText(textRes));
            imageView.setImageDrawable(adapter.sessionIcon.d(context, tintColor));
        }
        // Only notification items fill these holders. The same holders are passed to the click
        // listener.
        C2.t_2 objectRef = new C2.t_2();
        C2.t_2 objectRef2 = new C2.t_2();
        NotificationItem notification;
        if (isNotification) {
            notification = (NotificationItem) item;
        } else {
            notification = null;
        }
        if (notification != null) {
            objectRef.e = notification.title;
            objectRef2.e = notification.text;
        }
        GlimpseRequest settings = adapter.settings;
        String title = (String) objectRef.e;
        String text = (String) objectRef2.e;
        settings.getClass();
        // The click listener repeats this lookup. Clearing the listener when the button is hidden
        // stops a recycled row from acting on its previous item.
        if (settings.v(action, title, text) != null) {
            // 0 is View.VISIBLE, and 8 below is View.GONE.
            view.setVisibility(0);
            view.setOnClickListener(new TraceClickListener(adapter, item, objectRef, objectRef2));
        } else {
            view.setVisibility(8);
            view.setOnClickListener(null);
        }
    }

    /**
     * Inflates one row and looks up each required view. The first one that is absent throws,
     * naming its id.
     */
    @Override
    public final d0_2 g(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(2131492898, viewGroup, false);
        // i always holds the id being looked up, so the message names the view that was missing.
        int i = R.id.dayParity;
        ImageButton actionButton = (ImageButton) ViewFinder.v(inflate, R.id.dayParity);
        if (actionButton != null) {
            MaterialCardView cardView = (MaterialCardView) inflate;
            i = R.id.appIcon;
            ImageView appIcon = (ImageView) ViewFinder.v(inflate, R.id.appIcon);
            if (appIcon != null) {
                i = R.id.restartSnoozeSwitch;
                TextView packageName = (TextView) ViewFinder.v(inflate, R.id.restartSnoozeSwitch);
                if (packageName != null) {
                    i = R.id.textBarrier;

                    Barrier barrier = (Barrier) ViewFinder.v(inflate, R.id.textBarrier);
                    if (barrier != null) {
                        i = R.id.timeText;
                        TextView timeText = (TextView) ViewFinder.v(inflate, R.id.timeText);
                        if (timeText != null) {
                            i = R.id.traceDescription;
                            TextView traceDescription = (TextView) ViewFinder.v(inflate, R.id.traceDescription);
                            if (traceDescription != null) {
                                // The root card is passed twice, as the binding's root and as its
                                // card.
                                return new TraceViewHolder(this, new SelectAppsBinding(cardView, actionButton, cardView, appIcon, packageName, timeText, traceDescription));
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
