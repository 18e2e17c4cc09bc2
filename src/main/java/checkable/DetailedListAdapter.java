package checkable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.TextView;

import de.rallero.glimpse.R;

/**
 * Array adapter whose rows mark one position as checked and can show a second line of text for
 * each item.
 */
public final class DetailedListAdapter extends ArrayAdapter {
    public final int checkableId;
    public final int checkedPosition;
    public final CharSequence[] secondaryTexts;
    public final int textId;

    /**
     * checkedPosition is the checked position, and a value outside the list checks no row. The
     * secondary array may be null or shorter than the items.
     */
    public DetailedListAdapter(Context context, CharSequence[] items, CharSequence[] secondaryTexts, int checkedPosition) {
        super(context, R.layout.detailed_list_item, android.R.id.text1, items);
        Intrinsics.checkNotNull(items);
        this.checkableId = R.id.checkable;
        this.textId = R.id.detail;
        this.secondaryTexts = secondaryTexts;
        this.checkedPosition = checkedPosition;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view2 = super.getView(i, view, viewGroup);
        Intrinsics.checkNotNullExpressionValue(view2, "getView(...)");
        View findViewById = view2.findViewById(this.checkableId);
        if (findViewById instanceof Checkable) {
            ((Checkable) findViewById).setChecked(i == this.checkedPosition);
        }
        CharSequence[] charSequenceArr = this.secondaryTexts;
        // A missing or out-of-range secondary entry gives null, which clears the row's text view,
        // so a reused row keeps no text of the row it showed before.
        CharSequence charSequence = (charSequenceArr == null || i < 0 || i >= charSequenceArr.length) ? null : charSequenceArr[i];
        View findViewById2 = view2.findViewById(this.textId);
        if (findViewById2 instanceof TextView) {
            ((TextView) findViewById2).setText(charSequence);
        }
        return view2;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final boolean hasStableIds() {
        return true;
    }
}
