package sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** Marks that a value of an AppEntry (its icon or label) has been loaded; waiters resume then. */
class Signal {
    /**
     * The flag only ever goes from false to true, so firing again changes nothing.
     */
    private val state = MutableStateFlow(false)

    val loaded: Boolean
        get() = state.value

    fun fire() {
        state.value = true
    }

    /** Returns once the value has been loaded. */
    suspend fun await() {
        // Returns at once when fire has already run; otherwise suspends until it does.
        state.first { it }
    }
}
