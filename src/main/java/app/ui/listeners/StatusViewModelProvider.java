/*
 * Supplies objects for a StatusFragment through the no-argument invoke, chosen by the variant.
 * Variant 0 returns the object that the fragment's s() yields, and throws if there is none. Any
 * other variant reads the owner from the fragment's stateLazy and fetches a StatusViewModel from
 * that owner's store under a key built from the class's name. An owner that implements
 * HasDefaultViewModelProviderFactory supplies its own factory and creation extras, and any other
 * owner gets fixed defaults.
 */
package app.ui.listeners;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.d0_2;

import de.rallero.glimpse.ui.fragments.StatusFragment;

import app.status.StatusViewModel;

public final class StatusViewModelProvider implements B2.a_2 {
    public final int variant;
    public final StatusFragment fragment;

    public StatusViewModelProvider(StatusFragment statusFragment, int i) {
        this.variant = i;
        this.fragment = statusFragment;
    }

    private final Object requireOwner(StatusFragment statusFragment) {
        Object owner = statusFragment.s();
        if (owner != null) {
            return owner;
        }
        throw new RuntimeException("fragment must run in a ViewModelStoreOwner");
    }

    private final Object createStatusViewModel(StatusFragment statusFragment) {
        // The cast throws ClassCastException if stateLazy yields something other than a
        // ViewModelStoreOwner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) statusFragment.stateLazy.getValue();
        ViewModelStore store = owner.l();
        // Tested once and reused, so the factory and the extras always come from the same source:
        // both from the owner, or both defaults.
        boolean hasDefaults = owner instanceof HasDefaultViewModelProviderFactory;
        d0_2 defaultViewModelProviderFactory;
        if (hasDefaults) {
            defaultViewModelProviderFactory = ((HasDefaultViewModelProviderFactory) owner).g();
        } else {
            defaultViewModelProviderFactory = j0.b_2.a;
        }
        i0.b_2 defaultCreationExtras;
        if (hasDefaults) {
            defaultCreationExtras = ((HasDefaultViewModelProviderFactory) owner).h();
        } else {
            defaultCreationExtras = i0.a_2.b;
        }
        E0.l_2 viewModelProvider = new E0.l_2(store, defaultViewModelProviderFactory, defaultCreationExtras);
        I2.c_2 modelClass = android.support.v4.media.session.a_2.Q(StatusViewModel.class);
        String canonicalName = modelClass.a();
        if (canonicalName != null) {
            // The key is the fixed prefix plus this name. A null name throws
            // IllegalArgumentException instead of using the bare prefix.
            return (StatusViewModel) viewModelProvider.o(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return requireOwner(this.fragment);
            default:
                return createStatusViewModel(this.fragment);
        }
    }
}
