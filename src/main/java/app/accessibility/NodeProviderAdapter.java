/*
 * Adapts the platform AccessibilityNodeProvider to a GlimpseRequest delegate. Node creation and
 * focus lookup ask the delegate for a NodeInfoWrapper and return its info field. Actions go
 * straight to the delegate, and its boolean is returned. Text search always returns null, so the
 * platform gets no matches from this provider.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.gate.GlimpseRequest;

import java.util.List;

public class NodeProviderAdapter extends AccessibilityNodeProvider {

    public final GlimpseRequest delegate;

    public NodeProviderAdapter(GlimpseRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper n = delegate.createNodeInfo(virtualViewId);
        // A missing wrapper is passed on as null instead of being dereferenced, so an unknown
        // virtual view id yields no node.
        if (n == null) return null;
        return n.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Searching nodes by text is not supported.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper n = delegate.findFocusedNode(focus);
        if (n == null) return null;
        return n.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return delegate.performNodeAction(virtualViewId, action, arguments);
    }
}
