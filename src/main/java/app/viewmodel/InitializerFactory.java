/*
 * Creates view models by matching the requested class against a fixed array of
 * ViewModelInitializer entries. c turns the Class into a KotlinClass key and scans the
 * initializers for one whose viewModelClass equals it. If none matches, it throws
 * IllegalArgumentException naming the class. b hands this factory, the key and the extras to
 * FactoryDefaults.create. a, which takes only a class, always throws.
 */
package app.viewmodel;

import runtime.Checks;

import reflect.KotlinClass;

import support.FactoryDefaults;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.d0_2;

import java.util.Arrays;

import models.ModelHost;

/**
 * Factory that creates view models for classes that have a registered initializer.
 *
 * @see ViewModelInitializer
 */
public final class InitializerFactory implements d0_2 {

    /**
     * Holds the varargs array exactly as the constructor received it.
     */
    public final ViewModelInitializer[] initializers;

    /**
     * Creates a factory from a set of initializers.
     *
     * @param initializers list of all needed initializers
     */
    public InitializerFactory(ViewModelInitializer... initializers) {
        Checks.checkParameter("initializers", initializers);
        this.initializers = initializers;
    }

    @Override
    public final Z_2 c(Class modelClass, MutableViewModelExtras extras) {
        KotlinClass modelKey = android.support.v4.media.session.a_2.Q(modelClass);
        // The scan runs over a copy, so the stored array is only read.
        ViewModelInitializer[] initializers = Arrays.copyOf(this.initializers, this.initializers.length);
        Checks.checkParameter("initializers", initializers);
        int len = initializers.length;
        ViewModelInitializer initializer = null;
        // The first equal entry wins and the loop stops there, so a later duplicate for the same
        // class is never used.
        for (int i = 0; i < len; i++) {
            if (initializers[i].viewModelClass.equals(modelKey)) {
                initializer = initializers[i];
                break;
            }
        }
        // a matching initializer always yields a HostModel
        ModelHost.HostModel viewModel = null;
        if (initializer != null) {
            viewModel = new ModelHost.HostModel();
        }
        // The viewModel is still null only when no initializer matched; for example, an empty
        // array always ends here.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelKey.getName());
        }
        return viewModel;
    }

    @Override
    public final Z_2 b(KotlinClass modelKey, MutableViewModelExtras extras) {
        return FactoryDefaults.create(this, modelKey, extras);
    }

    @Override
    public final Z_2 a(Class modelClass) {
        // Creation from a class alone is rejected; callers must go through b or c with extras.
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }
}
