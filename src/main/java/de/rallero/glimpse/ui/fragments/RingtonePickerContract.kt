package de.rallero.glimpse.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * The system ringtone picker for the reminder sound. Input: the stored sound uri ("" = none).
 * Result: the picked uri, "none" when silence was picked, null when the picker was cancelled.
 */
class RingtonePickerContract : ActivityResultContract<String?, String?>() {

    override fun createIntent(context: Context, input: String?): Intent =
        Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, if (input.isNullOrEmpty()) null else Uri.parse(input))

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // A cancel and a missing result intent both give null, so the stored sound stays
        // unchanged.
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        // A missing picked uri means the silent entry was chosen, so it maps to "none"; null is
        // kept for a cancel.
        return uri?.toString() ?: "none"
    }
}
