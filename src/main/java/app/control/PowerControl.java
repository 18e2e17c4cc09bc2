package app.control;

import android.content.Context;
import android.os.PowerManager;

import de.rallero.glimpse.App;

/** The system's power-save mode. */
public final class PowerControl {
    public static final PowerControl INSTANCE = new PowerControl();

    /**
     * Read fresh on each call, with nothing cached, so a change of power-save mode shows at once.
     */
    public static boolean isPowerSaveEnabled() {
        PowerManager powerManager = (PowerManager) App.appContextAlias.getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }
}
