package app.ui.navigation;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.mikepenz.aboutlibraries.ui.LibsActivity;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import q.W0_2;

/**
 * The library role R8 had merged into SearchTextWatcher (appcompat SearchView's text watcher
 * feeding the aboutlibraries filter); the real libraries serve it, so this file stays out of the
 * build.
 */
final class SearchTextWatcherLibraryRoles {
    final Object callback;

    SearchTextWatcherLibraryRoles(Object callback) {
        this.callback = callback;
    }

    void onTextChanged(CharSequence text) {
        // The single-case switch always takes the default branch.
        switch (1) {
            default:
                SearchView view = (SearchView) this.callback;
                // The new text is cached before the button and hint views are updated, since those
                // read it.
                view.e0 = view.t.getText();
                boolean hasText = !TextUtils.isEmpty(view.e0);
                view.v(hasText);
                // GONE unless the hint condition below turns A visible.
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
                    // The listener gets a String copy of the text; d0 is set to the same string
                    // afterwards.
                    String newText = text.toString();
                    // Assumes the query listener is a LibsActivity; any other listener throws
                    // ClassCastException.
                    LibsSupportFragment libsFrag =
                            ((LibsActivity)onQueryChangeListener).C;
                    if (libsFrag == null) {
                        C2.k.i("fragment");
                        // throw null raises a NullPointerException if the call before it returns,
                        // so a missing fragment never reaches the filter.
                        throw null;
                    }
                    // Filtering runs with the same string that d0 stores next, so the compared
                    // text and the filtered text agree.
                    libsFrag.d0.h.filter(newText);
                }
                // Remembered after the listener call so the next change is compared against it.
                view.d0 = text.toString();
                break;
        }
    }
}
