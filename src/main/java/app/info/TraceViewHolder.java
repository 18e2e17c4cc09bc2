/*
 * View holder for one trace card. It keeps the row's binding, its card, the owning adapter and the
 * entry last bound, and onBindViewHolder overwrites that entry on each bind. AppInfoTask compares
 * that entry with its own to decide whether its late result still applies.
 */
package app.info;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.TraceItemBinding;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;

import schedule.AppConfig;

public final class TraceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until the first bind, then the entry currently shown. It is reassigned on every rebind
     * of a recycled holder.
     */
    public AppConfig item;

    public final TraceItemBinding binding;

    public final MaterialCardView cardView;

    public final TraceAdapter adapter;

    public TraceViewHolder(TraceAdapter adapter, TraceItemBinding binding) {
        // The binding's root view becomes itemView, which onBindViewHolder uses to obtain a
        // Context.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        MaterialCardView cardView = binding.cardView;
        // Throws if the binding has no card view, so cardView is non-null afterwards.
        Intrinsics.checkNotNullExpressionValue(cardView, "cardView");
        this.cardView = cardView;
    }

    /**
     * Debug form: the base text followed by the contents of the app label and the description,
     * each in single quotes.
     */
    @Override
    public final String toString() {
        String obj = super.toString();
        TraceItemBinding binding = this.binding;
        CharSequence text = binding.packageName.getText();
        CharSequence text2 = binding.traceDescription.getText();
        StringBuilder sb = new StringBuilder(obj);
        sb.append(" '");
        sb.append(text);
        sb.append("' '");
        sb.append(text2);
        sb.append("'");
        return sb.toString();
    }

}
