package app.glimpse.util;

// Library code (appcompat, fragment, loader, recyclerview, constraintlayout, emoji2, core,
// preference, material, kotlin) that R8 had merged into app.glimpse.util.TaggedPair. The real
// libraries supply it; this file stays out of the build (README).

import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import appcompat.CompatActivity;
import appcompat.CompatDelegate;
import appcompat.DelegateListener;

import collection.IntMap;
import collection.SimpleMap;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import config.AngleRange;
import config.FeatureFlags;

import constraints.ConstraintEntry;
import constraints.ConstraintSetData;
import constraints.CustomAttributeParser;

import contracts.PairContract;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;
import de.rallero.glimpse.ui.fragments.SettingsFragment;

import dispatch.DispatchTask;

import emoji.EmojiCallback;
import emoji.EmojiGlyph;
import emoji.EmojiGlyphSpan;
import emoji.EmojiSpannable;

import emojiedit.EmojiEditables;
import emojiedit.EmojiWatcher;

import emojispan.SpanFactory;

import events.EventSource;

import executor.CallbackExecutor;

import extras.ExtrasDefaults;

import font.TypefaceResult;

import fragment.BaseFragment;
import fragment.FragmentManagerCore;
import fragment.LifecycleCallbackHolder;

import graphics.EdgeInsets;

import insets.Padding;
import insets.PaddingInsetsHandler;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

import kclass.KotlinClass;

import loader.LoaderViewModel;

import menu.MenuWrapper;
import menu.SupportMenu;

import app.ui.navigation.ActivityHolder;

import app.notify.ActiveNotifications;

import org.xmlpull.v1.XmlPullParserException;

import prefs.PreferenceClickListener;
import prefs.PreferenceListAdapter;

import recycler.BoundFlags;
import recycler.BoundsCallback;
import recycler.FullSpanItem;

import runtime.Checks;
import runtime.ReflectionHolder;

import scrolling.PositionTask;

import app.sensor.SensorRegistry;

import support.CodeDispatchTask;
import support.PreferenceHelper;

import sync.SyncTask;

import typeface.TypefaceCallback;

import versions.RangesFormat;

import viewcompat.InsetsListener;
import viewcompat.InsetsRequester;
import viewcompat.PropertyAnimator;
import viewcompat.ViewCompatHelper;
import viewcompat.WindowInsetsData;

class TaggedPairLibraryRoles {

    public TaggedPair(Matcher matcher, CharSequence input) {
        tag = 0;
        Checks.requireNonNullParam("input", input);
        first = matcher;
    }

    /**
     * Adds a glyph span over [start, end) and creates the spannable lazily on the first glyph.
     * Returning true lets processing continue.
     */
    @Override
    public boolean handleEmoji(CharSequence charSequence, int start, int end, EmojiGlyph glyph) {
        int flags = glyph.flags;

        // Glyphs with bit 4 set get no span, but processing still continues.
        if ((flags & 4) > 0) {
            return true;
        }

        if ((EmojiSpannable) first == null) {
            // Plain text is wrapped in a SpannableString so spans can be attached without changing
            // the caller's text.
            first = new EmojiSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }

        ((SpanFactory) this.second).getClass();
        EmojiGlyphSpan annotationScalar = new EmojiGlyphSpan(glyph);
        ((EmojiSpannable) this.first).setSpan(annotationScalar, start, end, 33);

        return true;
    }

    @Override
    public Object getResult() {
        // This is null when no glyph was spanned.
        return (EmojiSpannable) first;
    }

    /**
     * Marks the group so all its children count as expanded, then reposts the adapter sync. The
     * remove before the post ensures at most one pending sync, even on repeated clicks.
     */
    @Override
    public boolean onPreferenceClicked(Preference preference) {
        ((PreferenceGroup) first).mInitialExpandedChildrenCount = Integer.MAX_VALUE;
        PreferenceListAdapter adapter = (PreferenceListAdapter) second;
        Handler handler = adapter.handler;
        SyncTask syncRunnable = adapter.syncRunnable;
        handler.removeCallbacks(syncRunnable);
        handler.post(syncRunnable);
        return true;
    }

