package app.status;

import androidx.lifecycle.F_2;
import androidx.lifecycle.ViewModel;

public final class RootStatusViewModel extends ViewModel {

    public final F_2 _status;
    public final F_2 status;

    public RootStatusViewModel() {
        // A single object backs both fields, so writes through _status are seen through status; it
        // starts as Unknown.
        F_2 rootStatusLiveData = new F_2(RootStatus.Unknown);
        this._status = rootStatusLiveData;
        this.status = rootStatusLiveData;
    }
}
