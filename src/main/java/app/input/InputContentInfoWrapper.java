/*
 * Implements InputContentInfoHandle over a single platform InputContentInfo. That instance is
 * either cast from an existing object or built from a content URI, a description and a link URI.
 * Every getter and requestPermission forwards to that same instance.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentInfoHandle {
    public final InputContentInfo contentInfo;

    public InputContentInfoWrapper(Object contentInfo) {
        // An argument that is not an InputContentInfo throws ClassCastException here.
        this.contentInfo = (InputContentInfo) contentInfo;
    }

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public final Object getRawInfo() {
        return contentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return contentInfo.getContentUri();
    }

    @Override
    public final void requestPermission() {
        contentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return contentInfo.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return contentInfo.getDescription();
    }
}
