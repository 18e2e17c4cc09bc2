package app.info;

import C2.k;

import G3.t_2;

import android.widget.ImageView;
import android.widget.TextView;

import glimpse.apps.AppEntry;

import schedule.AppConfig;

import u2.h_2;

/**
 * Writes a loaded app entry's label and icon into one row's holder.
 */
public final class AppInfoTask extends h_2 implements B2.c_2 {

    public final AppConfig item;

    public final AppEntry model;

    public final TraceViewHolder holder;

    public AppInfoTask(TraceViewHolder viewHolder, AppConfig appConfig, AppEntry model, s2.c_2 continuation) {
        super(continuation);
        this.holder = viewHolder;
        this.item = appConfig;
        this.model = model;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        AppInfoTask task = (AppInfoTask) h((t_2) obj, (s2.c_2) obj2);
        o2.t_2 unit = o2.t_2.a;
        task.k(unit);
        return unit;
    }

    @Override
    public final s2.c_2 h(Object obj, s2.c_2 continuation) {
        AppConfig appConfig = this.item;
        AppEntry appEntry = this.model;
        // Creates a fresh task for the given continuation that keeps the same holder, item and
        // entry.
        return new AppInfoTask(this.holder, appConfig, appEntry, continuation);
    }

    @Override
    public final Object k(Object obj) {
        D1.c_2.e0(obj);
        TraceViewHolder viewHolder = this.holder;
        // The holder may have been rebound to another item while this ran. Skip the write unless
        // it still shows the item this task started with.
        if (k.a(viewHolder.item, this.item)) {
            ((TextView) viewHolder.binding.f).setText(this.model.label);
            ((ImageView) viewHolder.binding.e).setImageDrawable(this.model.icon);
        }
        return o2.t_2.a;
    }
}
