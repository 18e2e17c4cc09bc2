package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Committed content is reached only through this interface. Callers cast the request payload to it
 * and call it for URIs, description and permission.
 */
public interface InputContentInfoHandle {
    /**
     * Returns the wrapped platform object.
     */
    Object getRawInfo();

    /**
     * Content URI of the committed content.
     */
    Uri getContentUri();

    /**
     * Requests temporary permission to access the content pointed by the content URI.
     */
    void requestPermission();

    /**
     * Optional URI telling where the content comes from.
     */
    Uri getLinkUri();

    /**
     * Describes the MIME types and label of the content.
     */
    ClipDescription getDescription();
}
