/*
 * Holds the service status as one LiveData object that starts at Unknown and is exposed under two
 * field names. Each refresh launches its own check in viewModelScope, so overlapping calls run
 * independently until the scope is cancelled when the view model is cleared.
 */
package app.status;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ServiceStatusViewModel extends ViewModel {

    public final MutableLiveData<ServiceStatus> _status;
    public final MutableLiveData<ServiceStatus> status;

    public ServiceStatusViewModel() {
        MutableLiveData<ServiceStatus> serviceStatusLiveData = new MutableLiveData<>(ServiceStatus.Unknown);
        this._status = serviceStatusLiveData;
        this.status = serviceStatusLiveData;
    }

    /** Checks in the background whether the notification listener runs, and posts the status. */
    public final void refresh() {
        // A new NotificationBindingCheck is created for each launch and given the coroutine's
        // continuation.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new NotificationBindingCheck(this).check(continuation));
    }
}
