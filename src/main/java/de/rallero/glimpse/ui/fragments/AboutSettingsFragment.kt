package de.rallero.glimpse.ui.fragments

import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.preference.Preference
import de.rallero.glimpse.R

class AboutSettingsFragment : SettingsFragment() {
    override fun createPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_about, rootKey)

        // build about summary
        val aboutPref = findPreference<Preference>(getString(R.string.key_about))
        aboutPref?.let { preference ->
            val summary = stringResources.getString(R.string.about_summary)
            val context = stringResources.context
            val versionName = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            // An empty version name fills the placeholder when the package lookup fails, so the
            // summary still renders.
            val newSummary = summary.format(versionName)
            // Only assigns when the text differs, which avoids a needless preference refresh.
            if (!TextUtils.equals(newSummary, preference.summary)) {
                preference.summary = newSummary
            }
        }
    }
}