    /**
     * Gets or creates the LoaderViewModel in the store, using the same default key the
     * ViewModelProvider uses, so repeated lookups from one store return the same instance.
     */
    public TaggedPair(LifecycleOwner owner, ViewModelStore store) {
        tag = 22;
        first = owner;

        Checks.requireNonNullParam("store", store);
        ExtrasDefaults defaultCreationExtras = ExtrasDefaults.EMPTY;
        Checks.requireNonNullParam("defaultCreationExtras", defaultCreationExtras);
        PreferenceHelper backingImplementation = new PreferenceHelper(store, LoaderViewModel.FACTORY, defaultCreationExtras);

        KotlinClass modelClass = android.support.v4.media.session.a_2.Q(LoaderViewModel.class);
        String canonicalName = modelClass.qualifiedName();
        // Classes without a qualified name cannot form a stable key, so they are rejected.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        second = (LoaderViewModel) backingImplementation.getViewModel(modelClass, key);
    }

    public static TaggedPair ofLifecycleOwner(LifecycleOwner owner) {
        return new TaggedPair(
                owner,
                ((ViewModelStoreOwner) owner).getViewModelStore()
        );
    }

    /**
     * Opens a gap of size slots at index: later entries shift right by size, the gap is filled
     * with -1, and full-span items at or after index move down by size. Nothing happens when no
     * array exists yet or index lies past its end.
     */
    public void insertGap(int index, int size) {
        if (first == null || index >= ((int[]) first).length) {
            return;
        }
        int end = index + size;
        // Grows the array so it reaches at least end before the copy. Without this, a gap near the
        // tail would copy outside the array.
        ensureCapacity(end);
        // The copy length is length - index - size, so entries pushed past the end are dropped.
        // Example: with length 16, index 4 and size 3, slots 4..12 move to 7..15.
        System.arraycopy(
                (int[]) first,
                index,
                (int[]) first,
                end,
                ((int[]) first).length - index - size
        );
        Arrays.fill((int[]) first, index, end, -1);
        if (second != null) {
            for (int i = ((ArrayList) second).size() - 1; i >= 0; --i) {
                FullSpanItem item = (FullSpanItem) ((ArrayList) second).get(i);

                if (item.position >= index) {
                    item.position += size;
                }
            }
        }
    }

    /**
     * Removes size slots at index: later entries shift left, the freed tail is filled with -1,
     * full-span items inside [index, end) are dropped, and items at or after end move up by size.
     */
    public void removeGap(int index, int size) {
        if (first == null || index >= ((int[]) first).length) {
            return;
        }
        int end = index + size;
        ensureCapacity(end);
        System.arraycopy(
                (int[]) first,
                end,
                (int[]) first,
                index,
                ((int[]) this.first).length - index - size
        );
        // Only the last size slots are cleared, because everything before them now holds shifted
        // data.
        Arrays.fill((int[]) this.first, ((int[]) this.first).length - size, ((int[]) this.first).length, -1);
        if (second != null) {
            // Walks backwards so that remove(i) does not skip the element that slides into slot i.
            for (int i = ((ArrayList) second).size() - 1; i >= 0; --i) {
                FullSpanItem item = (FullSpanItem) ((ArrayList) second).get(i);

                if (item.position >= index) {
                    if (item.position < end) {
                        ((ArrayList) second).remove(i);
                    } else {
                        item.position -= size;
                    }
                }
            }
        }
    }

    /**
     * Counts how many rows of width columns the size items fill, including a partial last row when
     * the count of leftover items plus one exceeds columns. Example: size 5 with columns 2 gives
     * 2.
     */
    public static int countWrappedRows(int size, int columns) {
        int row = 0;
        int columnCount = 0;

        for (int i = 0; i < size; ++i) {
            if (++row == columns) {
                ++columnCount;
                row = 0;
            } else if (row > columns) {
                ++columnCount;
                row = 1;
            }
        }

        if (row + 1 > columns) {
            ++columnCount;
        }

        return columnCount;
    }

    public void clearMapping() {
        ((SparseIntArray) this.first).clear();
    }

