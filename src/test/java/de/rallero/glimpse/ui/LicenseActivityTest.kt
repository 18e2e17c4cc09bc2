package de.rallero.glimpse.ui

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.LicenseActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licences window lists the app's libraries with version and licence. */
@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {
    @Test
    fun listsTheLibraries() {
        // The adapter is read only after idle, so the posted fragment transaction has run.
        val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment container's first child is the licence list.
        val list = activity.findViewById<android.view.ViewGroup>(R.id.fragment)!!.getChildAt(0) as ListView
        // Passing a null convertView builds every row afresh, so rows off screen are checked too.
        // Each row reads as "name version | author · licence".
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .map { it.findViewById<TextView>(android.R.id.text1)!!.text.toString() + " | " + it.findViewById<TextView>(android.R.id.text2)!!.text }
        assertTrue(rows.toString(), rows.contains("AndroidX Preference 1.1.1 | The Android Open Source Project · Apache License 2.0"))
        assertTrue(rows.toString(), rows.any { it.startsWith("AboutLibraries") })
    }
}
