/*
 * Queries suggestions for the typed constraint through the owning c1_2 and hands the resulting
 * Cursor back to it. performFiltering builds the result on the Filter's worker thread, and
 * publishResults runs on the UI thread, passing on only a new, non-null cursor.
 */
package widget.adapter;

import W.c_2;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import q.c1_2;

public final class SuggestionFilter extends Filter {
    /**
     * Must be set before filtering starts; every method casts it to c1_2.
     */
    public c_2 adapter;

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((c1_2) this.adapter).c((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        c1_2 adapter = ((c1_2) this.adapter);
        View searchView = adapter.o;
        FilterResults results = new FilterResults();
        // A null constraint is queried as the empty string.
        String str = constraint == null ? "" : constraint.toString();
        cursor = null;
        // Only query while the view is actually shown
        if (searchView.getVisibility() == 0 && searchView.getWindowVisibility() == 0) {
            try {
                Cursor cursor2 = adapter.g(adapter.p, str);
                if (cursor2 != null) {
                    // The count is read here on the worker thread; a RuntimeException from the
                    // query or this read is logged and leaves cursor null, giving an empty result.
                    cursor2.getCount();
                    cursor = cursor2;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }

        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        c_2 adapter = this.adapter;
        Cursor cursor = adapter.g;
        Cursor c = (Cursor) results.values;
        // A null result, or the cursor already held in g, leaves the adapter unchanged.
        if (c != null && c != cursor) {
            ((c1_2) adapter).b(c);
        }
    }
}
