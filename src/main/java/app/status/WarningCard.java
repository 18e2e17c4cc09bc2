/*
 * Holds a generic notice whose severity and resources come from the caller, with level taken from
 * the last constructor argument. Level changes nothing in the methods here: showStackBadge returns
 * false for every level, and isEnabled and setEnabled use the same enabled field in every branch.
 * The constructor does not assign enabled or dismissible, so both start at Java's default of
 * false.
 */
package app.status;

public final class WarningCard extends Notice {
    public final int level;
    public boolean enabled;
    public boolean dismissible;

    @Override
    public final boolean isDismissible() {
        return this.dismissible;
    }

    @Override
    public final boolean showStackBadge() {
        switch (this.level) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        switch (this.level) {
            case 0: {
                return this.enabled;
            }
            case 1: {
                return this.enabled;
            }
            case 2: {
                return this.enabled;
            }
            default: {
                return this.enabled;
            }
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        switch (this.level) {
            case 0: {
                this.enabled = bl;
                return;
            }
            case 1: {
                this.enabled = bl;
                return;
            }
            case 2: {
                this.enabled = bl;
                return;
            }
            default: {
                this.enabled = bl;
                return;
            }
        }
    }

    public WarningCard(NoticeSeverity sev, int title, CharSequence description, CharSequence subdescription, int button, int icon, int n) {
        // Passes six of the seven arguments to Notice unchanged; n only sets level.
        super(sev, title, description, subdescription, button, icon);
        this.level = n;
    }
}
