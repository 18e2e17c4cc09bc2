package de.rallero.glimpse.ui.fragments

import android.content.Context

/**
 * Stored log buffers: files in the app's private storage, named by buffer.
 */
object LogHelper {
    /** Deletes the stored buffer of the given name; false when there was none. */
    @JvmStatic
    fun clear(context: Context, name: String): Boolean = context.deleteFile(name)
}
