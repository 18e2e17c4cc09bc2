package icons;

import android.content.Context;
import android.graphics.drawable.Icon;

import de.rallero.glimpse.R;

/** The quick-settings tile's icons for the service switch on and off. */
public abstract class IconFactory {
    /**
     * Each call builds a new Icon that refers to the drawable by resource id.
     */
    public static Icon activeTileIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_tile_active);
    }

    public static Icon inactiveTileIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_tile_inactive);
    }
}
