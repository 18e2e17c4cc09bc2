/*
 * Function1 callback with three behaviors chosen by kind. Kind 0 cancels a pending TaskRunnable on
 * an AppHost's handler and ignores the invoke argument. Kind 1 colors an InfoViewHolder's text and
 * divider from the TypedArray passed to invoke. Every other kind colors a CardViewHolder the same
 * way. The argument holds a Context only for the coloring kinds, and every call returns
 * Unit.INSTANCE.
 */
package app.ui;

import compat.ColorCompat;

import theme.ThemeUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import functions.Function1;

import holders.CardViewHolder;
import holders.InfoViewHolder;

import base.Unit;

/**
 * Callback whose action is selected by {@code kind}: it either removes a pending runnable
 * or applies the colors of a typed array to the views of a holder.
 */
public final class StyleApplier implements Function1 {
    /**
     * Selects the branch in invoke and fixes the runtime types expected for target and argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public StyleApplier(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                AppHost appHost = (AppHost) target;
                TaskRunnable taskRunnable = (TaskRunnable) argument;
                // Removes only pending posts of this exact runnable instance from the host's
                // handler. A run already in progress is not affected.
                appHost.handler.removeCallbacks(taskRunnable);
                break;
            }
            case 1: {
                InfoViewHolder holder = (InfoViewHolder) target;
                Context context = (Context) argument;
                TypedArray typedArray = (TypedArray) obj;
                // The numbers are attribute indices into the typed array. Both labels share index
                // 2, and all three values share index 7.
                holder.header.setTextColor(typedArray.getColorStateList(3));
                holder.firstLabel.setTextColor(typedArray.getColorStateList(2));
                holder.secondLabel.setTextColor(typedArray.getColorStateList(2));
                View view = holder.divider;
                // If index 1 is absent, the divider color comes from a theme attribute. If the
                // theme lacks that attribute too, it comes from a color resource.
                view.setBackgroundColor(typedArray.getColor(1, ThemeUtil.resolveColor(
                    context,
                    2130968579,
                    ColorCompat.getColor(context, 2131099676)
                )));
                holder.firstValue.setTextColor(typedArray.getColorStateList(7));
                holder.secondValue.setTextColor(typedArray.getColorStateList(7));
                holder.thirdValue.setTextColor(typedArray.getColorStateList(7));
                break;
            }
            // Any kind other than 0 and 1 lands here, so target must be a CardViewHolder.
            default: {
                CardViewHolder holder = (CardViewHolder) target;
                Context context = (Context) argument;
                TypedArray typedArray = (TypedArray) obj;
                holder.card.setCardBackgroundColor(typedArray.getColor(0, ThemeUtil.resolveColor(
                    context,
                    2130968578,
                    ColorCompat.getColor(context, 2131099674)
                )));
                // The ripple color is read right after the background is set and kept on the
                // holder.
                holder.rippleColor = holder.card.getRippleColor();
                holder.title.setTextColor(typedArray.getColorStateList(6));
                holder.firstText.setTextColor(typedArray.getColorStateList(5));
                // Both dividers use index 4 with the same theme and resource fallback chain.
                holder.firstDivider.setBackgroundColor(typedArray.getColor(4, ThemeUtil.resolveColor(
                    context,
                    2130968582,
                    ColorCompat.getColor(context, 2131099676)
                )));
                holder.secondText.setTextColor(typedArray.getColorStateList(5));
                holder.secondDivider.setBackgroundColor(typedArray.getColor(4, ThemeUtil.resolveColor(
                    context,
                    2130968582,
                    ColorCompat.getColor(context, 2131099676)
                )));
                holder.thirdText.setTextColor(typedArray.getColorStateList(5));
                holder.fourthText.setTextColor(typedArray.getColorStateList(5));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
