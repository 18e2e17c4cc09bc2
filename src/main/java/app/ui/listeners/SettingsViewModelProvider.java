/*
 * Supplies one of two objects for a SettingsFragment through the no-argument invoke, chosen by the
 * variant. Variant 0 builds a new SettingsModel from the fragment on every call. Any other variant
 * builds a view-model provider from the store, factory and extras of the owner object taken from
 * the fragment. It then asks that provider for RootStatusViewModel under a key made from a fixed
 * prefix and the class's name.
 */
package app.ui.listeners;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.d0_2;

import de.rallero.glimpse.ui.fragments.SettingsFragment;

import app.settings.SettingsModel;
import app.status.RootStatusViewModel;

public final class SettingsViewModelProvider implements B2.a_2 {
    public final int variant;
    public final SettingsFragment fragment;

    public SettingsViewModelProvider(SettingsFragment settingsFragment, int i) {
        this.variant = i;
        this.fragment = settingsFragment;
    }

    private final Object createSettingsModel(SettingsFragment settingsFragment) {
        return new SettingsModel(settingsFragment.Z());
    }

    private final Object createRootStatusViewModel(SettingsFragment settingsFragment) {
        d.k owner = settingsFragment.s();
        if (owner == null) {
            owner = null;
        }
        if (owner != null) {
            ViewModelStore store = owner.l();
            d0_2 factory = owner.g();
            i0.d_2 extras = owner.h();
            E0.l_2 viewModelProvider = new E0.l_2(store, factory, extras);
            I2.c_2 modelClass = android.support.v4.media.session.a_2.Q(RootStatusViewModel.class);
            String canonicalName = modelClass.a();
            // The key is the fixed prefix followed by this name. A null name throws
            // IllegalArgumentException rather than falling back to the bare prefix.
            if (canonicalName != null) {
                return (RootStatusViewModel) viewModelProvider.o(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
            }
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Reached when no owner is obtained, so the caller gets a RuntimeException rather than a
        // null result.
        throw new RuntimeException("fragment must run in a ViewModelStoreOwner");
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return createSettingsModel(this.fragment);
            default:
                return createRootStatusViewModel(this.fragment);
        }
    }
}
