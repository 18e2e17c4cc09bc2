package app.viewmodel;

import reflect.KotlinClass;

/**
 * Registers a view model class with an {@link InitializerFactory}.
 *
 * @see InitializerFactory
 */
public final class ViewModelInitializer {

    /**
     * Matched by equals against the factory's lookup key.
     */
    public final KotlinClass viewModelClass;

    public ViewModelInitializer(KotlinClass viewModelClass) {
        this.viewModelClass = viewModelClass;
    }
}
