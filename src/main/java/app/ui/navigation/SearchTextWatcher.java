package app.ui.navigation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.mikepenz.aboutlibraries.ui.LibsActivity;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import q.W0_2;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * 0 forwards edits to an ActionItemView; any other value drives a SearchView.
     */
    public final int kind;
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
                ActionItemView item = (ActionItemView) this.callback;
                ItemActionListener listener = item.getActionListener();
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
                // The last three arguments reach the no-op in a different order than they arrived.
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
                SearchView view = (SearchView) this.callback;
                // The new text is cached before the button and hint views are updated, since those
                // read it.
                view.e0 = view.t.getText();
                boolean hasText = !TextUtils.isEmpty(view.e0);
                view.v(hasText);
                int visibility = View.GONE;
                // The hint shows only when the search view is iconified-by-default, expanded and
                // empty.
                if (view.c0 && !view.S_3 && !hasText) {
                    view.y.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
                view.A.setVisibility(visibility);
                view.r();
                view.u();
                // The listener fires only when the text differs from the last one seen, so
                // restoring the same text does not filter again.
                if (view.O != null && !TextUtils.equals(text, view.d0)) {
                    W0_2 onQueryChangeListener = view.O;
                    String newText = text.toString();
                    // Assumes the query listener is a LibsActivity; any other listener throws
                    // ClassCastException.
                    LibsSupportFragment libsFrag =
                            ((LibsActivity)onQueryChangeListener).C;
                    if (libsFrag == null) {
                        C2.k.i("fragment");
                        throw null;
                    }
                    libsFrag.d0.h.filter(newText);
                }
                // Remembered after the listener call so the next change is compared against it.
                view.d0 = text.toString();
                break;
        }

    }
}
