package app.status;

import activity.BaseActivity;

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

    public abstract boolean isActionable();

    public boolean isCancelable() {
        return false;
    }

    public abstract boolean isChecked();

    public NoticeSeverity getSeverity() {
        return this.severity;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void onAction(BaseActivity activity) {
    }

    public void onDismiss(BaseActivity activity) {
    }

    public abstract void setChecked(boolean checked);
}
