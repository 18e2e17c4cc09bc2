/*
 * Mirrors whether the default display is on into the shared ScreenState and logs each reported
 * state. start() creates a single instance, pushes the current display state once, then registers
 * the instance so later changes arrive on the global handler. stop() unregisters the instance and
 * clears it, so a later start() builds a fresh one.
 */
package app.core;

import app.device.ScreenState;
import app.device.StateHolder;
import app.settings2.GlobalState;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import de.rallero.glimpse.App;

/**
 * A [DisplayManager.DisplayListener] that updates the [ScreenState]
 * from the state of the default display. Changes of any other display
 * are ignored.
 */
public final class DisplayStateListener implements DisplayManager.DisplayListener {

	public final DisplayManager displayManager =
			(DisplayManager)App.appContextAlias.getSystemService(Context.DISPLAY_SERVICE);


	@Override
	public final void onDisplayAdded(int displayId) {
	}


	@Override
	public final void onDisplayChanged(int displayId) {
		// Other displays, such as a secondary or virtual one, never touch ScreenState.
		if (displayId != Display.DEFAULT_DISPLAY) return;

		Display display = displayManager.getDisplay(displayId);
		StateHolder holder = ScreenState.holder;

		// A missing display or any state other than STATE_ON, for example a dozing display, counts
		// as off.
		if (display != null && display.getState() == Display.STATE_ON) {
			ScreenState screenState = holder.getScreenState();
			screenState.logger.holder.log("DL", "physical screen is on");
			screenState.setScreenOn(true);
		} else {
			ScreenState screenState = holder.getScreenState();
			screenState.logger.holder.log("DL", "physical screen is off");
			screenState.setScreenOn(false);
		}
	}


	@Override
	public final void onDisplayRemoved(int displayId) {
	}


/** the [DisplayStateListener] instance and lifecycle functions --------------- */

	public static DisplayStateListener instance;


	public synchronized static void start(GlobalState global) {
		if (instance == null) {
			instance = new DisplayStateListener();
			// The listener only reports later changes, so the current state is read here first;
			// without it ScreenState would keep its old value until the display next changed.
			instance.onDisplayChanged(Display.DEFAULT_DISPLAY);
			instance.displayManager.registerDisplayListener(instance, global.handler);
		}
	}


	public synchronized static void stop() {
		if (instance != null) {
			// Clearing the instance after unregistering lets start() register a new listener
			// again.
			instance.displayManager.unregisterDisplayListener(instance);
			instance = null;
		}
	}


}
