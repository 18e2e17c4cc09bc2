package summary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.rallero.glimpse.R;

import helper.PreferenceHelper;
import prefs.HelperHost;
import settings.SwitchLink;

/**
 * A text shown in a preference row under its summary. Kind 0: the hint line of the target, a
 * PreferenceHelper (its flag, enabled, shows it as a warning); kind 4: the value of a switch link's
 * target, shown in the row of the link's source.
 */
public final class SummaryProvider {
    public final Object target;
    public final int kind;
    public CharSequence data;
    public boolean enabled;

    public SummaryProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Shows data in the row that shows the target now; a row not bound shows it when bound. */
    public void updatePreferenceSummary() {
        // A link's provider has no view of its own. It hands its text to the source's holder,
        // which shows it. A source without a helper shows nothing.
        if (kind == 4) {
            Object source = ((SwitchLink) target).source;
            if (source instanceof HelperHost) {
                SummaryProvider holder = ((HelperHost) source).getHelper().summaryHolder;
                holder.data = data;
                holder.updatePreferenceSummary();
            }
            return;
        }
        PreferenceHelper helper = (PreferenceHelper) target;
        TextView view = helper.summaryView;
        // The tag check skips a view that is now bound to another preference, as in a recycled
        // row. That row gets the text when show runs on binding.
        if (view != null && view.getTag() == helper) {
            show(view);
        }
    }

    /** Writes the preference's summary and this text, on its own line, into the summary view. */
    public void show(TextView view) {
        CharSequence summary = ((PreferenceHelper) target).preference.getSummary();
        // Without data, the view shows only the summary and is hidden when that is empty too.
        if (TextUtils.isEmpty(data)) {
            view.setText(summary);
            view.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(summary)) {
            text.append(summary).append('\n');
        }
        // Only data is coloured, from start on. Example: summary "On" gives "On\n", so start is 3.
        int start = text.length();
        text.append(data);
        if (enabled) {
            Context context = view.getContext();
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.preference_flag)),
                    start, text.length(), 0);
        }
        view.setText(text);
        // Visible in every case here, because data is not empty.
        view.setVisibility(View.VISIBLE);
    }
}
