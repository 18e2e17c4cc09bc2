/*
 * A lazy-value supplier that returns one of three view models scoped to MainActivity: kind 0 the
 * service status model, 1 the root status model, and any other kind the overall status model.
 */
package app.ui.navigation;

import androidx.lifecycle.ViewModelProvider;

import de.rallero.glimpse.ui.activities.MainActivity;

import app.status.RootStatusViewModel;
import app.status.ServiceStatusViewModel;
import app.status.StatusViewModel;

import kotlin.jvm.functions.Function0;

/**
 * A supplier for ViewModel instances in the context of an activity.
 */
public final class ViewModelSupplier implements Function0<Object> {
    public final int kind;
    public final MainActivity activity;
    public ViewModelSupplier(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        // A provider is built on each call, but ViewModelProvider returns the instance already
        // held in the activity's ViewModelStore, so repeated calls yield the same view model.
        final ViewModelProvider provider = new ViewModelProvider(activity);
        switch (this.kind) {
            case 0:
                return provider.get(ServiceStatusViewModel.class);
            case 1:
                return provider.get(RootStatusViewModel.class);
            default:
                return provider.get(StatusViewModel.class);
        }
    }
}
