/*
 * Intercepts content committed by an input method. The content info is wrapped in a GlimpseRequest
 * and offered to the MultiCallbackHandler first. Only when the handler returns false does the call
 * continue to the wrapped target connection.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.gate.GlimpseRequest;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final MultiCallbackHandler callback;

    public ContentInputConnection(InputConnection target, MultiCallbackHandler callback) {
        super(target, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                 Bundle opts) {
        GlimpseRequest wrapped = null;

        // InputContentInfo needs API 25, so below that level, or when no info is passed, the
        // handler receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrapped = new GlimpseRequest(new InputContentInfoWrapper(inputContentInfo), 16);
        }

        if (callback.commitContentFromIme(wrapped, flags, opts)) {
            return true;
        }

        return super.commitContent(inputContentInfo, flags, opts);
    }
}
