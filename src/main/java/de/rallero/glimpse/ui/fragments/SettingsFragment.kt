package de.rallero.glimpse.ui.fragments

import actions.PermissionActions
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.DialogPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.glimpse.ui.preferences.PreferenceUtils
import de.rallero.glimpse.ui.preferences.RangePreference
import defaults.SettingsDefaults
import app.build.FeatureFlags
import helper.getHelper
import prefs.StringResources
import app.ui.navigation.ItemActionListener
import app.ui.navigation.BaseFragmentActivity as ScreenHost
import settings.DialogHost
import settings.SettingsSummaryProvider
import settings.SwitchLink
import prefs.SettingsTarget as SwitchedSettingsTarget
import app.preference.Pref
import app.settings2.GlobalState
import app.status.ServiceStatusViewModel
import app.status.RootNoticeAction
import app.status.RootStatusViewModel
import app.status.StatusViewModel
import summary.SummaryProvider
import java.util.ArrayList

/**
 * Preference settings menu base fragment.
 */
abstract class SettingsFragment() : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    ItemActionListener {

    // Viewmodels and other properties
    val globalState: GlobalState = GlobalState.getGlobalState()
    /**
     * Created on first use from the activity's store, so the model is shared with the activity and
     * its other fragments; touching it before the fragment is attached throws.
     */
    val statusViewModel by lazy { ViewModelProvider(requireActivity()).get(StatusViewModel::class.java) }
    val rootViewModel by lazy { ViewModelProvider(requireActivity()).get(RootStatusViewModel::class.java) }
    val statusModel by lazy { ViewModelProvider(requireActivity()).get(ServiceStatusViewModel::class.java) }
    /** The texts of this screen, read from its context (valid once attached). */
    val stringResources by lazy { StringResources(requireContext()) }


    // Define settings screen content: a screen overrides one of the two forms
    open fun createPreferences(rootKey: String?) {
    }

    open fun createPreferences(savedInstanceState: Bundle?, rootKey: String?) {
        createPreferences(rootKey)
    }


    // On preference settings fragment creation
    final override fun onCreatePreferences(inBundle: Bundle?, rootKey: String?) {
        // Listen to changes of our settings
        globalState.sharedPreferences.prefStore.registerOnSharedPreferenceChangeListener(this)

        // Make our settings the shared preferences for all preference item views
        preferenceManager.sharedPreferencesName = globalState.sharedPreferences.prefsName

        // Create the menu
        createPreferences(inBundle, rootKey)

        // Remove the icon space of categories without an icon
        val allPreferences = getPreferences()
        // Categories without an icon give up their reserved icon space, so titles line up with the
        // items below.
        for (pref in allPreferences) {
            if (pref is PreferenceCategory) {
                if (pref.icon == null && pref.isIconSpaceReserved) {
                    pref.isIconSpaceReserved = false
                }
            }
        }

        // Mark the attribute preferences according to the screen-off method
        val screenOffMethod = globalState.sharedPreferences.screenOffMethod.intValue()

        // Only descriptions whose key exists on this screen are marked; the rest are skipped.
        // Screen-off methods other than 1 to 4 leave the preferences unmarked.
        for (descr in StringResources.ATTRIBUTE_PREFERENCE_DESCRIPTIONS) {
            val preference = findPreference<Preference>(descr.key) ?: continue

            when (screenOffMethod) {
                1 ->
                    PreferenceUtils.bindAction(preference, true, RootNoticeAction(rootViewModel), activity)
                2 ->
                    PreferenceUtils.bindAction(preference, true, PermissionActions.deviceAdminMethod, activity)
                3 ->
                    if (FeatureFlags.isEnabled)
                        PreferenceUtils.bindAction(preference, true, PermissionActions.activityMethod, activity)
                4 ->
                    PreferenceUtils.bindAction(preference, true, PermissionActions.accessibilityMethod, activity)
            }
        }
    }


