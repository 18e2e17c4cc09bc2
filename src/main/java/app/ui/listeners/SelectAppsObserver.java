/*
 * Serves as a one-argument callback for a SelectAppsFragment, with the variant deciding how the
 * argument is read. Variant 0 expects an Integer menu id and sets the action chip's text to a
 * matching string resource. Variant 1 and all other variants expect a List and hand it to the
 * fragment's source or selected adapter by launching an UpdateListJob in that adapter's coroutine
 * scope. Each branch returns Unit, the value the callback's signature requires.
 */
package app.ui.listeners;


import de.rallero.glimpse.R;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import glimpse.apps.SelectedAppsAdapter;
import glimpse.apps.UpdateListJob;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SelectAppsObserver implements Function1<Object, Object> {
    public final int variant;
    public final SelectAppsFragment fragment;

    public SelectAppsObserver(SelectAppsFragment selectAppsFragment, int i) {
        this.variant = i;
        this.fragment = selectAppsFragment;
    }

    private final Object submitSourceApps(SelectAppsFragment selectAppsFragment, List apps) {
        SelectedAppsAdapter selectedAppsAdapter = selectAppsFragment.sourceAppsAdapter;
        // launch returns at once, and the job applies the list later in the adapter's scope.
        // EmptyCoroutineContext adds nothing to that scope's context, and DEFAULT schedules the
        // job immediately.
        BuildersKt.launch(selectedAppsAdapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateListJob(selectedAppsAdapter, apps, null));
        return Unit.INSTANCE;
    }

    private final Object submitSelectedApps(SelectAppsFragment selectAppsFragment, List apps) {
        SelectedAppsAdapter selectedAppsAdapter = selectAppsFragment.selectedAdapter;
        BuildersKt.launch(selectedAppsAdapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateListJob(selectedAppsAdapter, apps, null));
        return Unit.INSTANCE;
    }

    private final Object updateChipText(SelectAppsFragment selectAppsFragment, int menuId) {
        // An id not listed below keeps this default, so an unknown menu item still gives the chip
        // a label.
        int text = 2131886223;
        switch (menuId) {
            case R.id.always:
                text = 2131886224;
                break;
            case R.id.locked:
                text = 2131886252;
                break;
            case R.id.silent:
                text = 2131886516;
                break;
            case R.id.story:
                text = 2131886298;
                break;
            case R.id.unlocked:
                text = 2131886554;
                break;
            case R.id.user:
                text = 2131886587;
                break;
        }
        selectAppsFragment.binding.actionChip.setText(text);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // A non-Integer argument throws ClassCastException, and null passes the cast but
                // throws NullPointerException on unboxing.
                return updateChipText(this.fragment, ((Integer) obj).intValue());
            case 1:
                return submitSourceApps(this.fragment, (List) obj);
            default:
                return submitSelectedApps(this.fragment, (List) obj);
        }
    }
}
