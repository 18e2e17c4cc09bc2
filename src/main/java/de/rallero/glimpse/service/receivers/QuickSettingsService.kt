/*
 * Quick Settings tile that toggles the app's global enabled setting and shows it as an active or
 * inactive tile. While the system has the tile listening, the service publishes itself in the
 * companion's instance under lock, and it clears it when listening stops. A click flips the
 * setting, re-renders the tile, updates the app widgets and broadcasts MainActivity's refresh
 * action.
 */
package de.rallero.glimpse.service.receivers

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import de.rallero.glimpse.App
import de.rallero.glimpse.ui.activities.MainActivity
import icons.IconFactory
import app.settings2.GlobalState
import app.strings.StringResources

@TargetApi(Build.VERSION_CODES.N)
class QuickSettingsService : TileService() {

    override fun onStartListening() {
        synchronized(lock) {
            instance = this
            refreshTile()
        }
    }

    override fun onStopListening() {
        synchronized(lock) { instance = null }
    }

    override fun onClick() {
        with(GlobalState.getGlobalState()) {
            // Flips the stored flag: for example, true becomes false, so refreshTile below picks
            // the inactive icon and STATE_INACTIVE.
            val enabled = !getSettings().enabled.get()
            getSettings().enabled.set(enabled)
            refreshTile()

            // Update the widgets and broadcast the main activity's action
            GlimpseAppWidgetProvider.updateWidgets(StringResources.appContext(this@QuickSettingsService))
            val context = StringResources.appContext(this@QuickSettingsService)
            val intent = Intent()
            intent.action = MainActivity.REFRESH_ACTION
            try {
                context.sendBroadcast(intent)
            } catch (e: Exception) {
                // A failed broadcast is reported as a crash notification instead of propagating out
                // of onClick.
                App.showCrashNotification(context, e)
            }
        }
    }

    // Re-render the tile depending on state of Glimpse
    fun refreshTile() {
        GlobalState.getGlobalState().run {
            val state: Int
            val icon: Icon
            val label: String
            // The label is the same in both branches; only the icon and the tile state follow the
            // setting.
            if (getSettings().enabled.get()) {
                label = StringResources.tileLabel(this@QuickSettingsService)
                icon = IconFactory.activeTileIcon(StringResources.appContext(this@QuickSettingsService))
                state = Tile.STATE_ACTIVE
            } else {
                label = StringResources.tileLabel(this@QuickSettingsService)
                icon = IconFactory.inactiveTileIcon(StringResources.appContext(this@QuickSettingsService))
                state = Tile.STATE_INACTIVE
            }

            // Skipped when no tile object is available; updateTile is needed to push the new
            // label, icon and state to the system UI.
            getQsTile()?.apply {
                this.label = label
                this.icon = icon
                this.state = state
                updateTile()
            }
        }
    }

    companion object {
        @JvmField
        var instance: QuickSettingsService? = null

        /**
         * Guards the writes to instance above.
         */
        @JvmField
        val lock = Any()
    }
}
