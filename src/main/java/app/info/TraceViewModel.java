package app.info;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import schedule.AppConfig;
import schedule.TraceLog;

public final class TraceViewModel extends ViewModel {

    public final MutableLiveData<List<AppConfig>> traces;

    /**
     * traces is the shared TraceLog.entries object, not one per model.
     */
    public TraceViewModel() {
        this.traces = TraceLog.entries;
    }

    /** Empties the trace (on the main thread, where entries are added). */
    public void clearTraces() {
        traces.setValue(CollectionsKt.emptyList());
    }

}
