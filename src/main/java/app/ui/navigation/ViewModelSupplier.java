package app.ui.navigation;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;

import de.rallero.glimpse.ui.activities.MainActivity;

import app.status.RootStatusViewModel;
import app.status.ServiceStatusViewModel;
import app.status.StatusViewModel;

/**
 * A supplier for ViewModel instances in the context of an activity.
 */
public final class ViewModelSupplier implements B2.a_2 {
    /**
     * 0 selects ServiceStatusViewModel, 1 RootStatusViewModel, and any other value
     * StatusViewModel.
     */
    public final int kind;
    public final MainActivity activity;
    public ViewModelSupplier(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    /**
     * Each call asks the activity's store again, so repeated calls with the same kind return the
     * one instance kept under the same key.
     */
    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        String act = MainActivity.REFRESH_ACTION;
        switch (this.kind) {
            case 0: {
                e0_2 store = activity.l();
                d0_2 factory = activity.g();
                i0.d_2 extras = activity.h();
                C2.k.e("store", store);
                C2.k.e("factory", factory);
                E0.l_2 provider = new E0.l_2(store, factory, extras);
                I2.c_2 modelClass = android.support.v4.media.session.a_2.Q(ServiceStatusViewModel.class);
                String name = modelClass.a();
                // A class with no name cannot form a key, so it is rejected before the provider is
                // asked.
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key is the fixed prefix plus the class name, which ties one instance per
                // class to this store.
                return (ServiceStatusViewModel) provider.o(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
            }
            case 1: {
                e0_2 store = activity.l();
                d0_2 factory = activity.g();
                i0.d_2 extras = activity.h();
                C2.k.e("store", store);
                C2.k.e("factory", factory);
                E0.l_2 provider = new E0.l_2(store, factory, extras);
                I2.c_2 modelClass = android.support.v4.media.session.a_2.Q(RootStatusViewModel.class);
                String name = modelClass.a();
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return (RootStatusViewModel) provider.o(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
            }
            default: {
                e0_2 store = activity.l();
                d0_2 factory = activity.g();
                i0.d_2 extras = activity.h();
                C2.k.e("store", store);
                C2.k.e("factory", factory);
                E0.l_2 provider = new E0.l_2(store, factory, extras);
                I2.c_2 modelClass = android.support.v4.media.session.a_2.Q(StatusViewModel.class);
                String name = modelClass.a();
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return (StatusViewModel) provider.o(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
            }
        }
    }
}
