/*
 * Groups sixteen unrelated no-argument callbacks behind one Callback0. The kind code given at
 * construction picks the callback, and invoke runs it on the payload. The kinds build a
 * polymorphic serial descriptor, look up application info, create helpers and actions, fetch view
 * models from a PreferenceHelper under a key built from the class name, load library data from a
 * raw resource, make iterators, and register a saved-state observer. Each kind casts payload to
 * the type it expects, so kind and payload must be paired correctly when the object is built, or
 * invoke fails with ClassCastException. Any kind outside 0 to 15 returns the payload unchanged.
 */
package app.factory;

import app.glimpse.util.StringUtils;
import app.glimpse.util.TextCharsets;

import C2.ArrayIterators;
import C2.Intrinsics;

import builders.BuilderAction;

import librarydata.LibsSource;

import descriptors.ContextAwareDescriptor;
import descriptors.Descriptor;
import descriptors.DescriptorBuilder;
import descriptors.DescriptorImpl;
import descriptors.DescriptorKind;

import descriptorsupport.DescriptorUtils;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.U_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.f0_2;

import app.callbacks.Callback0;
import app.callbacks.Callback1;

import app.status.RootNoticeAction;
import app.status.RootStatusViewModel;
import app.status.ServiceStatusViewModel;

import app.sensors.set.PreferenceHelper;

import app.viewmodel.MutableViewModelExtras;

import app.info.TraceViewModel;

import glimpse.apps.AppEntry;
import glimpse.apps.SelectAppsViewModel;

import libs.LibsConfig;

import aboutlibs.LibsSetup;

import helpers.ContextHelper;

import host.HostActivity;

import compat.CompatActivity;

import fragmentcore.CoreFragment;

import reflect.ClassReference;

import quiettime.EntryViewModel;
import quiettime.EntryViewModelFactory;

import core.UnitValue;

import collect.ArrayHelpers;

import closing.Closeables;

import savedstate.SavedStateObserver;
import savedstate.SavedStateOwner;

import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import de.rallero.glimpse.ui.fragments.BaseFragment;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;
import de.rallero.glimpse.ui.fragments.QuietTimeEditFragment;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import de.rallero.glimpse.ui.fragments.SelfTestFragment;
import de.rallero.glimpse.ui.fragments.TracingFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.charset.Charset;

public final class PackageManagerInitializer implements Callback0 {

    // selects which of the functions this instance performs
    public final int kind;
    /**
     * The object the chosen kind works on, and its required type depends on kind. For example,
     * kind 0 needs a LazyPolymorphicDescriptor, kind 2 an AppEntry and kind 13 an Object array.
     */
    public final Object payload;

