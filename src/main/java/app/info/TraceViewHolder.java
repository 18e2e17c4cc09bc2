package app.info;

import C2.k;

import android.widget.TextView;

import binding.SelectAppsBinding;

import com.google.android.material.card.MaterialCardView;

import s0.d0_2;

import schedule.AppConfig;

public final class TraceViewHolder extends d0_2 {

    /**
     * The item currently bound to this row. It is reassigned on every bind, and late loads compare
     * against it before they touch the views.
     */
    public AppConfig item;

    public final SelectAppsBinding binding;

    public final MaterialCardView cardView;

    public final TraceAdapter adapter;

    public TraceViewHolder(TraceAdapter adapter, SelectAppsBinding binding) {
        super((MaterialCardView) binding.b);
        this.adapter = adapter;
        this.binding = binding;
        // The card that takes the background colour and tint on each bind.
        MaterialCardView cardView = (MaterialCardView) binding.d;
        k.d("cardView", cardView);
        this.cardView = cardView;
    }

    /**
     * Debug form: the base text followed by the contents of text views f and a, each in single
     * quotes.
     */
    @Override
    public final String toString() {
        String obj = super.toString();
        SelectAppsBinding binding = this.binding;
        CharSequence text = ((TextView) binding.f).getText();
        CharSequence text2 = ((TextView) binding.a).getText();
        StringBuilder sb = new StringBuilder(obj);
        sb.append(" '");
        sb.append(text);
        sb.append("' '");
        sb.append(text2);
        sb.append("'");
        return sb.toString();
    }

}
