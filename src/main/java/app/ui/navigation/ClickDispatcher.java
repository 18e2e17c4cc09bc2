package app.ui.navigation;

import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.timepicker.MaterialTimePicker;

import de.rallero.glimpse.R;
import de.rallero.glimpse.ui.fragments.QuietTimeEditFragment;

import f1.m_2;

import listeners.ActionClickListener;
import listeners.QuietTimePickerListener;

import s0.d0_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public ClickDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void onClick(View view) {
        // 0 switch toggle, 1 time picker confirm, 2 snackbar action, any other value list item
        // click.
        switch (kind) {
            case 0:
                Object owner = first;
                Object toggle = second;
                ItemActionListener listener = ((ActionItemView)owner).getActionListener();
                // Passes the switch state after the click has flipped it.
                if (listener != null)
                    listener.onToggle(
                            (ActionItemView) owner, ((SwitchCompat)toggle).isChecked());
                break;
            case 1:
                MaterialTimePicker picker = (MaterialTimePicker) first;
                QuietTimePickerListener timeListener = (QuietTimePickerListener) second;
                com.google.android.material.timepicker.l_2 pickerTime = picker.N0;
                int hour = pickerTime.h;
                int minute = pickerTime.i;
                // Minutes since midnight; 13:30 gives 810, and hour 24 wraps to 0.
                int duration = (hour % 24) * 60 + minute;
                // Listener kind 0 sets the quiet time start, any other value the end.
                switch (timeListener.kind) {
                    case 0:
                        QuietTimeEditFragment editFrag = timeListener.fragment;
                        editFrag.getViewModel().quietTime.startMinutes = duration;
                        editFrag.updateViews();
                        break;
                    default:
                        QuietTimeEditFragment editFrag2 = timeListener.fragment;
                        editFrag2.getViewModel().quietTime.endMinutes = duration;
                        editFrag2.updateViews();
                        break;
                }
                break;
            case 2:
                m_2 snackbar = (m_2) first;
                ((ActionClickListener)second).onClick(view);
                // The action runs before the snackbar is dismissed.
                snackbar.a(1);
                break;
            default:
                d0_2 itemView = (d0_2) first;
                t1.a_2 hook = (t1.a_2) second;
                C2.k.e("$this_attachToView", hook);
                View itemRoot = itemView.e;
                Object tag = itemRoot.getTag(R.id.fastadapter_item_adapter);
                r1.a_2 item = null;
                q1.d_2 fastAdapter = tag instanceof q1.d_2 ? (q1.d_2)tag : null;
                if (fastAdapter != null) {
                    int pos = itemView.b();
                    // -1 means the holder is no longer bound to a position, so the click is
                    // dropped.
                    if (pos != -1) {
                        Object itemTag = itemRoot.getTag(R.id.fastadapter_item);
                        if ((itemTag instanceof s1.a_2 ? (s1.a_2)itemTag : null) != null) {
                            q1.a_2 clickHook = (q1.a_2) hook;
                            C2.k.d("v", view);
                            // A position outside the item count leaves item null.
                            if (pos >= 0 && pos < fastAdapter.g) {
                                fastAdapter.k_2.getClass();
                                SparseArray arr = fastAdapter.f;
                                int indexOfKey = arr.indexOfKey(pos);
                                if (indexOfKey < 0)
                                    indexOfKey = ~indexOfKey - 1;
                                item = (r1.a_2)arr.valueAt(indexOfKey);
                            }
                            if (item != null) {
                                v.a_2 iterator = (v.a_2) ((v.d_2) fastAdapter.i.values()).iterator();
                                if (iterator.hasNext()) {
                                    iterator.next().getClass();
                                    throw new ClassCastException();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
