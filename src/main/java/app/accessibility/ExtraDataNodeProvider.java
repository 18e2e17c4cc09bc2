/*
 * Node provider that hands every node request to the wrapped GlimpseRequest through
 * NodeProviderAdapter and does nothing when extra data is requested.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import app.gate.GlimpseRequest;

public final class ExtraDataNodeProvider extends NodeProviderAdapter {
    public ExtraDataNodeProvider(GlimpseRequest b) {
        super(b);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo n, String s, Bundle bundle) {
        // No extra data is attached to the nodes.
    }
}
