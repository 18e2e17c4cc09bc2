/*
 * A click listener whose action is chosen by an integer fixed at construction. 0 opens the link's
 * own address, and 1 opens that address or, if it is missing, the preview's. Any other value
 * passes the item's source and link info to LinkItem.openLinkInfo. The context is null-checked on
 * every click.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import checks.NullChecks;
import links.LinkInfo;
import links.LinkPreview;

public final class LinkClickListener implements View.OnClickListener {
    public final int actionType;
    public final LinkItem item;
    public final Context context;

    public LinkClickListener(LinkItem item, Context context, int i) {
        this.actionType = i;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                Context context2 = this.context;
                NullChecks.checkNotNull(context2);
                String url = this.item.info.url;
                // A null address becomes an empty string, so Uri.parse always gets a string. Any
                // failure to start the activity, such as no app handling the intent, is swallowed.
                if (url == null) url = "";
                try {
                    context2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return;
            case 1:
                Context context3 = this.context;
                NullChecks.checkNotNull(context3);
                LinkInfo linkInfo = this.item.info;
                String url2 = linkInfo.url;
                // An empty address counts as missing, so both null and an empty string move on to
                // the preview.
                if (url2 == null || url2.length() <= 0) url2 = null;
                if (url2 == null) {
                    // Fall back to the preview's address when the link has none of its own
                    LinkPreview preview = linkInfo.preview;
                    url2 = preview != null ? preview.url : null;
                    if (url2 == null) url2 = "";
                }
                try {
                    context3.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
                } catch (Exception ignored) {
                }
                return;
            default:
                Context context = this.context;
                NullChecks.checkNotNull(context);
                LinkItem item = this.item;
                LinkItem.openLinkInfo(context, item.source, item.info);
                return;
        }
    }
}