    // Resolve the switch targets of all preferences
    final override fun onBindPreferences() {
        for (preference in getPreferences()) {
            // A preference without a helper, or whose helper holds no link, is skipped.
            val link = preference.getHelper()?.data as SwitchLink?
            if (link != null) {
                // Links already resolved on an earlier bind are kept, so a second bind does no
                // lookup twice.
                if (link.target != null) {
                    continue
                }

                // The target is looked up through the source preference's manager, so it may sit
                // on another screen of the same hierarchy.
                val target = link.source.preferenceManager.findPreference<Preference>(link.targetKey)
                // The target is stored before the checks, so a failing lookup still leaves a null
                // target for the next bind to retry.
                link.target = target

                if (target == null) {
                    throw IllegalArgumentException("Preference ${link.targetKey} non-existent")
                }
                if (target !is SwitchedSettingsTarget) {
                    throw IllegalArgumentException(
                        "Preference ${link.targetKey} not implementing SwitchedSettingsTarget")
                }

                // Dialogs of switched targets use the title of the switching preference
                if (target is DialogPreference) {
                    // A title set on the dialog itself is kept; only an empty one takes the
                    // switching preference's title.
                    if (target.dialogTitle == null) {
                        target.dialogTitle = link.source.title
                    }
                }

                if (link.showSummary) {
                    // A link that shows a summary needs a target that provides one; the cast below
                    // further needs it to be a RangePreference.
                    if (target !is SettingsSummaryProvider) {
                        throw IllegalArgumentException(
                            "Preference ${link.targetKey} not implementing SettingsSummaryProvider")
                    }
                    (target as RangePreference).summaryHolder = SummaryProvider(link, 4)
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Remove preferences that require missing permissions
        if (!globalState.sharedPreferences.setupComplete.get()) {
            // Keys needing a permission are removed on every resume while permissions are missing,
            // so the screen never offers them.
            removePreferencesByCaps(preferenceScreen!!)
        }

        // Summaries are refreshed on resume because values may have changed while the screen was
        // hidden.
        for (preference in getPreferences()) {
            if (preference is SettingsSummaryProvider) {
                (preference as RangePreference).updateSummary()
            }
        }

        if (SettingsDefaults.needsRefresh(globalState.sharedPreferences, preferenceScreen)) {
            SettingsDefaults.refresh()
        }
    }


    final override fun onDestroy() {
        super.onDestroy()
        // Unregistered here, matching the registration in onCreatePreferences; without it the
        // shared preferences would keep calling a destroyed fragment.
        globalState.sharedPreferences.prefStore.unregisterOnSharedPreferenceChangeListener(this)
    }


    // On shared preferences change
    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {

        // If the permissions got lost, reset all settings that require them
        val spm = globalState.sharedPreferences
        // Only the permission key triggers the reset, and only when permissions are now missing; a
        // grant changes nothing.
        if (key == spm.setupComplete.key && !spm.setupComplete.get()) {
            for (setting in spm.allPrefs) {
                if ((setting as Pref<*>).requiresPermission) {
                    setting.reset()
                }
            }
        }

        // The log menu action is refreshed after every change, even one not made on this screen.
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            mainActivity.updateTabVisibility()
        }
    }


    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Preferences that build their own dialog are shown here under their key as tag; all
        // others use the library's default dialog.
        if (preference is DialogHost) {
            val dialogFragment = preference.buildDialogFragment()
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.showNow(parentFragmentManager, preference.key)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }


    // On change menu item toggle state
    final override fun onToggle(view: ScreenHost, newState: Boolean) {
        // Not used
    }


    // On change menu item query
    override fun onQueryChanged(view: ScreenHost, query: String) {
        // Not used
    }


    // On menu action edit clicked
    final override fun onEditClick(view: ScreenHost) {
        // Not used
    }


    // On menu action copy clicked
    final override fun onCopyClick(view: ScreenHost) {
        // Not used
    }


    // On menu action delete clicked
    final override fun onDeleteClick(view: ScreenHost) {
        // Not used
    }


    // On menu action more clicked
    final override fun onMoreClick(view: ScreenHost) {
        // Not used
    }


    // On construction of this fragment's menu
    override fun onCreateOptionsMenu(view: ScreenHost) {
        view.setTitle(preferenceScreen.title)
    }


    // On menu action refresh clicked
    final override fun onRefreshClick(view: ScreenHost) {
        // Not used
    }


    // Get a list of all preference items
    fun getPreferences(): ArrayList<Preference> {
        val list = arrayListOf<Preference>()

        collectPreferences(preferenceScreen, list)

        return list
    }


    // Remove all preferences whose setting requires a permission
    fun removePreferencesByCaps(group: PreferenceGroup) {
        var index = 0

        // The count is read again each pass because removals shrink the group. Subgroups are
        // cleaned first, then may be removed as a whole.
        while (index < group.preferenceCount) {
            val pref = group.getPreference(index)

            if (pref is PreferenceGroup) {
                removePreferencesByCaps(pref)
            }

            val key = pref.key
            if (key != null) {
                val setting = globalState.sharedPreferences.findPref(key)
                if (setting != null && setting.requiresPermission) {
                    // The next preference moves to the current index
                    group.removePreference(pref)
                    // The index stays put so the preference that slid into this slot is checked
                    // too.
                    continue
                }
            }

            index++
        }
    }


    // Remove a preference by key name
    fun removePreferenceByKey(key: String) {
        val pref = findPreference<Preference>(key)

        if (pref != null)
            preferenceScreen.removePreference(pref)
    }


    /**
     * Set the hint line under a preference's summary by string resource.
     * @param preference preference
     * @param resId summary text resource
     */
    fun setSummaryRes(preference: Preference, resId: Int) {
        val holder = preference.getHelper()?.summaryHolder

        if (holder != null) {
            holder.data = getString(resId)
            holder.updatePreferenceSummary()
        }
    }


    companion object {
        /**
         * Set the hint line under a preference's summary; null clears it.
         * @param preference preference
         * @param summary summary text
         */
        @JvmStatic
        fun setSummaryText(preference: Preference, summary: String?) {
            val holder = preference.getHelper()?.summaryHolder

            if (holder != null) {
                holder.data = summary
                holder.updatePreferenceSummary()
            }
        }


        /**
         * Flag a preference's hint line (shown as a warning) or not.
         * @param preference preference
         * @param enable flagged or not
         */
        @JvmStatic
        fun setPreferenceFlag(preference: Preference, enable: Boolean) {
            val holder = preference.getHelper()?.summaryHolder

            if (holder != null) {
                holder.enabled = enable
                holder.updatePreferenceSummary()
            }
        }


        // Collect all preferences of a group and its subgroups in a list
        fun collectPreferences(preferenceScreen: PreferenceGroup, outPreferences: ArrayList<Preference>) {

            // Depth first: each group comes right before its children, e.g. a category then its
            // two items gives three entries.
            for (index in 0 until preferenceScreen.preferenceCount) {
                val preference = preferenceScreen.getPreference(index)
                outPreferences.add(preference)

                if (preference is PreferenceGroup) {
                    collectPreferences(preference, outPreferences)
                }
            }
        }
    }
}
