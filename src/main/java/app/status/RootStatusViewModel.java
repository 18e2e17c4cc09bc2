/*
 * Holds the root status as LiveData that starts at Unknown. _status and status refer to the same
 * object, so a write through one is seen through the other. Each refresh launches a separate
 * RootStatusCheck in viewModelScope, and that scope cancels running checks when the view model is
 * cleared.
 */
package app.status;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RootStatusViewModel extends ViewModel {

    public final MutableLiveData<RootStatus> _status;
    public final MutableLiveData<RootStatus> status;

    public RootStatusViewModel() {
        MutableLiveData<RootStatus> rootStatusLiveData = new MutableLiveData<>(RootStatus.Unknown);
        this._status = rootStatusLiveData;
        this.status = rootStatusLiveData;
    }

    /** Probes root in the background (RootStatusCheck), which posts the status. */
    public final void refresh() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new RootStatusCheck(this, null));
    }
}