    /**
     * Walks children from start toward end, which may be lower than start. It returns the first
     * child whose bounds match the accept flags. Otherwise it returns the last child that matched
     * the ignore flags, or null. A flag value of 0 turns that test off.
     */
    public View findFirstVisibleChild(int start, int end, int accept, int ignore) {
        BoundFlags flags = (BoundFlags) this.second;
        BoundsCallback callback = (BoundsCallback) this.first;
        int parentStart = callback.parentStart();
        int parentEnd = callback.parentEnd();
        int step = end > start ? 1 : -1;
        View acceptable = null;
        // The loop stops at end using !=, so end itself is never visited and start == end visits
        // nothing.
        for (int i = start; i != end; i += step) {
            View view;
            switch (callback.type) {
                case 0:
                    view = callback.layoutManager.getChildAtIndex(i);
                    break;
                default:
                    view = callback.layoutManager.getChildAtIndex(i);
                    break;
            }
            int viewStart = callback.childStart(view);
            int viewEnd = callback.childEnd(view);
            // The shared BoundFlags object is refilled for every child. Its state is only valid
            // for the check that comes right after.
            flags.parentStart = parentStart;
            flags.parentEnd = parentEnd;
            flags.childStart = viewStart;
            flags.childEnd = viewEnd;

            if (accept != 0) {
                flags.flags = accept;
                if (flags.matches()) {
                    return view;
                }
            }
            if (ignore != 0) {
                flags.flags = ignore;
                if (flags.matches()) {
                    acceptable = view;
                }
            }
        }
        return acceptable;
    }

    public boolean isChildVisible(View view) {
        BoundFlags flags = (BoundFlags) this.second;
        BoundsCallback callback = (BoundsCallback) this.first;
        int parentStart = callback.parentStart();
        int parentEnd = callback.parentEnd();
        int viewStart = callback.childStart(view);
        int viewEnd = callback.childEnd(view);
        flags.parentStart = parentStart;
        flags.parentEnd = parentEnd;
        flags.childStart = viewStart;
        flags.childEnd = viewEnd;
        // Tests whether the child counts as visible under this fixed flag mask inside the parent's
        // bounds.
        flags.flags = 24579;

        return flags.matches();
    }

    /**
     * Makes index a valid slot. A new array gets max(index, 10) + 1 slots, and an old one doubles
     * until its length passes index. New slots are always -1. Example: length 11 with index 30
     * grows 11 -> 22 -> 44.
     */
    public void ensureCapacity(int index) {
        if (first == null) {
            first = new int[Math.max(index, 10) + 1];
            Arrays.fill((int[]) this.first, -1);
        } else if (index >= ((int[]) this.first).length) {
            int[] old = (int[]) first;
            int newLength;
            // Doubling needs a nonzero starting length. A zero-length array would loop here
            // forever.
            for (newLength = old.length; newLength <= index; newLength *= 2) {
                // NOOP.
            }

            first = new int[newLength];
            System.arraycopy(old, 0, (int[]) first, 0, old.length);
            Arrays.fill((int[]) first, old.length, ((int[]) first).length, -1);
        }
    }

    /**
     * Keeps the allocated array but marks every slot -1, and drops the full-span item list.
     */
    public void reset() {
        if (first != null) {
            Arrays.fill((int[]) first, -1);
        }
        second = null;
    }

    public TaggedPair(ViewGroup viewGroup, View focusSearch, View around, int dir) {
        tag = dir;
        first = focusSearch;
        second = around;
    }

