package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import app.content.CommitContentListener;
import app.gate.GlimpseRequest;
import app.view2.ContentInfoBuilder;
import app.view2.LegacyContentInfoBuilder;
import app.view2.ReceiveContentHelper;
import app.widget.ContentEditText;

/**
 * The library role R8 had merged into MultiCallbackHandler (androidx core's
 * InputConnectionCompat commit-content listener); the real library serves it, so this file stays
 * out of the build.
 */
public final class MultiCallbackHandlerLibraryRoles implements CommitContentListener {

    public final Object target;

    public MultiCallbackHandlerLibraryRoles(Object target) {
        this.target = target;
    }

    /**
     * Turns content committed by the IME into a content payload for the view. Returns true only
     * when the receive call returns null, meaning nothing was left unconsumed.
     */
    public boolean commitContentFromIme(GlimpseRequest info, int flags, Bundle opts) {
        // The target must be a ContentEditText, or this cast throws ClassCastException.
        ContentEditText view = (ContentEditText) this.target;
        // InputContentInfo is available in API >= 25 using a platform InputContentInfo.
        // Flag 1 asks for read permission on the content URI.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoHandle) info.payload).requestPermission();
            } catch (Exception e2) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() "
                        + "failed", e2);
                // Returning false makes ContentInputConnection fall back to the wrapped
                // connection.
                return false;
            }
            // The platform object goes into the extras under the androidx key, so the receiving
            // view can still reach it.
            Parcelable rawInfo = (Parcelable) ((InputContentInfoHandle) info.payload).getRawInfo();
            // The bundle is copied so the caller's opts is never modified.
            opts = opts == null ? new Bundle()
                    : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", rawInfo);
        }

        // The clip holds one item, the content URI, under the IME's description.
        ClipData clip = new ClipData(((InputContentInfoHandle) info.payload).getDescription(),
                new ClipData.Item(((InputContentInfoHandle) info.payload).getContentUri()));
        ContentInfoBuilder payload;
        // API 31 and up build the payload through GlimpseRequest; older versions fill a
        // LegacyContentInfoBuilder. Both branches use the same source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            payload = new GlimpseRequest(clip, 2);
        } else {
            LegacyContentInfoBuilder builder = new LegacyContentInfoBuilder();
            payload = builder;
            builder.clip = clip;
            builder.source = 2;
        }
        // Link URI and extras are set the same way on both builder kinds, after the
        // version-specific part.
        payload.setLinkUri(((InputContentInfoHandle) info.payload).getLinkUri());
        payload.setExtras(opts);
        // A non-null result is the part the view left unconsumed, so the commit is reported as not
        // handled and the caller falls back.
        return ReceiveContentHelper.performReceiveContent(view, payload.build()) == null;
    }

}
