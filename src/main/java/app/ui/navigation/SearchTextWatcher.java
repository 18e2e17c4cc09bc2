/*
 * A text watcher that passes the final text of each edit to the fragment a BaseFragmentActivity
 * shows, through onQueryChanged. Only afterTextChanged with kind 0 acts. The before and during
 * callbacks call empty helpers for every kind, so each edit yields one query holding the whole
 * current text.
 */
package app.ui.navigation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * 0 forwards edits to the shown fragment of a BaseFragmentActivity; any other value does
     * nothing.
     */
    public final int kind;
    /**
     * With kind 0 this must be a BaseFragmentActivity, since afterTextChanged casts it without a
     * check; other kinds never read it.
     */
    public final KeyEvent.Callback callback;
    public SearchTextWatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
    private final void noopAfterChange(Editable editable) {}
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                BaseFragmentActivity item = (BaseFragmentActivity) this.callback;
                // Looked up on each edit; when no fragment is shown, the text change is not passed
                // on.
                ItemActionListener listener = item.getCurrentPreferenceFragment();
                if (listener != null)
                    listener.onQueryChanged(item, String.valueOf(editable));
                break;
            default:
                noopAfterChange(editable);
                break;
        }
    }
    private final void noopBeforeChange(int start, int before, int count, CharSequence text) {}
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.kind) {
            default:
                // Every kind ends here, and the helper ignores all of its arguments.
                noopBeforeChange(start, count, after, text);
                break;
        }
    }
    private final void noopOnChange(int start, int before, int count, CharSequence text) {}
    private final void noopOnTextChange(int start, int before, int count, CharSequence text) {}
    @Override
    public final void onTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                // Handled in afterTextChanged actually
                noopOnChange(start, count, after, text);
                break;
            default:
                break;
        }

    }
}
