package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * The view binding of one trace row (layout trace_item), the views TraceAdapter looks up.
 */
public final class TraceItemBinding {
    public final MaterialCardView root;
    public final ImageButton actionButton;
    public final MaterialCardView cardView;
    public final ImageView appIcon;
    public final TextView packageName;
    public final TextView timeText;
    public final TextView traceDescription;

    public TraceItemBinding(MaterialCardView root, ImageButton actionButton, MaterialCardView cardView,
            ImageView appIcon, TextView packageName, TextView timeText, TextView traceDescription) {
        // Stores references only; nothing is looked up or checked here, so each view, null
        // included, comes from the caller as given.
        this.root = root;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.appIcon = appIcon;
        this.packageName = packageName;
        this.timeText = timeText;
        this.traceDescription = traceDescription;
    }
}
