package schedule;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

/**
 * The list starts empty, so getValue is not null before the first entry.
 */
public abstract class TraceLog {
    /** The trace entries (AppConfig), the list the trace tab shows. */
    public static final MutableLiveData entries = new MutableLiveData(CollectionsKt.emptyList());
}
