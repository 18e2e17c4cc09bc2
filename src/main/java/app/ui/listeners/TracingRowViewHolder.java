/*
 * Row holder for a tracing list. It keeps the row's binding, the listeners built for the row and
 * its current notice, and shows the notice's checked state with an indicator and one of two icons.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.status.Notice;
import app.view.tint.TracingRowBinding;

import s0.d0_2;

public final class TracingRowViewHolder extends d0_2
{

    public final TracingRowBinding binding;

    public final ActionClickListener refreshTask;

    public final RowClickListener editListener;
    public final RowClickListener toggleListener;

    public Notice state;
    public Drawable onIcon;
    public Drawable offIcon;


    public TracingRowViewHolder(TracingRowAdapter data, TracingRowBinding binding)
    {
        super(binding.root);
        this.binding = binding;

        // Both row listeners share this holder and the adapter and differ only in their action
        // code, 0 or 1.
        toggleListener = new RowClickListener(this, data, 0);
        editListener   = new RowClickListener(this, data, 1);

        refreshTask = new ActionClickListener(this, 1);
    }


    public final void refreshIcon()
    {
        Notice s = this.state;
        // Until a notice is assigned there is nothing to show, so the icons stay as they are.
        if(s == null)
            return;

        if(s.isChecked())
        {
            TracingRowBinding binding = this.binding;
            binding.indicator.setVisibility(View.VISIBLE);
            binding.icon.setImageDrawable(onIcon);
        }
        else
        {
            TracingRowBinding binding = this.binding;
            binding.indicator.setVisibility(View.GONE);
            binding.icon.setImageDrawable(offIcon);
        }
    }


    @Override
    public final String toString()
    {
        String s = super.toString();
        TracingRowBinding b = this.binding;
        // Appends the row's title and summary text, each in quotes, after the default description.
        return s + " '" + b.title.getText() + "' '" + b.summary.getText() + "'";
    }

}
