@file:JvmName("HelperHosts")

package helper

import androidx.preference.Preference
import prefs.HelperHost

/** The helper of a de.rallero.meltingpoint preference; null for other preferences. */
fun Preference.getHelper(): PreferenceHelper? = (this as? HelperHost)?.helper
