package app.status;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Notice {
    public final int iconRes;
    public final CharSequence summary;
    public final NoticeSeverity severity;
    /**
     * Set to true in the constructor and never changed there.
     */
    public final boolean shown;

    public Notice(NoticeSeverity initSeverity,
                  int iconRes,
                  CharSequence title,
                  CharSequence summary,
                  CharSequence details,
                  int actionTextRes,
                  int flags) {
        this.iconRes = iconRes;
        this.title = title;
        this.summary = summary;
        this.details = details;
        this.buttonTextRes = actionTextRes;
        this.flags = flags;
        this.severity = initSeverity;
        this.shown = true;
    }

    // Set bits in mask select the default value of the matching parameter.
    public Notice(NoticeSeverity initSeverity,
                  int iconRes,
                  CharSequence title,
                  CharSequence summary,
                  int actionTextRes,
                  int mask) {
        this(initSeverity, (mask & 2) != 0 ? 0 : iconRes, title, (mask & 8) != 0 ? null : summary, null, (mask & 0x20) != 0 ? 0 : actionTextRes, 0);
    }

    public final CharSequence title;
    public final CharSequence details;

    public final int buttonTextRes;
    public final int flags;

    // The cards speak two vocabularies: isCancelable/isChecked/isShown/onAction and
    // isDismissible/isEnabled/shouldShow/startExternalEvent. Each pair is one member: the first
    // defaults to the second, so a card overrides whichever it knows.
    public boolean isActionable() {
        return false;
    }

    public boolean isCancelable() {
        return isDismissible();
    }

    public boolean isDismissible() {
        return false;
    }

    public boolean showStackBadge() {
        return false;
    }

    public boolean isChecked() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return false;
    }

    public void setEnabled(boolean enabled) {
    }

    public NoticeSeverity getSeverity() {
        return this.severity;
    }

    public boolean isShown() {
        return this.shown && shouldShow();
    }

    public boolean shouldShow() {
        return true;
    }

    /** The status tab lists a notice while its condition still holds. */
    public boolean shouldDisplay() {
        return isShown();
    }

    /** The notice's text, the status tab's sort key. */
    public String diagnosticStringNoTimestamp() {
        return String.valueOf(this.title);
    }

    public void onAction(AppCompatActivity activity) {
        startExternalEvent(activity);
    }

    public void startExternalEvent(AppCompatActivity activity) {
    }

    public void onSecondaryAction(AppCompatActivity activity) {
    }

    public void onDismiss(AppCompatActivity activity) {
    }

    public void setChecked(boolean checked) {
        setEnabled(checked);
    }
}
