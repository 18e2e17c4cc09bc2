/*
 * RecyclerView adapter over a plain list of AppEntry rows, each showing an icon and a label.
 * UpdateListJob replaces the list, and clickAction, once set, decides what a tap does in
 * AppViewHolder. Binding shows the icon the entry has now and, if the icon signal is not loaded
 * yet, starts IconWaitJob in the adapter's scope on the default dispatcher.
 */
package glimpse.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.glimpse.AppCache;
import app.ui.listeners.ClickAction;
import de.rallero.glimpse.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SelectedAppsAdapter extends RecyclerView.Adapter<AppViewHolder> {
    public final LifecycleCoroutineScope scope;
    public final ArrayList<AppEntry> items;
    public ClickAction clickAction;

    public SelectedAppsAdapter(final LifecycleCoroutineScope scope) {
        this.scope = scope;
        items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() { return items.size(); }

    @Override
    public final void onBindViewHolder(final AppViewHolder holder, final int position) {
        final var app = items.get(position);
        // The holder records its entry so that later icon jobs can check that it still shows this
        // entry.
        holder.app = app;

        final var binding = holder.binding;
        ((TextView) binding.tertiary).setText(app.label);
        ((ImageView) binding.secondary).setImageDrawable(app.icon);

        if (!app.iconState.getLoaded()) {
            BuildersKt.launch(holder.adapter.scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new IconWaitJob(app, holder, null));
        }
    }

    @Override
    public final AppViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.select_apps_row,parent,false);

        // index names the view that failed. It starts at the icon and moves to the name once the
        // icon is found, so a row missing only its name reports tileviewName.
        int index = R.id.tileviewIcon;
        final var iconImageView = (ImageView) view.findViewById(R.id.tileviewIcon);
        if (iconImageView != null) {
            index = R.id.tileviewName;
            final var textView = (TextView) view.findViewById(R.id.tileviewName);
            if (textView != null) {
                // The binding's primary, secondary and tertiary are the row, the icon and the
                // name, which AppViewHolder and onBindViewHolder rely on.
                final var binding = new AppCache((LinearLayout)view,iconImageView,textView,1);
                return new AppViewHolder(this,binding);
            }
        }

        final var resourceName = view.getResources().getResourceName(index);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
