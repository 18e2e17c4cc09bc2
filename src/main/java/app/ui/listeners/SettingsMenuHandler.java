/*
 * Handles the main settings menu and the results of its file pickers, with the action code
 * choosing export or import. A menu click launches the export picker with a default file name,
 * launches the import picker for binary files, or opens a confirmation dialog whose positive
 * button resets every preference. An export writes the preference store's map to the chosen URI as
 * one serialized Java object. An import resets all preferences, then reads the file back into the
 * store; on failure it writes the earlier values back. After any import with a URI, a coroutine
 * reapplies the theme mode on the main thread.
 */
package app.ui.listeners;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;

import app.preference.Pref;
import app.preference.PrefStore;
import app.settings.AppSettings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class SettingsMenuHandler implements ActivityResultCallback<Uri>, PopupMenu.OnMenuItemClickListener
{
    /**
     * With 0, onActivityResult exports to the returned URI; with any other value it imports from
     * it.
     */
    public final int action;
    public final MainSettingsFragment fragment;

    public SettingsMenuHandler(MainSettingsFragment fragment, int i)
    {
        super();
        this.action = i;
        this.fragment = fragment;
    }


    @Override
    public void onActivityResult(Uri obj)
    {
        int i = this.action;
        ObjectOutputStream objectOutputStream = null;

        MainSettingsFragment fragment = this.fragment;
        Uri uri = (Uri) obj;
        switch(i)
        {
            case 0:
                // A null URI, which the picker returns when cancelled, does nothing in either
                // branch.
                if(uri != null)
                {
                    AppSettings settings = fragment.getState().getSettings();
                    Context context = App.appContextAlias;
                    settings.getClass();

                    try
                    {
                        ContentResolver contentResolver = context.getContentResolver();
                        // openOutputStream may return null, in which case nothing is written and
                        // no error is shown.
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        if(outputStream != null)
                        {
                            PrefStore sharedPrefs = settings.prefStore;
                            writing:
                            {
                                try
                                {
                                    objectOutputStream = new ObjectOutputStream(outputStream);
                                    // getAll gives a map of keys to typed values; writing it as
                                    // one object keeps each value's type for readPrefs.
                                    objectOutputStream.writeObject(sharedPrefs.getAll());
                                }
                                catch(IOException e)
                                {
                                    // On a write error the object stream is closed and the error
                                    // is reported; the output stream is still closed below.
                                    if(objectOutputStream != null)
                                    {
                                        objectOutputStream.close();
                                    }
                                    App.showCrashNotification(context, e);
                                    break writing;
                                }
                                catch (Throwable th)
                                {
                                    if(objectOutputStream != null)
                                        objectOutputStream.close();
                                    // Other failures close the object stream and are rethrown.
                                    throw th;
                                }
                                // Closing the object stream flushes its buffered bytes into the
                                // output stream before that stream is closed.
                                objectOutputStream.close();
                            }
                            outputStream.close();
                        }
                    }
                    catch(IOException e)
                    {
                        // An error opening or closing the file is reported.
                        App.showCrashNotification(context, e);
                        return ;
                    }
                }
                return ;

            default:
                if (uri != null)
                {
                    AppSettings settings = fragment.getState().getSettings();
                    Context context = App.appContextAlias;
                    // Kept so that a failed import can put the earlier settings back.
                    Map<String, ?> previous = new HashMap<>(settings.prefStore.getAll());
                    // Every preference is reset before reading, so any key absent from the file is
                    // left at what reset gives it rather than its current value.
                    Iterator<Pref> it = ((HashSet<Pref>) settings.allPrefs).iterator();
                    while (it.hasNext())
                    {
                        it.next().reset();
                    }
                    InputStream inputStream = null;
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        inputStream = contentResolver.openInputStream(uri);
                        if (inputStream != null)
                        {
                            // The store is filled from the file first, and settings.load then runs
                            // against the filled store.
                            readPrefs(settings.prefStore, inputStream);
                            settings.load(context);
                            inputStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        // a failed import puts the earlier settings back and is reported
                        writePrefs(settings.prefStore, previous);
                        settings.load(context);
                        App.showCrashNotification(context, e);
                        try
                        {
                            // The stream is closed here as well; a close error is dropped, since
                            // the read error has already been reported.
                            if (inputStream != null) inputStream.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }

                    // ImportReloadCoroutine runs on the main thread, in a scope of its own
                    ImportReloadCoroutine block = new ImportReloadCoroutine(fragment, null);
                    // ImportReloadCoroutine is launched here to reload the window; it runs whether or
                    // not the import above succeeded.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getMain())),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                }
                return;
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        MainSettingsFragment fragment = this.fragment;
        // Each menu item id maps to one action; an unknown id returns false so the click is passed
        // on.
        switch(menuItem.getItemId())
        {
            case 2131296513:
                ActivityResultLauncher<String> exportLauncher = fragment.getExportLauncher();
                try
                {
                    // A failure to start the picker, such as no app being able to handle it, is
                    // reported instead of thrown.
                    exportLauncher.launch("GlimpseNotifications.settings");
                }
                catch(Exception e)
                {
                    App.showCrashNotification(App.appContextAlias, e);
                }
                break;

            case 2131296566:
                ActivityResultLauncher<String[]> importLauncher = fragment.getImportLauncher();
                try
                {
                    // The picker is asked for the generic binary MIME type.
                    importLauncher.launch(new String[]{"application/octet-stream"});
                }
                catch(Exception e)
                {
                    App.showCrashNotification(App.appContextAlias, e);
                }
                break;

            case 2131296749:
                Context activity = fragment.requireActivity();
                // One listener with code 1 serves both buttons, and it acts only on the positive
                // one.
                DialogClickListener dialogClickListener = new DialogClickListener(1, fragment);
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(2131886569)
                        .setMessage(2131886570)
                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                        .create().show();
                break;

            default:
                return false;
        }
        return true;
    }


    /**
     * Reads a settings map written by the export into the store, each value under its key and
     * with its type.
     */
    static void readPrefs(PrefStore store, InputStream inputStream) throws IOException
    {
        // readObject failing on an unknown class, or a result that is not a map, becomes an
        // IOException so that the import's restore path handles it.
        final Map<?, ?> map;
        try
        {
            map = (Map<?, ?>) new ObjectInputStream(inputStream).readObject();
        }
        catch (ClassNotFoundException | ClassCastException e)
        {
            throw new IOException("not a settings file", e);
        }
        // Nothing is written to the store unless the whole object was read.
        writePrefs(store, map);
    }

    /** Writes each value of the map into the store under its key, with its type. */
    static void writePrefs(PrefStore store, Map<?, ?> map)
    {
        // All entries go through one editor and are committed together; commit writes
        // synchronously, so settings.load afterwards sees the values.
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<?, ?> entry : map.entrySet())
        {
            // Keys are cast to String, and values of any type other than Boolean, Integer, Long,
            // Float, String or Set are skipped.
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        }
        editor.commit();
    }

}