    @Override
    public WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        PaddingInsetsHandler delegate = (PaddingInsetsHandler) first;
        Padding initial = (Padding) second;
        Padding convertedData = new Padding();
        convertedData.start = initial.start;
        convertedData.top = initial.top;
        convertedData.end = initial.end;
        convertedData.bottom = initial.bottom;
        return delegate.apply(view, insets, convertedData);
    }
    @Override
    public String toString() {
        switch (tag) {
            case 22:
                StringBuilder out = new StringBuilder(128);
                out.append("LoaderManager{");
                out.append(Integer.toHexString(System.identityHashCode(this)));
                out.append(" in ");
                LifecycleOwner fragment = (LifecycleOwner) first;
                if (fragment == null) {
                    out.append("null");
                } else {
                    String classname = fragment.getClass().getSimpleName();
                    // Anonymous classes have an empty simple name, so the full name after its last
                    // dot is used.
                    if (classname.length() <= 0) {
                        classname = fragment.getClass().getName();
                        final int dot = classname.lastIndexOf('.');
                        if (dot > 0) {
                            classname = classname.substring(dot + 1);
                        }
                    }

                    out.append(classname);
                    out.append('{');
                    out.append(Integer.toHexString(System.identityHashCode(fragment)));
                }
                out.append("}}");
                return out.toString();
            case 13:
                return "Bounds{lower=" + (EdgeInsets) this.first + " upper=" + (EdgeInsets) this.second + "}";
        }

        return super.toString();
    }

    /**
     * Reads the first "id" attribute into a resource id, then parses child tags until
     * </ConstraintSet> and stores the result in the SparseArray under that id. Parse errors are
     * logged, and whatever was read so far is still stored.
     */
    public void loadConstraintSet(Context context, XmlResourceParser xmlParser) {
        ConstraintEntry state = null;

        ConstraintSetData constraintSet = new ConstraintSetData();
        int tagKind;
        int eventType;
        int resourceId;
        String idString;

        int numAttributes = xmlParser.getAttributeCount();
        for (int attrIndex = 0; attrIndex < numAttributes; ++attrIndex) {
            String attrName = xmlParser.getAttributeName(attrIndex);
            String attrValue = xmlParser.getAttributeValue(attrIndex);

            if (attrName != null && attrValue != null) {
                if ("id".equals(attrName)) {
                    resourceId = -1;
                    // Values like "@+id/name" are looked up by name. If the lookup fails
                    // (getIdentifier returns 0, not -1), the numeric fallback is skipped.
                    if (attrValue.contains("/")) {
                        resourceId = context.getResources().getIdentifier(
                                attrValue.substring(attrValue.indexOf('/') + 1),
                                "id",
                                context.getPackageName()
                        );
                    }

                    if (resourceId == -1) {
                        if (attrValue.length() > 1) {
                            // Without a slash, the value after its first character is read as a
                            // decimal id. A non-numeric value throws NumberFormatException.
                            resourceId = Integer.parseInt(attrValue.substring(1));
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id");
                        }
                    }

                    try {
                        parsing:
                        for (eventType = xmlParser.getEventType(); eventType != 1; eventType = xmlParser.next()) {
                            switch (eventType) {
                                case 0:
                                    xmlParser.getName();
                                    break;
                                case 1:
                                default:
                                    break;
                                case 2:
                                    idString = xmlParser.getName();
                                    tagKind = -1;
                                    switch (idString) {
                                        case "CustomAttribute":
                                            tagKind = 8;
                                            break;
                                        case "ConstraintOverride":
                                            tagKind = 1;
                                            break;
                                        case "Transform":
                                            tagKind = 5;
                                            break;
                                        case "PropertySet":
                                            tagKind = 4;
                                            break;
                                        case "Motion":
                                            tagKind = 7;
                                            break;
                                        case "Constraint":
                                            tagKind = 0;
                                            break;
                                        case "Layout":
                                            tagKind = 6;
                                            break;
                                        case "Barrier":
                                            tagKind = 3;
                                            break;
                                        case "Guideline":
                                            tagKind = 2;
                                            break;
                                        case "CustomMethod":
                                            tagKind = 9;
                                    }

                                    switch (tagKind) {
                                        case 0:
                                            state = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(xmlParser), false);
                                            break;
                                        case 1:
                                            state = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(xmlParser), true);
                                            break;
                                        case 2:
                                            state = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(xmlParser), false);
                                            state.layout.isGuideline = true;
                                            break;
                                        case 3:
                                            state = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(xmlParser), false);
                                            state.layout.helperType = 1;
                                            break;
                                        // Child tags such as PropertySet, Transform, Layout,
                                        // Motion and custom entries must be nested in a
                                        // Constraint, Override or Guideline that is already open.
                                        // Otherwise parsing fails with the line number.
                                        case 4:
                                            if (state == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                            }

                                            state.propertySet.fill(context, Xml.asAttributeSet(xmlParser));
                                            break;
                                        case 5:
                                            if (state == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                            }

                                            state.transform.fill(context, Xml.asAttributeSet(xmlParser));
                                            break;
                                        case 6:
                                            if (state == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                            }

                                            state.layout.fill(context, Xml.asAttributeSet(xmlParser));
                                            break;
                                        case 7:
                                            if (state == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                            }

                                            state.motion.fill(context, Xml.asAttributeSet(xmlParser));
                                            break;
                                        case 8:
                                            if (state == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                            }

                                            CustomAttributeParser.parse(context, xmlParser, state.customAttributes);
                                            break;
                                        case 9:
                                            if (state == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                            }

                                            CustomAttributeParser.parse(context, xmlParser, state.customAttributes);
                                    }
                                    break;
                                case 3:
                                    // End tags are matched in lowercase, unlike start tags, which
                                    // are matched case-sensitively.
                                    idString = xmlParser.getName().toLowerCase(Locale.ROOT);
                                    tagKind = -1;
                                    switch (idString) {
                                        case "guideline":
                                            tagKind = 3;
                                            break;
                                        case "constraint":
                                            tagKind = 1;
                                            break;
                                        case "constraintoverride":
                                            tagKind = 2;
                                            break;
                                        case "constraintset":
                                            tagKind = 0;
                                    }

                                    switch (tagKind) {
                                        case 0:
                                            break parsing;
                                        case 1:
                                        case 2:
                                        case 3:
                                            // Closing a constraint, override or guideline stores
                                            // it by view id, so a later entry with the same id
                                            // replaces an earlier one. Barrier is not listed here,
                                            // so its state stays open until the next start tag
                                            // replaces it.
                                            constraintSet.constraints.put(state.viewId, state);
                                            state = null;
                                    }
                            }
                        }
                    } catch (XmlPullParserException e) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e);
                    } catch (IOException e) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e);
                    }

                    ((SparseArray) second).put(resourceId, constraintSet);
                    return;
                }
            }
        }
    public TaggedPair(EventSource listener) {
        this.tag = 8;
        this.first = listener;
        this.second = new ConcurrentHashMap();
    }

    public TaggedPair(FragmentManagerCore fm) {
        tag = 19;
        this.first = fm;
        second = new CopyOnWriteArrayList();
    }

    /**
     * Each dispatch method first forwards to the parent fragment's manager with onlyRecursive =
     * true, so ancestors see child fragments, and then walks this manager's callbacks. The
     * copy-on-write list allows callbacks to change during iteration.
     */
    public void dispatchAttached(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchAttached(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchPreCreated(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        FragmentManagerCore manager = (FragmentManagerCore) this.first;
        CompatActivity hostContext = manager.host.context;
        BaseFragment parent = manager.parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPreCreated(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchCreated(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchCreated(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchActivityCreated(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchActivityCreated(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchStarted(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchStarted(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchResumed(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchResumed(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchPaused(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        FragmentManagerCore manager = (FragmentManagerCore) this.first;
        CompatActivity hostContext = manager.host.context;
        BaseFragment parent = manager.parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPaused(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchStopped(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchStopped(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) this.second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    /**
     * For each direct callback, this refreshes the activity title and navigation and selects the
     * tab mapped to the fragment's class. Any SettingsFragment counts as MainSettingsFragment.
     * Then, if a preference key is pending, it scrolls the settings list to that preference.
     */
    public void dispatchFragmentResumed(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchFragmentResumed(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
                continue;
            }

            ActivityHolder activityHolder = eachCallback.callback;
            activityHolder.getClass();

            MainActivity activity = activityHolder.activity;
            activity.updateTitle();
            activity.updateNavigation();
            // The flag is held true while the tab is selected programmatically and cleared once
            // selection ends.
            activity.selectingTab = true;

            String className;
            if (f instanceof SettingsFragment) {
                className = ReflectionHolder.factory.classOf(MainSettingsFragment.class).qualifiedName();
                Checks.requireNonNull(className);
            } else {
                Class fragmentClass = f.getClass();
                className = ReflectionHolder.factory.classOf(fragmentClass).qualifiedName();
            }

            // Select the bottom navigation tab that shows this fragment's class.
            Iterator entries = activity.fragmentsByTab.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                int tabId = ((Number) entry.getKey()).intValue();
                if (!Checks.areEqual((String) entry.getValue(), className)) {
                    continue;
                }

                TaggedPair binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }

                ((BottomNavigationView) binding.first).setSelectedItemId(tabId);
                break;
            }

            activity.selectingTab = false;
            String preferenceKey = activity.pendingPreferenceKey;
            if (preferenceKey != null) {
                // The key is cleared before lookup, so a missing preference is not retried.
                activity.pendingPreferenceKey = null;
                BaseFragment current = activity.navigator.getCurrentFragment();
                SettingsFragment settings = current instanceof SettingsFragment ? (SettingsFragment) current : null;
                if (settings != null) {
                    Preference preference = settings.findPreferenceByKey(preferenceKey);
                    if (preference == null) {
                        continue;
                    }

                    int preferenceIndex = settings.getAllPreferences().indexOf(preference);
                    if (preferenceIndex < 0) {
                        continue;
                    }

                    RecyclerView listView = settings.listView;
                    if (listView != null) {
                        listView.h0(preferenceIndex);
                    }

                    View rootView = settings.listView;
                    if (rootView != null) {
                        // A second positioning pass after 600 ms gives the list time to lay out
                        // after the first scroll.
                        rootView.postDelayed(new PositionTask(preferenceIndex, 1, settings), 600L);
                    }
                }
            }
        }
    }

    public void dispatchSaveInstanceState(BaseFragment f, Bundle outState, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchSaveInstanceState(f, outState, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchDestroyView(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchDestroyView(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchDestroy(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchDestroy(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchViewCreated(BaseFragment f, View v, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        Checks.requireNonNullParam("v", v);
        BaseFragment parent = ((FragmentManagerCore) first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchViewCreated(f, v, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dispatchDetached(BaseFragment f, boolean onlyRecursive) {
        Checks.requireNonNullParam("f", f);
        BaseFragment parent = ((FragmentManagerCore) this.first).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchDetached(f, true);
        }

        Iterator callbacks = ((CopyOnWriteArrayList) second).iterator();

        while (callbacks.hasNext()) {
            LifecycleCallbackHolder eachCallback = (LifecycleCallbackHolder) callbacks.next();
            if (onlyRecursive) {
                eachCallback.getClass();
            } else {
                eachCallback.callback.getClass();
            }
        }
    }

    public void dumpLoaders(String prefix, PrintWriter writer) {
        IntMap loaders = ((LoaderViewModel) this.second).loaders;
        if (loaders.size() > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            // Only the first entry is ever inspected. A non-null value throws ClassCastException,
            // and otherwise throw null raises NullPointerException, so any loader present ends the
            // dump with an exception.
            if (loaders.size() > 0) {
                if (loaders.valueAt(0) != null) {
                    throw new ClassCastException();
                }
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keyAt(0));
                writer.print(": ");
                throw null;
            }
        }
     * Records the thread that created it.
     */
    public TaggedPair(Object firstValue) {
        tag = 26;
        first = firstValue;
        second = Thread.currentThread();
    }
    /**
     * A single Animator is wrapped in its own AnimatorSet. first stays null, which tells this form
     * apart from the Animation form.
     */
    public TaggedPair(Animator anim) {
        tag = 18;
        first = null;
        AnimatorSet set = new AnimatorSet();
        this.second = set;
        set.play(anim);
    }

    public TaggedPair(Animation animation) {
        tag = 18;
        this.first = animation;
        this.second = null;
    }

    /**
     * Two colors placed evenly at 0 and 1, and three placed at 0, 0.5 and 1.
     */
    public TaggedPair(int start, int end) {
        tag = 7;
        this.first = new int[]{start, end};
        this.second = new float[]{0.0f, 1.0f};
    }

    public TaggedPair(int start, int middle, int end) {
        this.tag = 7;
        this.first = new int[]{start, middle, end};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
     */
    public TaggedPair(ArrayList variables, ArrayList keyPositions) {
        this.tag = 7;
        int len = variables.size();
        first = new int[len];
        second = new float[len];

        for (int i = 0; i < len; i++) {
            ((int[]) this.first)[i] = (Integer) variables.get(i);
            ((float[]) this.second)[i] = (Float) keyPositions.get(i);
        }
    }

    public TaggedPair(BoundsCallback layout) {
        tag = 29;
        first = layout;
        BoundFlags delegate = new BoundFlags();
        delegate.flags = 0;
        second = delegate;
    }

    public TaggedPair() {
        this.tag = 27;
        this.first = new SparseIntArray();
        this.second = new SparseIntArray();
    }

    public TaggedPair(EditText editText) {
        this.tag = 17;
        this.first = editText;
        EmojiWatcher watcher = new EmojiWatcher(editText);
        this.second = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked lazy setup of the shared editable factory under the lock. A failed class
        // lookup is ignored, and the factory is still installed.
        if (EmojiEditables.instance == null) {
            Object lock = EmojiEditables.LOCK;
            synchronized (lock) {
                if (EmojiEditables.instance == null) {
                    EmojiEditables factory = new EmojiEditables();

                    try {
                        EmojiEditables.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditables.class.getClassLoader());
                    } catch (Throwable e) {
                    }

                    EmojiEditables.instance = factory;
                }
            }
        }

        editText.setEditableFactory(EmojiEditables.instance);
    }

    /**
     * Reapplies insets to the sub-decor, then wraps mode and menu for the platform callback. Menu
     * wrappers are cached per menu, so the callback sees the same wrapper each time.
     */
    public boolean prepareActionMode(CompatActionMode mode, Menu menu) {
        var viewGroup = ((CompatDelegate) this.second).subDecor;
        WeakHashMap map = ViewCompatHelper.animatorMap;
        InsetsRequester.requestApplyInsets(viewGroup);
        PreferenceHelper cbWrapper = (PreferenceHelper) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) cbWrapper.callback;
        ActionModeWrapper wrappedMode = cbWrapper.wrapActionMode(mode);
        SimpleMap menus = (SimpleMap) cbWrapper.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) cbWrapper.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    public void finishActionMode(CompatActionMode act) {
        PreferenceHelper cbWrapper = (PreferenceHelper) this.first;
        var callback = (ActionMode.Callback) cbWrapper.callback;
        var mode = cbWrapper.wrapActionMode(act);
        callback.onDestroyActionMode(mode);
        var dev = (CompatDelegate) this.second;
        // A pending popup show is cancelled so it cannot appear after the mode has ended.
        if (dev.actionModePopup != null) {
            dev.window.getDecorView().removeCallbacks(dev.showActionModePopup);
        }

        if (dev.actionModeView != null) {
            // A running fade is cancelled before a new fade-out starts, so two animators never
            // drive the same view.
            PropertyAnimator v = dev.fadeAnimator;
            if (v != null) {
                v.cancel();
            }

            v = ViewCompatHelper.animate(dev.actionModeView);
            v.alpha(0.0f);
            dev.fadeAnimator = v;
            v.setListener(new DelegateListener(this, 2));
        }

        // actionMode is cleared before the insets request and back-callback update, so both see
        // that no mode is active.
        dev.actionMode = null;
        ViewGroup viewGroup = dev.subDecor;
        WeakHashMap map = ViewCompatHelper.animatorMap;
        InsetsRequester.requestApplyInsets(viewGroup);
        dev.updateBackCallback();
    }

    public void handleTypefaceResult(TypefaceResult result) {
        CallbackExecutor executor = (CallbackExecutor) this.second;
        TypefaceCallback callback = (TypefaceCallback) first;
        int resultCode = result.resultCode;
        // A result code of 0 delivers the typeface. Any other code is passed on as a failure. Both
        // go through the executor, never inline.
        if (resultCode == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new DispatchTask(callback, 5, typeface));
            return;
        }
        executor.execute(new CodeDispatchTask(resultCode, 1, callback));
    }
}
