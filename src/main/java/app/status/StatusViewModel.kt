/*
 * Builds the cards of the status tab and publishes them through LiveData. buildCards takes the
 * service and root status view models and assembles a fixed, ordered list of notices. Some of
 * those notices depend on feature flags or the device manufacturer. The list is then narrowed to
 * the cards whose isShown is true. The highest severity among them becomes overallStatus. If any
 * shown card is critical, only the critical cards are published. Otherwise all shown cards are
 * published. Observers read cards, or its alias data, and overallStatus after each build.
 */
package app.status

import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.build.FeatureFlags
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import resources.TextResources
import app.settings2.GlobalState

/** The cards of the status tab are notices. */
typealias StatusCard = Notice

/** A dismissible hint of the given text; index tells the hints apart. */
fun WarningCard(severity: NoticeSeverity, text: CharSequence, index: Int) =
    WarningCard(severity, 0, text, null, 0, 0, index)

class StatusViewModel : ViewModel() {
    // Starts as an empty list, so observers get a value before the first buildCards call, and is
    // replaced on each build.
    @JvmField
    val cards = MutableLiveData<List<StatusCard>>(listOf())
    /** The cards, under the name the status tab reads. */
    val data get() = cards
    // Stays None until the first build and is reset to None whenever no card is shown.
    @JvmField
    var overallStatus = NoticeSeverity.None


    fun buildCards(
        serviceStatusModel: ServiceStatusViewModel,
        rootStatusViewModel: RootStatusViewModel
    ) {
        // Insertion order is the display order, because the later filters keep the order of this
        // list.
        val notices = mutableListOf<StatusCard>()
        // Region build all cards here
        val globalState = GlobalState.getGlobalState()
        val context = App.appContext
        val res = TextResources(context)
        notices += CriticalNotice(
            res.styledText(R.string.status_card_critical_title),
            res.styledText(R.string.status_card_critical_text)
        )
        notices += ActionCard(
            serviceStatusModel,
            res.string(R.string.action_allow),
        )
        notices += ActionCard(
            globalState,
            res.text(R.string.action_launch_accessibility_settings),
            res.text(R.string.status_card_accessibility_info),
            0
        )
        notices += ActionCard(
            globalState,
            res.text(R.string.action_launch_call_state_receiver_settings),
            1
        )
        notices += CheckCard(
            globalState,
            res.text(R.string.expert_mode),
            res.text(R.string.expert_mode_text),
            res.text(R.string.expert_mode_text_ext)
        )
        notices += ToggleCard(
            rootStatusViewModel,
            globalState,
            res.text(R.string.use_root)
        )
        notices += ActionCard(
            globalState,
            res.text(R.string.action_open_battery_settings),
            res.text(R.string.status_card_battery_info),
            2
        )
        notices += ActionCard(
            globalState,
            res.string(R.string.update_available),
            res.text(R.string.update_available_info)
        )
        // Flag-gated notices are only added when their flag says so. Whether they are then visible
        // still depends on their own isShown.
        if (FeatureFlags.showBetaNotice()) {
            notices += InfoNotice(
                globalState,
                res.styledText(R.string.status_card_beta)
            )
        }
        if (FeatureFlags.showReleaseBundleNotice()) {
            // The index values 0 to 3 keep these dismissible hints apart from one another.
            notices += WarningCard(
                NoticeSeverity.Info,
                text = res.styledText(R.string.status_card_release_bundle),
                index = 0
            ).apply { dismissible = true }
        }
        // Play install hints are only considered when Play checking is enabled and the notice
        // itself is due.
        if (FeatureFlags.checkPlayInstall) {
            if (FeatureFlags.showPlayNotice()) {
                notices += WarningCard(
                    NoticeSeverity.Info,
                    text = res.styledText(R.string.status_card_android_play),
                    index = 1
                ).apply { dismissible = true }
            }
        }
        if (FeatureFlags.checkXiaomi) {
            // The manufacturer is lowercased first, so "Xiaomi" and "XIAOMI" both match.
            if (Build.MANUFACTURER.lowercase().contains("xiaomi")) {
                notices += WarningCard(
                    NoticeSeverity.Info,
                    text = res.styledText(R.string.status_card_xiaomi),
                    index = 2
                ).apply { dismissible = true }
            }
        }
        if (Build.MANUFACTURER.lowercase().contains("huawei")) {
            notices += WarningCard(
                NoticeSeverity.Info,
                text = res.styledText(R.string.status_card_huawei),
                index = 3
            ).apply { dismissible = true }
        }

        notices += ActionCard(
            globalState,
            res.text(R.string.delayed_install_notice),
            4
        )

        notices += CriticalNotice(
            res.string(R.string.status_card_critical_hint_title),
            res.text(R.string.status_card_critical_hint_text)
        )
        notices += WarningNotice(
            res.string(R.string.status_card_warning_title),
            0
        )
        notices += WarningNotice(
            res.string(R.string.status_card_warning_info),
            1
        )
        notices += InfoNotice(
            globalState,
            res.string(R.string.status_card_info_title)
        )
        // Footer
        val text = context.getText(R.string.about)
        // A builder is used so the link label can be appended after the about text.
        val about = SpannableStringBuilder(text)
        about.append("\n\n")
        about.append("crowdin")
        val span = SpannableString(about)
        val uri = res.string(R.string.crowdin_url)
        // The span starts at text.length + 2 to skip the two newlines, so the link covers only the
        // appended label. For example, with a 40-character about text, the span runs from 42 to
        // 49.
        span.setSpan(URLSpan(uri), text.length + 2, about.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        notices += InfoNotice(
            globalState,
            span
        )

        // Region filter shown cards
        // Determine the overall status and show cards accordingly
        val shownCards = notices.filter { it.isShown }

        val criticalCards = shownCards.filter { it.getSeverity() == NoticeSeverity.Critical }
        // Uses the natural ordering of NoticeSeverity. An empty shown list falls back to None.
        overallStatus = shownCards.maxOfOrNull { it.getSeverity() } ?: NoticeSeverity.None
        // A critical card hides every other notice, so the tab shows only what blocks the app.
        if (criticalCards.isNotEmpty()) {
            cards.value = criticalCards
        } else {
            cards.value = shownCards
        }
    }
}
