package app.status;

import androidx.lifecycle.F_2;

import config.RootConfig;

import app.settings2.GlobalState;

import de.rallero.glimpse.App;

import functions.TwoArgFunction;

import lambdas.SuspendBlock;

import lang.UnitValue;
import lang.ValueHolder;

import permission.Permissions;

import platform.PlatformInfo;

import root.RootProvider;

import rootcheck.RootChecks;

import runtime.Resumable;
import runtime.ShellAccess;

import shell.ShellSession;

import util.AppUtils;

public final class RootStatusCheck extends SuspendBlock implements TwoArgFunction {
    public final RootStatusViewModel viewModel;

    public RootStatusCheck(RootStatusViewModel rootStatusViewModel, Resumable completion) {
        super(completion);
        this.viewModel = rootStatusViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resultContinuation) {
        F_2 statusData = this.viewModel._status;
        AppUtils.throwOnFailure(resultContinuation);
        GlobalState.getGlobalState().logger.log("RootStatusViewModel", "MSG_QUERY root status");
        RootProvider provider = RootChecks.provider;
        boolean rooted = provider.detector().isRooted();
        RootStatus value = RootStatus.None;
        if (rooted) {
            GlobalState globalState = GlobalState.getGlobalState();
            // Permission and shell probing only happen when rootMode is 1 and the platform is
            // supported; in every other rooted case the status becomes Available.
            if (globalState.settings().screenOffMethod.getInt() == 1) {
                ValueHolder rootConfig = RootConfig.holder;
                if (PlatformInfo.isSupported()) {
                    // Without the primary permission the status drops back to Unknown and nothing
                    // more is probed.
                    if (!Permissions.primary.isGranted(App.appContext)) {
                        Object current = statusData.d();
                        RootStatus unknown = RootStatus.Unknown;
                        if (current != unknown) {
                            statusData.f(unknown);
                        }
                        return UnitValue.INSTANCE;
                    }
                    GlobalState appState = GlobalState.getGlobalState();
                    // Detection is run again here. If it now reports not rooted, value stays None.
                    if (!provider.detector().isRooted()) {
                        appState.logger.log("GSC", "device is not rooted");
                    } else {
                        boolean toggleFlag = false;
                        // Any exception while probing or closing shells is swallowed and counts as
                        // root not granted.
                        try {
                            // The grant result is read before the shells are closed.
                            toggleFlag = ShellAccess.isRootGranted();
                            ShellAccess.log("Request to close all shells!");
                            ShellAccess.log("Request to close normal shell!");
                            ShellSession normalShell = ShellSession.normalSession;
                            if (normalShell != null) {
                                normalShell.close();
                            }
                            ShellAccess.log("Request to close root shell!");
                            ShellSession rootShell = ShellSession.rootSession;
                            if (rootShell != null) {
                                rootShell.close();
                            }
                            ShellAccess.log("Request to close custom shell!");
                        } catch (Exception e) {}
                        if (toggleFlag) {
                            appState.logger.log("GSC", "device rooted, root granted");
                            value = RootStatus.AvailableGranted;
                        } else {
                            appState.logger.log("GSC", "device rooted, root not granted");
                            value = RootStatus.AvailableNotGranted;
                        }
                    }
                    if (statusData.d() != value) {
                        statusData.f(value);
                    }
                    GlobalState.getGlobalState().logger.log("RootStatusViewModel", "newRootStatus " + value);
                    return UnitValue.INSTANCE;
                }
            }
            Object current = statusData.d();
            RootStatus available = RootStatus.Available;
            if (current != available) {
                statusData.f(available);
            }
        } else if (statusData.d() != value) {
            statusData.f(value);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away on a new instance and returns Unit; invokeSuspend never
        // suspends.
        RootStatusCheck check = (RootStatusCheck) create(obj, (Resumable) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        check.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new RootStatusCheck(this.viewModel, completion);
    }
}
