package app.ui.listeners;

import G3.f0_2;
import G3.g0_2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;

import app.prefs.Pref;
import app.prefs.PrefStore;
import app.settings.AppSettings;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;

import q.L0_2;

/**
 * Handles the settings menu and the results of the export (action 0) and import (any other action)
 * document pickers.
 */
public final class SettingsMenuHandler implements f.b_2, L0_2
{
    public final int action;
    public final MainSettingsFragment fragment;

    public SettingsMenuHandler(MainSettingsFragment fragment, int i)
    {
        super();
        this.action = i;
        this.fragment = fragment;
    }


    @Override
    public void a(Object obj)
    {
        // The picked URI is null when the picker is cancelled, and both branches then do nothing.
        int i = this.action;
        s2.j_2 j_;
        j_ = null;
        ObjectOutputStream objectOutputStream = null;

        MainSettingsFragment fragment = this.fragment;
        Uri uri = (Uri) obj;
        switch(i)
        {
            case 0:
                if(uri != null)
                {
                    AppSettings settings = fragment.state.getSettings();
                    Context context = App.appContextAlias;
                    settings.getClass();

                    try
                    {
                        ContentResolver contentResolver = context.getContentResolver();
                        // openOutputStream may return null, and then nothing is written.
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        if(outputStream != null)
                        {
                            PrefStore sharedPrefs = settings.prefStore;
                            C2.k.e("<this>", sharedPrefs);
                            writing:
                            {
                                try
                                {
                                    objectOutputStream = new ObjectOutputStream(outputStream);
                                    // The whole preference map is written out as one
                                    // Java-serialized object.
                                    objectOutputStream.writeObject(sharedPrefs.getAll());
                                }
                                catch(IOException e)
                                {
                                    // On a write error the object stream is closed and the error
                                    // is dropped; the output stream is still closed below.
                                    if(objectOutputStream != null)
                                    {
                                        objectOutputStream.close();
                                    }
                                    break writing;
                                }
                                catch (Throwable th)
                                {
                                    if(objectOutputStream != null)
                                        objectOutputStream.close();
                                    throw th;
                                }
                                objectOutputStream.close();
                            }
                            outputStream.close();
                        }
                    }
                    catch(IOException e)
                    {
                        // An error opening or closing the file is ignored, so no feedback comes
                        // from here.
                        return ;
                    }
                }
                return ;

            default:
                if (uri != null)
                {
                    AppSettings settings = fragment.state.getSettings();
                    Context context = App.appContextAlias;
                    // Every preference is reset before reading, so keys missing from the file end
                    // up at their defaults.
                    Iterator<Pref> it = ((HashSet<Pref>) settings.allPrefs).iterator();
                    while (it.hasNext())
                    {
                        it.next().reset();
                    }
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        InputStream inputStream = contentResolver.openInputStream(uri);
                        if (inputStream != null)
                        {
                            D1.c_2.u(settings.prefStore, inputStream);
                            // Reloading after the read makes the in-memory settings match the
                            // imported store.
                            settings.reload(context);
                            inputStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        // a failed import leaves the reset preferences in place
                    }

                    // build the coroutine context and launch AppHost in it
                    s2.i_2 coroutineContext = new g0_2();
                    // Combines a fresh job with the main dispatcher and keeps any interceptor last
                    // in the combined context.
                    N3.e_2 defaultDispatcher = G3.C_2.a;
                    H3.e_2 mainDispatcher = L3.n_2.a;
                    C2.k.e("context", mainDispatcher);
                    s2.d_2 interceptorKey = s2.d_2.e;
                    s2.j_2 emptyContext = s2.j_2.e;
                    if (mainDispatcher != emptyContext)
                    {
                        s2.i_2 remaining = coroutineContext.p(mainDispatcher.getKey());
                        if (remaining == emptyContext)
                        {
                            coroutineContext = mainDispatcher;
                        }
                        else
                        {
                            s2.e_2 interceptor = (s2.e_2) remaining.e(interceptorKey);
                            if (interceptor == null)
                            {
                                coroutineContext = new s2.b_2(remaining, mainDispatcher);
                            }
                            else
                            {
                                s2.i_2 withoutInterceptor = remaining.p(interceptorKey);
                                if (withoutInterceptor == emptyContext)
                                {
                                    coroutineContext = new s2.b_2(mainDispatcher, interceptor);
                                }
                                else
                                {
                                    coroutineContext = new s2.b_2(new s2.b_2(withoutInterceptor, mainDispatcher), interceptor);
                                }
                            }
                        }
                    }
                    AppHost block = new AppHost(fragment, null);
                    // AppHost is launched here to open system settings; it runs whether or not the
                    // import above succeeded.
                    s2.i_2 newContext = G3.v_2.c(coroutineContext, (3 & 1) != 0 ? emptyContext : j_, true);
                    N3.e_2 dispatcher = G3.C_2.a;
                    s2.i_2 startContext = newContext != dispatcher && newContext.e(interceptorKey) == null ? newContext.h(dispatcher) : newContext;
                    G3.a_2 job = new f0_2(startContext, true);
                    job.V(G3.u_2.DEFAULT, job, block);
                }
                return;
        }
    }


    @Override
    public void onMenuItemClick(MenuItem menuItem)
    {
        MainSettingsFragment fragment = this.fragment;
        switch(menuItem.getItemId())
        {
            // Export proposes this file name for the new document.
            case 2131296513:
                e0.r_2 exportLauncher = fragment.exportLauncher;
                C2.k.e("<this>", exportLauncher);
                try
                {
                    exportLauncher.a("GlimpseNotifications.settings");
                }
                catch(Exception e)
                {
                    // If the picker cannot be started, the error is passed on with the app context
                    // instead of propagating.
                    android.support.v4.media.session.a_2.A(App.appContextAlias, e);
                }
                break;

            case 2131296566:
                e0.r_2 importLauncher = fragment.importLauncher;
                C2.k.e("<this>", importLauncher);
                try
                {
                    // Import is limited to files of this MIME type.
                    importLauncher.a(new String[]{"application/octet-stream"});
                }
                catch(Exception e)
                {
                    android.support.v4.media.session.a_2.A(App.appContextAlias, e);
                }
                break;

            case 2131296749:
                j.m_2 activity = fragment.s();
                // OK and Cancel share one listener, which acts only on the positive button, so
                // Cancel just closes the dialog.
                DialogClickListener dialogClickListener = new DialogClickListener(1, fragment);
                N0.d_2 selectorDialogBuilder = new N0.d_2(activity);
                j.g parentActivityIntent = (j.g) selectorDialogBuilder.f;
                Context context = parentActivityIntent.a;
                Context context2 = parentActivityIntent.a;
                parentActivityIntent.d = context.getText(2131886569);
                parentActivityIntent.f = context2.getText(2131886570);
                parentActivityIntent.g = context2.getText(android.R.string.ok);
                parentActivityIntent.h = dialogClickListener;
                parentActivityIntent.i = context2.getText(android.R.string.cancel);
                parentActivityIntent.j = dialogClickListener;
                selectorDialogBuilder.a().show();
        }
    }

}