    /**
     * The payload comes first and the kind second, as in the call new
     * PackageManagerInitializer(this, 0) in LazyPolymorphicDescriptor.
     */
    public PackageManagerInitializer(Object payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Only kind 12 uses obj, and it stays null unless the fragment's "data" argument is a
        // LibsConfig.
        Object obj = null;

        switch (kind) {
            case 0: {
                // This is the builder behind LazyPolymorphicDescriptor. It makes a POLYMORPHIC
                // descriptor named kotlinx.serialization.Polymorphic with no type parameters, then
                // wraps it with the payload's baseClass.
                LazyPolymorphicDescriptor payloadField = (LazyPolymorphicDescriptor) payload;
                DescriptorKind serialKind = DescriptorKind.POLYMORPHIC;
                Descriptor[] typeParameters = new Descriptor[0];
                Callback1 builderAction = new BuilderAction(payloadField, 3);
                Intrinsics.e("serialName", "kotlinx.serialization.Polymorphic");
                if (StringUtils.isBlank("kotlinx.serialization.Polymorphic")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (serialKind.equals(DescriptorKind.CLASS)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                // builderAction has to fill the builder before the DescriptorImpl is created,
                // because the element count is read from builder.elements at that point.
                DescriptorBuilder builder = new DescriptorBuilder("kotlinx.serialization.Polymorphic");
                builderAction.invoke(builder);
                DescriptorImpl descriptor = new DescriptorImpl("kotlinx.serialization.Polymorphic", serialKind, builder.elements.size(), ArrayHelpers.toList(typeParameters), builder);
                ClassReference context = payloadField.baseClass;
                Intrinsics.e("context", context);
                return new ContextAwareDescriptor(descriptor, context);
            }

            case 1: {
                DescriptorImpl descriptor = (DescriptorImpl) payload;
                // The descriptor's own typeParameters are passed along with it to
                // DescriptorUtils.hashCodeOf.
                return DescriptorUtils.hashCodeOf(descriptor, descriptor.typeParameters);
            }

            case 2: {
                AppEntry payloadField = (AppEntry) payload;
                try {
                    // Flag 0 requests ApplicationInfo with no extra flags. Any exception,
                    // including the checked NameNotFoundException, leaves through rethrow
                    // unchanged and unwrapped.
                    return payloadField.packageManager.getApplicationInfo(payloadField.packageName, 0);
                } catch (Exception exception) {
                    throw rethrow(exception);
                }
            }

            case 3: {
                CoreFragment owner = (BaseFragment) payload;
                return new ContextHelper(owner.requireContext());
            }

            case 4: {
                HostActivity activity = ((MainSettingsFragment) payload).getHostActivity();
                if (activity == null) {
                    activity = null;
                }
                // Without a host activity there is nothing to read the store, factory and extras
                // from, so control reaches the RuntimeException below.
                if (activity != null) {
                    e0_2 store = activity.l();
                    d0_2 factory = activity.g();
                    MutableViewModelExtras extras = activity.h();
                    Intrinsics.e("store", store);
                    Intrinsics.e("factory", factory);
                    // The provider is built from the values of the activity's l(), g() and h(),
                    // not the fragment's own.
                    PreferenceHelper provider = new PreferenceHelper(store, factory, extras);
                    ClassReference modelClass = android.support.v4.media.session.a_2.Q(ServiceStatusViewModel.class);
                    String name = modelClass.getQualifiedName();
                    if (name == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                    // The key is the fixed prefix followed by the model's qualified name. A class
                    // with no qualified name is rejected before any lookup.
                    return (ServiceStatusViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
                }

                throw new RuntimeException("fragment must run in a ViewModelStoreOwner");
            }

            case 5: {
                QuietTimeEditFragment payloadField = (QuietTimeEditFragment) payload;
                BaseBundle baseBundle = ((CoreFragment) payloadField).arguments;
                // The entry index comes from the QT_ENTRY argument. It falls back to 0 when the
                // fragment has no arguments or the key is missing.
                int n = baseBundle != null ? baseBundle.getInt("QT_ENTRY", 0) : 0;
                EntryViewModelFactory entryVmFactory = new EntryViewModelFactory(n);
                e0_2 store = payloadField.l();
                MutableViewModelExtras extras = payloadField.h();

                // An EntryViewModelFactory built from that index takes the place of the owner's
                // g() factory used by the other view-model kinds.
                PreferenceHelper provider = new PreferenceHelper(store, entryVmFactory, extras);
                ClassReference modelClass = android.support.v4.media.session.a_2.Q(EntryViewModel.class);
                String name = modelClass.getQualifiedName();
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return (EntryViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
            }

            case 6: {
                SelectAppsFragment payloadField = (SelectAppsFragment) payload;
                // This is the same lookup as kind 4, but l(), g() and h() come from the fragment
                // itself rather than its host activity.
                e0_2 store = payloadField.l();
                d0_2 factory = payloadField.g();
                MutableViewModelExtras extras = payloadField.h();
                Intrinsics.e("factory", factory);

                PreferenceHelper provider = new PreferenceHelper(store, factory, extras);
                ClassReference modelClass = android.support.v4.media.session.a_2.Q(SelectAppsViewModel.class);
                String name = modelClass.getQualifiedName();
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return (SelectAppsViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
            }

            case 7: {
                SelfTestFragment payloadField = (SelfTestFragment) payload;
                // The host activity itself is returned, and a fragment without one fails with the
                // RuntimeException.
                CompatActivity activity = payloadField.getHostActivity();
                if (activity == null) {
                    activity = null;
                }
                if (activity != null) {
                    return activity;
                } else {
                    throw new RuntimeException("fragment must run in a ViewModelStoreOwner");
                }
            }

            case 8: {
                TracingFragment payloadField = (TracingFragment) payload;
                // This follows the same fragment-level lookup as kind 6, with TraceViewModel as
                // the model class.
                e0_2 store = payloadField.l();
                d0_2 factory = payloadField.g();
                MutableViewModelExtras extras = payloadField.h();
                Intrinsics.e("factory", factory);

                PreferenceHelper provider = new PreferenceHelper(store, factory, extras);
                ClassReference modelClass = android.support.v4.media.session.a_2.Q(TraceViewModel.class);
                String name = modelClass.getQualifiedName();
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return (TraceViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
            }

            case 9:
                return U_2.g((f0_2) payload);

            case 10:
                ((CompatActivity) payload).reportFullyDrawn();
                return null;

            case 11: {
                RootStatusViewModel payloadField = (RootStatusViewModel) payload;
                return new RootNoticeAction(payloadField);
            }

            case 12:
                CoreFragment fragment = (LibsSupportFragment) payload;
                // The application context is kept for LibsSetup, while the fragment's own context
                // is used below to find and open the raw resource.
                Context applicationContext = fragment.requireContext().getApplicationContext();
                Intrinsics.d("getApplicationContext(...)", applicationContext);
                Bundle bundle = fragment.arguments;
                // If the argument is missing or of another type, it is not assigned to obj, so the
                // code falls back to a default LibsConfig and logs an info line.
                Serializable serializable = bundle != null ? bundle.getSerializable("data") : null;
                if (serializable instanceof LibsConfig) {
                    obj = serializable;
                }
                LibsConfig configuration = (LibsConfig) obj;
                if (configuration == null) {
                    Log.i("AboutLibraries", "Fallback to default configuration, due to missing argument");
                    configuration = new LibsConfig();
                }

                LibsSource mPLibs = new LibsSource();
                Context context2 = fragment.requireContext();
                // getIdentifier returns 0 when no raw resource named aboutlibraries exists.
                // openRawResource then throws, and the outer catch handles it.
                int identifier = context2.getResources().getIdentifier("aboutlibraries", "raw", context2.getPackageName());
                try {
                    InputStream inputStream = context2.getResources().openRawResource(identifier);
                    Intrinsics.d("openRawResource(...)", inputStream);
                    Charset charset = TextCharsets.DEFAULT;
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                    BufferedReader bReader = new BufferedReader(inputStreamReader, 8192);
                    String string;
                    try {
                        StringWriter stringWriter = new StringWriter();
                        char[] cArray = new char[8192];
                        // The loop copies chunks of at most 8192 chars until read returns -1. For
                        // example, a 20000-char file might arrive as 8192, 8192 and 3616 chars.
                        for (int i = bReader.read(cArray); i >= 0; i = bReader.read(cArray)) {
                            stringWriter.write(cArray, 0, i);
                        }
                        string = stringWriter.toString();
                        Intrinsics.d("toString(...)", string);
                    } catch (Throwable exception) {
                        // On a read failure the reader goes to Closeables.closeFinally together
                        // with that failure, and the failure is rethrown to the outer catch.
                        Closeables.closeFinally(bReader, exception);
                        throw exception;
                    }
                    bReader.close();
                    // data is set only after the reader is closed on the success path.
                    mPLibs.data = string;
                } catch (Throwable exception3) {
                    // Any failure here, including a missing resource, is only logged, and mPLibs
                    // is left without data. LibsSetup is still created.
                    Log.e("AboutLibraries", "Unable to retrieve library information given the `raw` resource identifier. \nPlease make sure either the gradle plugin is properly set up, or the file is manually provided. ");
                    System.out.println(String.valueOf("Could not retrieve libraries"));
                }

                return new LibsSetup(applicationContext, configuration, mPLibs);

            case 13: {
                Object[] payloadField = (Object[]) payload;
                // Each invoke asks for a new iterator over the payload array, and kind 14 does the
                // same for an Iterable.
                return ArrayIterators.iterator(payloadField);
            }

            case 14: {
                Iterable iterable = (Iterable)payload;
                return iterable.iterator();
            }

            case 15: {
                androidx.lifecycle.y_2 owner = (SavedStateOwner) payload;
                // A new SavedStateObserver, variant 0 over this owner, is passed to owner.n().a.
                // UnitValue.INSTANCE is returned as the empty result.
                owner.n().a(new SavedStateObserver(owner, 0));

                return UnitValue.INSTANCE;
            }
        }

        // Only a kind outside 0 to 15 reaches this line, because every case above returns or
        // throws.
        return payload;
    }

    // throws the given exception unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked at run time, so any Throwable, checked
        // ones included, is thrown as it is. The RuntimeException return type is never produced,
        // and it exists only so callers can write throw rethrow(e).
        throw (T) thrown;
    }
}
