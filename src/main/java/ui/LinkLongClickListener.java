/*
 * A long-click listener whose action is chosen by a type fixed at construction, and whose two
 * untyped fields are cast according to that type. Types 0 to 2 expect a LinkItem and a Context and
 * return true after running a link action. Any other type expects a view holder and an adapter
 * host and reads selection state from tags on the holder's view.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import adapter.LongClickHook;
import adapter.SelectionState;
import checks.NullChecks;
import collections.ItemCollection;
import collections.ItemIterator;
import hooks.AdapterHost;
import items.AbstractItemFactory;
import links.LinkInfo;
import links.LinkPreview;
import recycler.BaseViewHolder;
import selection.SelectionEntry;

public final class LinkLongClickListener implements View.OnLongClickListener {
    public final int actionType;
    public final Object target;
    public final Object extra;

    public LinkLongClickListener(Object obj, int i, Object obj2) {
        this.actionType = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (actionType) {
            case 2:
                LinkItem item = (LinkItem) target;
                Context context = (Context) extra;

                NullChecks.checkNotNull(context);
                // This is the same hand-off as the click listener's default case.
                LinkItem.openLinkInfo(context, item.source, item.info);
                return true;
            case 1:
                LinkItem item1 = (LinkItem) target;
                Context context1 = (Context) extra;

                NullChecks.checkNotNull(context1);
                LinkInfo linkInfo = item1.info;
                String url = linkInfo.url;
                // An empty address is treated like a missing one, so the preview's address is
                // tried next.
                if (url == null || url.length() <= 0) url = null;
                if (url == null) {
                    // Fall back to the preview's address when the link has none of its own
                    LinkPreview preview = linkInfo.preview;
                    url = preview != null ? preview.url : null;
                    if (url == null) url = "";
                }
                try {
                    context1.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return true;
            case 0:
                LinkItem item2 = (LinkItem) target;
                Context context2 = (Context) extra;

                NullChecks.checkNotNull(context2);
                String url2 = item2.info.url;
                // Null becomes an empty string, so Uri.parse always gets a string. Any failure to
                // start the activity is swallowed.
                if (url2 == null) url2 = "";
                try {
                    context2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
                } catch (Exception ignored) {
                }
                return true;
            default:
                BaseViewHolder holder = (BaseViewHolder) target;
                AdapterHost host = (AdapterHost) extra;
                NullChecks.checkNotNullParameter("$this_attachToView", host);
                // The adapter and the bound item are stored as tags on the item view
                Object tagObj = holder.itemView.getTag(2131296516);
                SelectionEntry selectionEntry = null;
                SelectionState selectionState;
                // A missing tag, or a tag of another type, leaves the state null and the long
                // click unconsumed.
                if (tagObj instanceof SelectionState) {
                    selectionState = (SelectionState) tagObj;
                } else {
                    selectionState = null;
                }
                if (selectionState == null) {
                    return false;
                }
                int bindingPosition = holder.getBindingPosition();
                if (bindingPosition == -1) {
                    return false;
                }
                // The factory tag is read only after the position check, and without an item
                // factory there the event is left unconsumed.
                Object factoryTag = holder.itemView.getTag(2131296515);
                if (!(factoryTag instanceof AbstractItemFactory)) {
                    return false;
                }
                LongClickHook hook = (LongClickHook) host;
                NullChecks.checkArgumentNotNull("v", v);
                // Only positions below the state's item count are looked up. Any other position
                // leaves the entry null and falls through to return false.
                if (bindingPosition >= 0 && bindingPosition < selectionState.itemCount) {
                    selectionState.owner.getClass();
                    SparseArray spCounts = selectionState.entries;
                    // indexOfKey returns the bitwise complement of the insertion point when the
                    // position is not a key, and ~index - 1 then picks the entry with the next
                    // smaller key. For example, with keys 0, 5 and 9, position 7 gives -3, then 2
                    // - 1 = 1, which is the entry at key 5.
                    int index = spCounts.indexOfKey(bindingPosition);
                    if (index < 0) {
                        index = ~index - 1;
                    }
                    selectionEntry = (SelectionEntry) spCounts.valueAt(index);
                }
                if (selectionEntry != null) {
                    ItemIterator it = (ItemIterator) ((ItemCollection) selectionState.items.values()).iterator();
                    if (it.hasNext()) {
                        it.next().getClass();
                        throw new ClassCastException();
                    }
                }
                return false;
        }
    }
}
