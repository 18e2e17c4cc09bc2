package app.view2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// Yields the view itself, then all views below it.
internal suspend fun SequenceScope<View>.viewChildren(view:View) {
   yield(view)
   // A plain View has no children, so only itself is yielded.
   if(view is ViewGroup) {
      yieldAll(view.descendants)
   }
}
