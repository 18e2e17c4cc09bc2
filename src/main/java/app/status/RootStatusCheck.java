/*
 * The coroutine body behind RootStatusViewModel.refresh. It probes for root and stores the outcome
 * in the view model's status LiveData, writing only when the value changes. An unrooted device
 * gives None. A rooted device gives Available unless the screen-off method setting is 1 and
 * FeatureFlags.enabled is on. In that case it goes back to Unknown when notification-listener
 * access is missing; otherwise it asks whether root access is given and records AvailableGranted
 * or AvailableNotGranted.
 */
package app.status;

import androidx.lifecycle.MutableLiveData;

import app.build.FeatureFlags;
import app.permission.PermissionDefs;
import app.settings2.GlobalState;
import app.shell.RootShell;

import de.rallero.glimpse.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RootStatusCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RootStatusViewModel viewModel;

    public RootStatusCheck(RootStatusViewModel rootStatusViewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = rootStatusViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resultContinuation) {
        MutableLiveData statusData = this.viewModel._status;
        // Rethrows if the coroutine resumed with a failure, before any probing starts.
        ResultKt.throwOnFailure(resultContinuation);
        GlobalState.getGlobalState().logger.log("RootStatusViewModel", "MSG_QUERY root status");
        boolean rooted = RootShell.isRootAvailable();
        RootStatus value = RootStatus.None;
        if (rooted) {
            GlobalState globalState = GlobalState.getGlobalState();
            // Only screen-off method 1 with the flag on takes the detailed check; every other case
            // falls through to plain Available.
            if (globalState.settings().screenOffMethod.getInt() == 1) {
                if (FeatureFlags.enabled) {
                    // Without notification-listener access, the root query is skipped entirely.
                    if (!PermissionDefs.notificationListener.isGranted(App.appContext)) {
                        Object current = statusData.getValue();
                        RootStatus unknown = RootStatus.Unknown;
                        if (current != unknown) {
                            statusData.setValue(unknown);
                        }
                        return Unit.INSTANCE;
                    }
                    GlobalState appState = GlobalState.getGlobalState();
                    // Root is probed a second time; if it now reports absent, value stays None and
                    // None is what gets published.
                    if (!RootShell.isRootAvailable()) {
                        appState.logger.log("GSC", "device is not rooted");
                    } else {
                        boolean toggleFlag = false;
                        try {
                            // After the query, the root shell is closed and the static reference
                            // cleared, so rootShell does not keep the closed shell.
                            toggleFlag = RootShell.isAccessGiven();
                            RootShell.log("Request to close all shells!");
                            RootShell.log("Request to close root shell!");
                            RootShell rootShell = RootShell.rootShell;
                            if (rootShell != null) {
                                rootShell.close();
                                RootShell.rootShell = null;
                            }
                        } catch (Exception e) {}
                        if (toggleFlag) {
                            appState.logger.log("GSC", "device rooted, root granted");
                            value = RootStatus.AvailableGranted;
                        } else {
                            appState.logger.log("GSC", "device rooted, root not granted");
                            value = RootStatus.AvailableNotGranted;
                        }
                    }
                    // Identity comparison is exact for enum constants, so observers are not
                    // notified again for an unchanged status.
                    if (statusData.getValue() != value) {
                        statusData.setValue(value);
                    }
                    GlobalState.getGlobalState().logger.log("RootStatusViewModel", "newRootStatus " + value);
                    return Unit.INSTANCE;
                }
            }
            Object current = statusData.getValue();
            RootStatus available = RootStatus.Available;
            if (current != available) {
                statusData.setValue(available);
            }
        } else if (statusData.getValue() != value) {
            statusData.setValue(value);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a copy bound to the given continuation and runs its body straight away, always
        // returning Unit.
        RootStatusCheck check = (RootStatusCheck) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        check.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RootStatusCheck(this.viewModel, completion);
    }
}
