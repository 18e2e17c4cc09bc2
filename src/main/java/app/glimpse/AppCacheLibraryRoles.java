package app.glimpse;

// Library code (appcompat TintTypedArray/TwilightManager/PopupMenu, emoji2, window, navigation,
// core, constraintlayout, kotlin-reflect) that R8 had merged into app.glimpse.AppCache. The real
// libraries supply it; this file stays out of the build (README).

import B.b_2;

import S.D_2;

import a0.q_2;
import a0.r_2;
import a0.x_2;
import a0.y_2;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.window.layout.C_2;
import androidx.window.layout.u_2;
import androidx.window.layout.v_2;
import androidx.window.layout.w_2;

import app.gate.GlimpseRequest;
import app.gate.NotificationGate;
import app.logging.Logger;
import app.notify.NotificationEntry;
import app.notify.NotificationUtils;
import app.settings2.GlobalState;
import app.ui.navigation.BaseFragmentActivity;
import glimpse.apps.AppEntry;
import schedule.IgnoreReason;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import j.P_2;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import q.S_2;
import q.t_2;

/**
 * Each instance plays one role, chosen by kind in its constructor. primary, secondary and tertiary
 * hold that role's objects, so a method works only on an instance of its own kind.
 */
final class AppCacheLibraryRoles {
    /**
     * Kind 14 sets no fields, so methods that read primary, secondary or tertiary do not apply to
     * it.
     */
    public AppCache() {
        this.kind = 14;
    }

    /**
     * The returned wrapper owns the TypedArray; call recycle when done.
     */
    public static AppCache obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        // defStyleRes is passed as 0, so values come only from the attribute set, attrs and
        // defStyleAttr.
        return new AppCache(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }


