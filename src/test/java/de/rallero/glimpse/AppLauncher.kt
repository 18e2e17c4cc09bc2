package de.rallero.glimpse

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the manifest's launcher activity under Robolectric, prints
 * its view tree and writes a PNG of the window to target/launcher/; then clicks each view named
 * in -Dclicks (view id names, comma separated), each followed by a new tree and PNG. Robolectric
 * plays the system: the user has allowed notifications and granted the manifest's notification
 * listener its access, which is bound, as after the app's first requests (-Daccess=off: none). Its name keeps it out of the
 * normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * The path is relative to the directory the test run starts in.
     */
    private val out = File("target/launcher").apply { mkdirs() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Any value except "off", including no value at all, grants the access.
        if (System.getProperty("access") != "off") {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val listener = app.packageManager.queryIntentServices(
                Intent(NotificationListenerService.SERVICE_INTERFACE), 0).first().serviceInfo
            shadowOf(app.getSystemService(NotificationManager::class.java))
                .setNotificationListenerAccessGranted(ComponentName(listener.packageName, listener.name), true)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.setupService(Class.forName(listener.name) as Class<NotificationListenerService>)
            // Robolectric does not bind the listener, so the connect callback is called by hand,
            // as the system would on binding.
            service.onListenerConnected()
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // The launch intent is passed along so the activity starts with the same intent the
        // launcher would give it.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        show(activity, "0-start")

        // An unset property splits to a single empty name, which the filter drops, so no clicks
        // are made.
        val clicks = System.getProperty("clicks", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        clicks.forEachIndexed { i, name ->
            val id = app.resources.getIdentifier(name, "id", app.packageName)
            val view = activity.window.decorView.findViewById<View>(id)
                ?: error("no view with id $name in the window")
            println("click $name")
            view.performClick()
            // The click index starts the file names at 1, since 0 is the start screen.
            show(activity, "${i + 1}-$name")
        }
    }

    private fun show(activity: Activity, name: String) {
        // Queued layout and updates run first, so the tree and the picture show their result.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println(StringBuilder().also { dump(root, 0, it) })
        // createBitmap throws when the window has a width or height of 0, as it does if it was
        // never laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "$name.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window written to ${file.absolutePath}")
    }

    private fun dump(view: View, depth: Int, sb: StringBuilder) {
        // Invisible and gone views are skipped together with all their children.
        if (view.visibility != View.VISIBLE) return
        sb.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            // getResourceEntryName throws for an id that is not a resource, so the raw number is
            // printed instead.
            sb.append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        }
        // Text is cut to 60 characters to keep each line of the tree short.
        if (view is TextView && !view.text.isNullOrEmpty()) sb.append(" \"").append(view.text.toString().take(60)).append('"')
        sb.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, sb)
    }
}
