package app.status;

import androidx.lifecycle.F_2;
import androidx.lifecycle.ViewModel;

public final class ServiceStatusViewModel extends ViewModel {

    public final F_2 _status;
    public final F_2 status;

    public ServiceStatusViewModel() {
        // A single object backs both fields, and it starts as Unknown.
        F_2 serviceStatusLiveData = new F_2(ServiceStatus.Unknown);
        this._status = serviceStatusLiveData;
        this.status = serviceStatusLiveData;
    }
}