    /**
     * Prefers the referenced resource loaded through the context. It falls back to the TypedArray
     * when the attribute is absent, is not a reference, or the lookup gives null.
     */
    public ColorStateList resolveColorStateList(int resid) {
        TypedArray arr = (TypedArray) this.secondary;
        if (arr.hasValue(resid)) {
            int typedArrayResId = arr.getResourceId(resid, 0);
            // A resource id of 0 means the attribute is not a reference, so the context lookup is
            // skipped.
            if (typedArrayResId != 0) {
                ColorStateList colorStateList = H.h_2.c((Context) this.primary, typedArrayResId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return arr.getColorStateList(resid);
    }

    /**
     * Unlike the colour variant, a non-zero reference returns the helper's result even if it is
     * null.
     */
    public Drawable resolveDrawable(int resid) {
        TypedArray arr = (TypedArray) this.secondary;
        if (arr.hasValue(resid)) {
            int typedArrayResId = arr.getResourceId(resid, 0);
            if (typedArrayResId != 0) {
                return a.a_2.z((Context) this.primary, typedArrayResId);
            }
        }

        return arr.getDrawable(resid);
    }

    /**
     * Returns null when the attribute is absent or not a reference. The lookup holds the shared
     * t_2 instance's lock.
     */
    public Drawable resolveThemeDrawable(int index) {
        TypedArray arr = (TypedArray) this.secondary;
        if (arr.hasValue(index)) {
            int typedArrayResId = arr.getResourceId(index, 0);
            if (typedArrayResId != 0) {
                t_2 resourceManager = t_2.a();
                Context context = (Context) this.primary;

                synchronized (resourceManager) {
                    return resourceManager.a.g(context, typedArrayResId, true);
                }
            }
        }
        return (Drawable) null;
    }

    /**
     * Works only with no modifier keys and a collapsed cursor. It deletes a whole y_2 span when
     * the cursor is at its start (isDelete), at its end (not isDelete), or strictly inside it. For
     * example, with span 5..9, cursor 9 and isDelete false, 5..9 is deleted.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent event, boolean isDelete) {
        // Any modifier key leaves the key unhandled.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // An unset selection (-1) or a selected range returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                y_2[] spans = (y_2[]) editable.getSpans(selectionStart, selectionEnd, y_2.class);
                if (spans != null && spans.length > 0) {
                    for(y_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // A span is skipped unless the cursor is at its start with isDelete, at
                        // its end without it, or strictly inside. For example, span 5..9 with
                        // cursor 5 and isDelete false is skipped.
                        if ((!isDelete || spanStart != selectionStart) && (isDelete || spanEnd != selectionStart) && (selectionStart <= spanStart || selectionStart >= spanEnd)) {
                            continue;
                        }
                        // Only the first matching span is deleted. True tells the caller the key
                        // was handled.
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * These accessors cast the fields. They work only on an instance built with a Uri, a
     * ClipDescription and a Uri in those fields.
     */
    @Override
    public Uri b() {
       return (Uri) this.primary;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public Object a() {
        // Always null. Neither this nor c() below uses a field.
        return null;
    }

    @Override
    public Uri d() {
        return (Uri) this.tertiary;
    }

    @Override
    public void c() {
    }

    /**
     * Returns null for no font reference or a restricted context. The TypedValue is created once
     * and then reused.
     */
    public Typeface resolveTypeface(int index, int style, S_2 fontCallback) {
        // getResourceId gives 0 when the attribute is absent or is not a reference, and that
        // returns null.
        int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        } else {
            if ((TypedValue) this.tertiary == null) {
                this.tertiary = new TypedValue();
            }

            Context context = (Context) this.primary;
            TypedValue tempValue = (TypedValue) this.tertiary;
            ThreadLocal threadLocal = J.n_2.a;

            return context.isRestricted() ? null : J.n_2.c(context, resourceId, tempValue, style, fontCallback, true, false);
        }
    }

    /**
     * The low two bits of metadata.c cache the result (0 not yet checked, 1 no glyph, 2 glyph).
     * Bit 4 is kept, so each metadata is measured only once. Returns true when the sequence counts
     * as drawable.
     */
    public boolean shouldUseEmojiFallback(CharSequence text, int emojiStart, int emojiEnd, x_2 metadata) {
        if ((metadata.c & 3) == 0) {
            a0.h_2 emojiCompat = (a0.h_2) this.tertiary;
            D_2 table = metadata.b();
            int offset = table.a(8);
            // A short is read only when the table has a field at 8; otherwise 0. Below API 23, a
            // value above the running level means no glyph without measuring.
            short sdkAdded = offset != 0 ? ((ByteBuffer)table.h).getShort(offset + table.e) : 0;

            a0.d_2 emojiDelegate = (a0.d_2) emojiCompat;
            int androidApiLevel = Build.VERSION.SDK_INT;
            boolean hasGlyph;
            check: {
                // For example, on API 21 a sequence with sdkAdded 24 is marked as having no glyph
                // without being measured.
                if (androidApiLevel < 23 && sdkAdded > androidApiLevel) {
                    hasGlyph = false;
                } else {
                    ThreadLocal threadLocalBuilder = a0.d_2.b;
                    if (threadLocalBuilder.get() == null) {
                        threadLocalBuilder.set(new StringBuilder());
                    }

                    StringBuilder builder = (StringBuilder)threadLocalBuilder.get();
                    // The builder is per thread and reused, so it is emptied before the range is
                    // copied in.
                    builder.setLength(0);

                    while(emojiStart < emojiEnd) {
                        builder.append(text.charAt(emojiStart));
                        ++emojiStart;
                    }

                    TextPaint paint = emojiDelegate.a;
                    String sequence = builder.toString();
                    ThreadLocal pairCache = K.d_2.a;
                    // From API 23 the paint is asked directly. Below it, widths and bounds are
                    // compared.
                    if (Build.VERSION.SDK_INT >= 23) {
                        hasGlyph = I.a_2.h(paint, sequence);
                    } else {
                        int length = sequence.length();
                        // A lone whitespace character always counts as drawable.
                        if (length == 1 && Character.isWhitespace(sequence.charAt(0))) {
                            hasGlyph = true;
                        } else {
                            float missingGlyphWidth = paint.measureText("\udb3f\udffd");
                            float emWidth = paint.measureText("m");
                            float textWidth = paint.measureText(sequence);
                            float glyphsWidth = 0.0F;

                            // Zero width means nothing is drawn.
                            if (textWidth != 0.0F) {
                                // A single code point skips the width-sum test and goes straight
                                // to the comparison with missingGlyphWidth.
                                if (((String)sequence).codePointCount(0, ((String)sequence).length()) > 1) {
                                    // A multi-code-point sequence wider than two "m" widths is
                                    // taken as not drawn as one glyph. For example, with em 10 and
                                    // whole 25, the result is false.
                                    if (textWidth > emWidth * 2.0F) {
                                        hasGlyph = false;
                                        break check;
                                    }

                                    // Steps by code point, so a surrogate pair is measured as one
                                    // part and never split.
                                    for(int pos = 0; pos < length; pos += Character.charCount(((String)sequence).codePointAt(pos))) {
                                        float charWidth = paint.measureText((String)sequence, pos, pos + Character.charCount(((String)sequence).codePointAt(pos)));
                                        glyphsWidth += charWidth;
                                    }

                                    // If the whole is not narrower than its parts measured
                                    // separately, no combined glyph was formed. For example, parts
                                    // 12+12=24 against a whole of 24 gives false.
                                    if (textWidth >= glyphsWidth) {
                                        hasGlyph = false;
                                        break check;
                                    }
                                }

                                // Any width other than missingGlyphWidth counts as drawn. For
                                // example, 24 against 20 gives true.
                                if (textWidth != missingGlyphWidth) {
                                    hasGlyph = true;
                                    break check;
                                }

                                // Same width as the missing glyph: compare the drawn bounds
                                ThreadLocal cacheRecord = K.d_2.a;
                                // The Rect pair is cached per thread and cleared before reuse.
                                R.b_2 glyphRecord = (R.b_2) cacheRecord.get();
                                if (glyphRecord == null) {
                                    glyphRecord = new R.b_2(new Rect(), new Rect());
                                    cacheRecord.set(glyphRecord);
                                } else {
                                    glyphRecord.a.setEmpty();
                                    glyphRecord.b.setEmpty();
                                }
                                Rect rectEmoji = ((R.b_2)glyphRecord).b;
                                Rect rectMissing = ((R.b_2)glyphRecord).a;
                                // Equal bounds mean the sequence drew the same as missingGlyph
                                // does, which gives false.
                                paint.getTextBounds("\udb3f\udffd", 0, 2, rectMissing);
                                paint.getTextBounds(sequence, 0, length, rectEmoji);
                                hasGlyph = !rectMissing.equals(rectEmoji);
                            } else {
                                hasGlyph = false;
                            }
                        }
                    }
                }
            }

            // Bit 4 is preserved; the low bits become 2 for a glyph or 1 for none.
            int bits = metadata.c & 4;
            // For example, a c of 4 becomes 6 with a glyph and 5 without. A c of 0 becomes 2 or 1.
            metadata.c = hasGlyph ? 2 | bits : 1 | bits;
        }

        // A later call with the same metadata returns here without measuring.
        return (metadata.c & 3) == 2;
    }

    /**
     * The b_2 record is shared across calls and filled from the child before each measure. j is
     * reset afterwards, and the flag i set by the measurer is returned.
     */
    public boolean measureChild(int parentHeightSpec, A.e_2 child, D.e_2 measurer) {
        b_2 childInfo = (b_2) this.secondary;
        int[] p0Types = child.p0;
        int[] templateValueType = child.t;
        childInfo.a = p0Types[0];
        childInfo.b = p0Types[1];
        childInfo.c = child.q();
        childInfo.d = child.k();
        // i is cleared before the measurer runs, so the returned flag reflects this measure only.
        childInfo.i = false;
        childInfo.j = parentHeightSpec;
        boolean isWrapContentHeight = childInfo.a == 3;
        boolean isExactlyHeight = childInfo.b == 3;
        boolean hasDynamicRatioWidth = isWrapContentHeight && child.W > 0.0F;
        boolean hasDynamicRatioHeight = isExactlyHeight && child.W > 0.0F;
        // A dimension of type 3 with positive W and template type 4 is measured as type 1.
        if (hasDynamicRatioWidth && templateValueType[0] == 4) {
            childInfo.a = 1;
        }

        if (hasDynamicRatioHeight && templateValueType[1] == 4) {
            childInfo.b = 1;
        }

        // The measurer fills e, f, h and g, which are then copied onto the child.
        measurer.b(child, childInfo);
        child.O(childInfo.e);
        child.L(childInfo.f);
        child.E = childInfo.h;
        child.I(childInfo.g);
        childInfo.j = 0;
        return childInfo.i;
    }

    /**
     * The lock guards only the map; consumers run outside it. A layout equal to the last one for
     * the activity is dropped. The weak keys do not keep activities alive.
     */
    public void onWindowLayoutChanged(Activity activity, C_2 newLayoutInfo) {
        WeakHashMap<Activity, C_2> i = (WeakHashMap<Activity, C_2>) this.tertiary;
        C2.k.e("activity", activity);
        ReentrantLock lock = (ReentrantLock) this.secondary;
        // The lock is released in finally, on the early return as well, before any consumer runs.
        lock.lock();
        try {
            // Only distinct layouts are forwarded
            if (newLayoutInfo.equals(i.get(activity))) {
                return;
            }
            i.put(activity, newLayoutInfo);
        } finally {
            lock.unlock();
        }
        // The consumer list is copy-on-write, so consumers added or removed during delivery do not
        // disturb the loop.
        for (v_2 consumer : (CopyOnWriteArrayList<v_2>) ((w_2) ((u_2) this.primary).b).b) {
            if (!consumer.a.equals(activity)) {
                continue;
            }
            // The latest layout is stored on the consumer before it is delivered. Consumers of
            // other activities are skipped.
            consumer.c = newLayoutInfo;
            consumer.b.accept(newLayoutInfo);
        }
    }

    /**
     * Walks the code points from offset through the trie held by secondary. In each step, 1 drops
     * the match and restarts one code point after offset, 2 consumes a code point, and 3 reports
     * [offset, i) and restarts at i. offset must be a valid index of text; an empty text throws.
     */
    public Object processEmojiSequence(CharSequence text, int offset, int queryEndExclusiveIndex, int processingLimit, boolean requireHasGlyph, q_2 callback) {
        // A fresh state machine for each call, so no trie position carries over between calls.
        r_2 stateMachine = new r_2((a0.u_2) ((E0.l_2) this.secondary).c);
        boolean shouldContinue = true;
        int processed = 0;
        int i = offset;
        // This read happens before the loop, so even when offset equals queryEndExclusiveIndex and
        // the loop never runs, offset must be a valid index.
        int prevCp = Character.codePointAt(text, offset);

        // Stops at the range end, after processingLimit reported matches, or when the callback
        // answers false.
        while(i < queryEndExclusiveIndex && processed < processingLimit && shouldContinue) {
            int codePoint = prevCp;
            SparseArray children = stateMachine.c.a;
            a0.u_2 newNode;
            if (children == null) {
                newNode = null;
            } else {
                newNode = (a0.u_2) children.get(prevCp);
            }
            int nextStart;
            // State 2 means a match is open. The code point extends it, ends it, or drops it.
            if (stateMachine.a == 2) {
                if (newNode != null) {
                    stateMachine.c = newNode;
                    ++stateMachine.f;
                    nextStart = 2;
                } else if (prevCp == 65038) {
                    stateMachine.a();
                    nextStart = 1;
                } else if (prevCp == 65039) {
                    nextStart = 2;
                } else if (stateMachine.c.b != null) {
                    // A match of one code point is kept only when stateMachine.b() holds; longer
                    // matches are always kept.
                    if (stateMachine.f == 1) {
                        if (stateMachine.b()) {
                            stateMachine.d = stateMachine.c;
                            stateMachine.a();
                            nextStart = 3;
                        } else {
                            stateMachine.a();
                            nextStart = 1;
                        }
                    } else {
                        stateMachine.d = stateMachine.c;
                        stateMachine.a();
                        nextStart = 3;
                    }
                } else {
                    stateMachine.a();
                    nextStart = 1;
                }
            } else if (newNode != null) {
                stateMachine.a = 2;
                stateMachine.c = newNode;
                stateMachine.f = 1;
                nextStart = 2;
            }  else {
                stateMachine.a();
                nextStart = 1;
            }

            // e keeps the last code point looked at, whatever the step was.
            stateMachine.e = codePoint;
            if (nextStart != 1) {
                if (nextStart == 2) {
                    // Step 2 advances by 1 or 2 chars. At the range end prevCp is left as it is
                    // and the loop condition stops.
                    i += Character.charCount(codePoint);
                    if (i < queryEndExclusiveIndex) {
                        prevCp = Character.codePointAt(text, i);
                    }
                } else if (nextStart == 3) {
                    // offset moves to i even when no callback runs, so a skipped match is not
                    // rescanned. processed counts only reported matches.
                    if (requireHasGlyph || !this.shouldUseEmojiFallback(text, offset, i, stateMachine.d.b)) {
                        // With requireHasGlyph true this is reached without measuring. Otherwise
                        // it is reached only when shouldUseEmojiFallback returns false.
                        shouldContinue = callback.a(text, offset, i, stateMachine.d.b);
                        ++processed;
                    }

                    offset = i;
                }
            } else {
                // No match starts at offset, so it advances by one code point, which is 1 or 2
                // chars.
                offset += Character.charCount(Character.codePointAt(text, offset));
                i = offset;
                if (offset < queryEndExclusiveIndex) {
                    prevCp = Character.codePointAt(text, offset);
                }
            }
        }
        // Reports a match still open when the range ends, under the same limit, continue and glyph
        // rules as inside the loop.
        if (stateMachine.a == 2 && stateMachine.c.b != null && (stateMachine.f > 1 || stateMachine.b()) && processed < processingLimit && shouldContinue && (requireHasGlyph || !this.shouldUseEmojiFallback(text, offset, i, stateMachine.c.b))) {
            callback.a(text, offset, i, stateMachine.c.b);
        }

        // The callback's result is returned whether or not any match was reported.
        return callback.getResult();
    }

    /**
     * The wrapper must not be used after this.
     */
    public void recycle() {
        ((TypedArray) this.secondary).recycle();
    }


    public AppCache(Y0.b_2 inputConnection, View targetView) {
        this.kind = 7;
        // Set only on API 33 and above; null below.
        this.primary = (Build.VERSION.SDK_INT >= 34) ? new Y0.f_2() : (Build.VERSION.SDK_INT >= 33) ? new Y0.d_2() : null;
        this.secondary = inputConnection;
        this.tertiary = targetView;
    }

    public AppCache(Intent intent) {
        // Kind 11 keeps the intent's data, action and type. Any of them may be null, and toString
        // leaves null ones out.
        this.kind = 11;
        Uri uri = intent.getData();
        String action = intent.getAction();
        String mimeType = intent.getType();

        this.primary = uri;
        this.secondary = action;
        this.tertiary = mimeType;
    }

    public AppCache(Context context, TypedArray typedArray) {
        // Kind 13 holds a TypedArray that it owns, and recycle releases it.
        this.kind = 13;
        this.primary = context;
        this.secondary = typedArray;
    }

    public AppCache(Runnable commitCallback) {
        this.kind = 4;
        this.secondary = new CopyOnWriteArrayList();
        this.tertiary = new HashMap();
        this.primary = (Runnable)commitCallback;
    }

    public AppCache(Context context, LocationManager locationManager) {
        this.kind = 10;
        this.tertiary = new P_2();
        this.primary = context;
        this.secondary = locationManager;
    }

    public AppCache(H2.c_2 argumentRange, List[] methodParameterAnnotations, Method reflectionMethod) {
        this.kind = 2;
        C2.k.e("argumentRange", argumentRange);
        this.primary = argumentRange;
        this.secondary = (List[])methodParameterAnnotations;
        this.tertiary = reflectionMethod;
    }

    public AppCache(A.f_2 baseWidget) {
        this.kind = 0;
        // collectWrapContentChildren fills this list, and every measureChild call reuses this b_2
        // record.
        this.primary = new ArrayList();
        this.secondary = new b_2();
        this.tertiary = baseWidget;
    }

    public AppCache(BaseFragmentActivity context, View view) {
        this.kind = 12;
        p.m_2 optionsIconMenu = new p.m_2(context);
        this.primary = optionsIconMenu;
        optionsIconMenu.e = new f1.i_2(this, 10);
        // The number is the popup style attribute
        p.w_2 menuPopupHelper = new p.w_2(context, optionsIconMenu, view, false, 2130969549, 0);
        this.secondary = menuPopupHelper;
        menuPopupHelper.f = 0;
        menuPopupHelper.j = new p.v_2(this, 1);
    }

    /**
     * The fields must be assigned before the loop, since processEmojiSequence reads secondary and
     * tertiary. Each extra sequence is processed with a limit of 1 and requireHasGlyph true.
     */
    public AppCache(E0.l_2 emojiCompatPrefs, d1.e_2 notificationCounter, a0.d_2 constraintlayout2, Set<int[]> additionalCodepoints) {
        this.kind = 8;
        this.primary = notificationCounter;
        this.secondary = emojiCompatPrefs;
        this.tertiary = constraintlayout2;
        // An empty set skips the loop. Each sequence is built from its code points, so a
        // supplementary code point becomes a surrogate pair.
        if (!additionalCodepoints.isEmpty()) {
            Iterator<int[]> iterator = additionalCodepoints.iterator();

            while(iterator.hasNext()) {
                int[] codepoint = iterator.next();
                String compatSequence = new String(codepoint, 0, codepoint.length);
                L3.t_2 compatSequenceParameter = new L3.t_2(compatSequence, 1);
                // Each int[] must hold at least one code point, because processEmojiSequence reads
                // the code point at offset 0.
                this.processEmojiSequence(compatSequence, 0, compatSequence.length(), 1, true, compatSequenceParameter);
            }
        }
    }

    public AppCache(u_2 windowInfoTracker) {
        this.kind = 9;
        this.primary = windowInfoTracker;
        // The lock guards only the WeakHashMap of the last layout per activity.
        this.secondary = new ReentrantLock();
        this.tertiary = new WeakHashMap();
    }


    /**
     * b0 and c0 are zeroed around the O and L calls, then restored, with negative saved values
     * stored as 0.
     */
    public void applyLayoutConstraints(A.f_2 widget, int measureSpec, int offset, int cardinal) {
        int preserveMinWidth = widget.b0;
        int preserveMinHeight = widget.c0;
        widget.b0 = 0;
        widget.c0 = 0;
        widget.O(offset);
        widget.L(cardinal);
        // For example, a saved b0 of -1 is restored as 0, and 120 as 120.
        if (preserveMinWidth < 0) {
            widget.b0 = 0;
        } else {
            widget.b0 = preserveMinWidth;
        }

        if (preserveMinHeight < 0) {
            widget.c0 = 0;
        } else {
            widget.c0 = preserveMinHeight;
        }

        // The widget that gets the spec is the one stored at construction, not the widget passed
        // in.
        A.f_2 baseWidget = (A.f_2)this.tertiary;
        baseWidget.t0 = measureSpec;
        baseWidget.U();
    }

    /**
     * Rebuilds the list from scratch with the children that have 3 in either p0 entry.
     */
    public void collectWrapContentChildren(A.f_2 baseWidget) {
        ArrayList<A.e_2> wrapContentChildren = (ArrayList)this.primary;
        wrapContentChildren.clear();
        int childrenCount = baseWidget.q0.size();
        for(int i = 0; i < childrenCount; ++i) {
            A.e_2 child = (A.e_2)baseWidget.q0.get(i);
            int[] p0Types = child.p0;
            // For example, p0 {1, 3} qualifies and {1, 1} does not.
            if (p0Types[0] == 3 || p0Types[1] == 3) {
                wrapContentChildren.add(child);
            }
        }
        // s0.b is set even when no child qualified.
        baseWidget.s0.b = true;
    }

    @Override
    public String toString() {
        // Only kind 11 has a custom form, for example "NavDeepLinkRequest{ uri=... action=... }",
        // with null parts left out.
        switch (this.kind) {
            case 11:
                String mimeType = (String) this.tertiary;
                String action = (String) this.secondary;
                StringBuilder sb = new StringBuilder("NavDeepLinkRequest{");
                Uri uri = (Uri) this.primary;
                if (uri != null) {
                    sb.append(" uri=");
                    sb.append(String.valueOf(uri));
                }
                if (action != null) {
                    sb.append(" action=");
                    sb.append(action);
                }
                if (mimeType != null) {
                    sb.append(" mimetype=");
                    sb.append(mimeType);
                }
                sb.append(" }");
                String sb2 = sb.toString();
                C2.k.d("sb.toString()", sb2);
                return sb2;
            default:
                return super.toString();
        }
    }
}
