/*
 * Shows one of three HTML texts from the holder's link in a rounded message dialog, chosen by the
 * type fixed at construction. 0 shows the description, 1 the details, and any other value the
 * terms. Each branch follows the same steps: skip when the text is empty, build the dialog, set
 * its message from the parsed HTML, show it, then make links in the message view tappable.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import alert.DialogParams;
import alert.MessageDialog;
import dialogs.RoundedDialog;
import markup.HtmlText;

public final class LinkDialogClickListener implements View.OnClickListener {
    public final int type;
    public final ItemModel holder;
    public final Context context;

    public LinkDialogClickListener(ItemModel ownerHandle, Context context, int i) {
        this.type = i;
        this.holder = ownerHandle;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Context ctx = this.context;
                ItemModel holder = this.holder;
                // TextUtils.isEmpty is true for both null and an empty string, so neither opens a
                // dialog.
                if (!TextUtils.isEmpty(holder.link.description)) {
                    // Any failure while building, showing or adjusting the dialog is swallowed, so
                    // the click does nothing.
                    try {
                        RoundedDialog dialog = new RoundedDialog(ctx);
                        String description = holder.link.description;
                        ((DialogParams) dialog.params).message = HtmlText.fromHtml(description == null ? "" : description);
                        MessageDialog alertDialog = dialog.create();
                        // The message view lookup runs after show() and is null-checked, so a
                        // dialog without android.R.id.message skips the link setup instead of
                        // failing.
                        alertDialog.show();
                        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
                        if (messageView != null) {
                            // LinkMovementMethod makes links in the parsed HTML respond to taps.
                            // Without it they would display but do nothing.
                            messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 1:
                Context ctx2 = this.context;
                ItemModel holder2 = this.holder;
                // This branch takes the same steps as case 0, using the details text.
                if (!TextUtils.isEmpty(holder2.link.details)) {
                    try {
                        RoundedDialog dialog2 = new RoundedDialog(ctx2);
                        String details = holder2.link.details;
                        ((DialogParams) dialog2.params).message = HtmlText.fromHtml(details == null ? "" : details);
                        MessageDialog alertDialog2 = dialog2.create();
                        alertDialog2.show();
                        TextView messageView2 = (TextView) alertDialog2.findViewById(android.R.id.message);
                        if (messageView2 != null) {
                            messageView2.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
                Context ctx3 = this.context;
                ItemModel holder3 = this.holder;
                // This branch takes the same steps as case 0, using the terms text.
                if (!TextUtils.isEmpty(holder3.link.terms)) {
                    try {
                        RoundedDialog dialog3 = new RoundedDialog(ctx3);
                        String terms = holder3.link.terms;
                        ((DialogParams) dialog3.params).message = HtmlText.fromHtml(terms == null ? "" : terms);
                        MessageDialog alertDialog3 = dialog3.create();
                        alertDialog3.show();
                        TextView messageView3 = (TextView) alertDialog3.findViewById(android.R.id.message);
                        if (messageView3 != null) {
                            messageView3.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }
}
