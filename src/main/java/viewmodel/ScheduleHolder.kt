package viewmodel

import androidx.lifecycle.ViewModel
import app.settings.HistoryStore
import app.settings.ScheduleRule

/**
 * The quiet time the editor works on: a copy of the stored rule, which the editor writes back
 * when it is left by back or home (QuietTimeEditFragment.commitEdit).
 */
class ScheduleHolder : ViewModel() {
    /**
     * Reading this before edit throws, so callers check isLoaded first.
     */
    lateinit var rule: ScheduleRule

    val isLoaded: Boolean
        get() = this::rule.isInitialized

    /** Starts editing a copy of the stored rule with this id (a new rule when none has it). */
    fun edit(store: HistoryStore, id: Int) {
        val stored = store.findOrCreate(id)
        // The fields are copied into a new rule, so changes in the editor leave the stored rule as
        // it was until it is written back.
        rule = ScheduleRule().apply {
            this.id = stored.id
            name = stored.name
            startMinute = stored.startMinute
            endMinute = stored.endMinute
            schedule = stored.schedule
            enabled = stored.enabled
            this.store = store
        }
    }
}
