package glimpse.screen;

// Library code (appcompat AlertController.ButtonHandler, localbroadcastmanager's delivery,
// PreferenceFragmentCompat's bind handler, a message handler) that R8 had merged into
// GlimpseHandler as types 1-4. The real libraries supply it; this file stays out of the build
// (README).

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import app.glimpse.util.TaggedPair;
import app.settings2.GlobalState;
import de.rallero.glimpse.service.activity.ScreenOffActivity;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import broadcast.ReceiverEntry;
import broadcast.ReceiverRegistry;
import prefs.PreferenceAdapter;
import messages.MessageController;

final class GlimpseHandlerLibraryRoles {
    public final void handleMessage(Message message) {
        // type is fixed at construction and selects the role: 1 dialog buttons, 2 broadcast
        // delivery, 3 preference binding, any other value message display.
        switch (this.type) {
            case 1: {
                int i = message.what;
                // These are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE.
                // The dialog is held weakly, so a collected one reaches the listener as null.
                if (i == -3 || i == -2 || i == -1)
                    ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)((WeakReference)this.target).get(), message.what);
                else if (i == 1)
                    ((DialogInterface)message.obj).dismiss();
                // Any other what value is ignored for this type.
                return;
            }
            case 2:
                // Drains pending in passes and returns only when a pass finds it empty. Broadcasts
                // queued while delivering are handled by the next pass.
                if (message.what == 1) {
                // For type 2 the target must be the ReceiverRegistry.
                ReceiverRegistry receiverRegistry = (ReceiverRegistry)this.target;
                do {
                    int size;
                    TaggedPair[] pairs;
                    synchronized (receiverRegistry.lock) {
                        // Other threads can keep queuing while the snapshot taken here is
                        // delivered.
                        size = receiverRegistry.pending.size();
                        if (size <= 0)
                            return;
                        pairs = new TaggedPair[size];
                        receiverRegistry.pending.toArray(pairs);
                        // The copy and the clear happen under one lock. A broadcast queued by
                        // another thread lands in either this pass or the next, so it is never
                        // lost or delivered twice.
                        receiverRegistry.pending.clear();
                    }
                    // Deliver the taken broadcasts outside the lock
                    for (int i = 0; i < size; i++) {
                        TaggedPair taggedPair = pairs[i];
                        // Receivers of one broadcast are called in list order, each on this
                        // handler's thread.
                        int count = ((ArrayList) taggedPair.second).size();
                        for (int j = 0; j < count; j++) {
                            ReceiverEntry receiverEntry = (ReceiverEntry) ((ArrayList) taggedPair.second).get(j);
                            // Entries disabled after the snapshot was taken are still skipped.
                            if (!receiverEntry.disabled)
                                receiverEntry.receiver.onReceive(receiverRegistry.context, (Intent) taggedPair.first);
                        }
                    }
                } while (true);
            }
                // Messages other than 1 fall through to the base handler.
                super.handleMessage(message);
                return;
            case 3:
                if (message.what == 1) {
                    // Only what 1 is handled; other messages of this type are dropped without
                    // calling the base handler.
                    PreferenceFragmentCompat preferenceFragment = (PreferenceFragmentCompat)this.target;
                    PreferenceGroup preferenceGroup = preferenceFragment.mPreferenceManager.mPreferenceScreen;
                    if (preferenceGroup != null) {
                        // The adapter is set before onAttached. Without a screen, only
                        // onBindPreferences runs.
                        preferenceFragment.mList.setAdapter(new PreferenceAdapter(preferenceGroup));
                        preferenceGroup.onAttached();
                    }
                    // Runs even when no screen is set, so the fragment's bind hook always follows
                    // a type 3, what 1 message.
                    preferenceFragment.onBindPreferences();
                }
                return;
            default: {
                // Every type other than 1 to 3 lands here, so target must then be a
                // MessageController.
                MessageController messageController = (MessageController)this.target;
                // A missing action key reads as 0, so such a message shows nothing.
                if (message.getData().getInt("action") == 1)
                    messageController.showText(messageController.context, message.getData().getString("text"));
                return;
            }
        }
    }

    /**
     * handleMessage runs on this looper's thread. The target must be of the kind that type
     * expects.
     */
    public GlimpseHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }
    /**
     * Binds to the calling thread's Looper. target stays null until set from outside.
     */
    public GlimpseHandler() {
        // Defaults to type 1, the dialog button role.
        this.type = 1;
    }
    /**
     * Also binds to the calling thread's Looper.
     */
    public GlimpseHandler(MessageController messageController) {
        // Type 4 reaches the default branch, which shows the text carried in a message.
        this.type = 4;
        this.target = messageController;
    }
}
