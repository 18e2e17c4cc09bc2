/*
 * Builds the drawables of a MaterialCardView and keeps them in step: a background shape, a
 * foreground shape, and for clickable cards a layer stack of ripple, foreground shape and content.
 * setShape gives all of them one shape model. When compat padding is on, backgrounds and
 * foregrounds are inset by amounts taken from the max card elevation, plus the largest corner
 * inset when needsCornerPadding holds. animateAlpha fades the content through AnimUpdateListener
 * mode 0, which writes animationProgress back here.
 */
package app.card;

import app.view2.ViewHelper;

import app.shape.CardShapeDrawable;
import app.shape.CutCorner;
import app.shape.FixedCornerSize;
import app.shape.RoundCornerTreatment;
import app.shape.ShapeAppearanceBuilder;
import app.shape.ShapeModel;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.corner.ViewFinder;
import app.drawable.Drawables;
import app.insets.InsetHelper;
import app.motion.MotionTokens;
import app.ripple.RippleStates;
import app.styles.StyleAttrs;

import app.cardview.CardDelegate;
import app.cardview.CornerInsets;
import app.cardview.InsetCalc;

import java.util.WeakHashMap;

public final class CardHelper {

    /**
     * Used as 1 - cos45 ≈ 0.2929 times a corner radius in getEdgeInset and updatePadding.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0d));
    public static final ColorDrawable compatBackground;

    static {
        ColorDrawable colorDrawable = null;
        // An empty ColorDrawable on API 28 and below and null above that; setContent falls back to
        // it when content is cleared.
        if (Build.VERSION.SDK_INT <= 28) {
            colorDrawable = new ColorDrawable();
        }
        compatBackground = colorDrawable;
    }

    public final MaterialCardView card;
    public final CardShapeDrawable backgroundShape;
    public final Rect contentBounds = new Rect();
    /**
     * updateLayerInsets uses paddingLeft as the content layer's gap from the chosen edge, and
     * paddingRight plus the compat inset as the layer's size, on both axes.
     */
    public int paddingLeft;
    public int paddingRight;
    public int gravity;
    public final CardShapeDrawable foregroundShape;
    public Drawable foreground;
    public Drawable cardContent;
    public ColorStateList rippleColor;
    public ColorStateList tintList;
    public ShapeModel shapeAppearance;
    public ColorStateList strokeColor;
    public RippleDrawable rippleDrawable;
    public LayerDrawable layerDrawable;
    public CardShapeDrawable rippleMask;
    public int insetTop;
    public boolean backgroundSet = false;
    public float animationProgress = 0.0f;
    public ValueAnimator animator;
    public final TimeInterpolator interpolator;
    public final int showDuration;
    public final int hideDuration;
    public boolean dirty;


    public CardHelper(MaterialCardView card, AttributeSet attrs) {
        super();
        this.card = card;
        backgroundShape = new CardShapeDrawable(card.getContext(), attrs, 2130969388, 2131952725);
        backgroundShape.setUp(card.getContext());
        backgroundShape.finishSetUp();

        ShapeAppearanceBuilder builder = backgroundShape.state.shapeModel.toBuilder();


        TypedArray a = card.getContext().obtainStyledAttributes(
                attrs, StyleAttrs.attrs, 2130969388, 2131951916);
        // When index 3 of StyleAttrs.attrs is set, all four corners get the same fixed size, which
        // replaces the sizes copied from the background's model.
        if (a.hasValue(3)) {
            float cornerSize = a.getDimension(3, 0.0f);
            builder.topLeftSize = new FixedCornerSize(cornerSize);
            builder.topRightSize = new FixedCornerSize(cornerSize);
            builder.bottomRightSize = new FixedCornerSize(cornerSize);
            builder.bottomLeftSize = new FixedCornerSize(cornerSize);
        }

        // Created before setShape so it receives the same model; rippleMask is still null here and
        // takes the model when createLayers builds it.
        foregroundShape = new CardShapeDrawable();
        setShape(builder.build());

        interpolator = android.support.v4.media.session.a_2.t0(
                card.getContext(), 2130969462, MotionTokens.defaultInterpolator);

        showDuration = android.support.v4.media.session.a_2.s0(
                card.getContext(), 2130969452, 300);
        hideDuration = android.support.v4.media.session.a_2.s0(
                card.getContext(), 2130969451, 300);

        a.recycle();
    }

    /**
     * How far a corner cuts into the edge: for size 16 a round corner gives (1 - 0.7071) * 16 ≈
     * 4.69 and a cut one gives 8; other corner types give 0.
     */
    public static float getEdgeInset(ViewFinder corner, float size) {
        if (corner instanceof RoundCornerTreatment) {
            return (float) ((1.0 - cos45) * size);
        }
        if (corner instanceof CutCorner) {
            return size / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Largest getEdgeInset over the four corners, with each corner size measured against the
     * background shape's current bounds; four round corners of size 16 give about 4.69.
     */
    public final float getMaxCornerInset() {
        ViewFinder corner = shapeAppearance.topLeftCorner;
        CardShapeDrawable s = backgroundShape;
        return Math.max(
                Math.max(getEdgeInset(corner, s.getTopLeftSize()), getEdgeInset(shapeAppearance.topRightCorner, s.state.shapeModel.topRightSize.getSize(s.getBoundsRect()))),
                Math.max(getEdgeInset(shapeAppearance.bottomRightCorner, s.state.shapeModel.bottomRightSize.getSize(s.getBoundsRect())), getEdgeInset(shapeAppearance.bottomLeftCorner, s.state.shapeModel.bottomLeftSize.getSize(s.getBoundsRect())))
        );
    }

    /**
     * Built lazily and cached. The ripple, masked by a shape drawable in the current appearance,
     * is made once, and so is the ripple, foregroundShape and content stack; later shape or
     * content changes go through setShape and setContent, not a rebuild.
     */
    public final LayerDrawable createLayers() {
        if (rippleDrawable == null) {
            int[] stateSet = RippleStates.stateSet;
            rippleMask = new CardShapeDrawable(shapeAppearance);
            ColorStateList color = rippleColor;
            CardShapeDrawable mask = rippleMask;
            rippleDrawable = new RippleDrawable(color, null, mask);
        }
        if (layerDrawable == null) {
            RippleDrawable ripple = rippleDrawable;
            Drawable content = cardContent;
            Drawable[] drawables = new Drawable[]{ripple, foregroundShape, content};
            layerDrawable = new LayerDrawable(drawables);
            // Index 2, the content, is the topmost layer; this id lets setContent swap it, and
            // updateLayerInsets places it by index.
            layerDrawable.setId(2, 2131296660);
        }
        return layerDrawable;
    }

    /**
     * Rounds up 1.5 × max elevation for top and bottom and 1 × for left and right, each plus the
     * largest corner inset when needsCornerPadding holds; elevation 4 without corner padding gives
     * 6 and 4. Without compat padding every inset is 0.
     */
    public final InsetCardDrawable wrapWithInset(Drawable drawable) {
        MaterialCardView c = card;
        int insetHorizontal = 0;
        int insetVertical = 0;
        if (c.getUseCompatPadding()) {
            insetVertical = (int) Math.ceil(c.getMaxCardElevation() * 1.5f + (needsCornerPadding() ? getMaxCornerInset() : 0.0f));
            insetHorizontal = (int) Math.ceil(c.getMaxCardElevation() + (needsCornerPadding() ? getMaxCornerInset() : 0.0f));
        }
        return new InsetCardDrawable(drawable, insetHorizontal, insetVertical, insetHorizontal, insetVertical);
    }

    /**
     * Does nothing before createLayers. Doubles the wrapWithInset amounts to cover both sides, so
     * elevation 4 gives vInset 12 and hInset 8. With width 100, paddingLeft 8, paddingRight 24 and
     * hInset 0, start gravity gives left 8 and right 68, leaving a 24 pixel layer; END gravity
     * swaps the two.
     */
    public final void updateLayerInsets(int width, int height) {
        if (layerDrawable != null) {
            MaterialCardView c = card;
            int vInset = 0;
            int hInset = 0;
            if (c.getUseCompatPadding()) {
                vInset = (int) Math.ceil((c.getMaxCardElevation() * 1.5f + (needsCornerPadding() ? getMaxCornerInset() : 0.0f)) * 2.0f);
                hInset = (int) Math.ceil((c.getMaxCardElevation() + (needsCornerPadding() ? getMaxCornerInset() : 0.0f)) * 2.0f);
            }
            int right;
            int left;
            // 8388613 is Gravity.END, so plain Gravity.RIGHT fails this test because it lacks the
            // relative flag; 80 below is Gravity.BOTTOM.
            if ((gravity & 8388613) == 8388613) {
                left = width - paddingLeft - paddingRight - hInset;
            } else {
                left = paddingLeft;
            }
            int bottom;
            if ((gravity & 80) == 80) {
                bottom = paddingLeft;
            } else {
                bottom = height - paddingLeft - paddingRight - vInset;
            }
            if ((gravity & 8388613) == 8388613) {
                right = paddingLeft;
            } else {
                right = width - paddingLeft - paddingRight - hInset;
            }
            int top;
            if ((gravity & 80) == 80) {
                top = height - paddingLeft - paddingRight - vInset;
            } else {
                top = paddingLeft;
            }
            WeakHashMap viewMap = ViewHelper.viewMap;
            int startInset;
            int endInset;
            // Direction 1 is RTL: the left and right values swap, so END gravity lands on the left
            // side.
            if (c.getLayoutDirection() == 1) {
                startInset = right;
                endInset = left;
            } else {
                startInset = left;
                endInset = right;
            }
            layerDrawable.setLayerInset(2, startInset, top, endInset, bottom);
        }
    }

    /**
     * Does nothing without content. The animated path starts at animationProgress, so a reversed
     * fade carries on from where the last one stopped, and the duration is scaled by the distance
     * left: with both durations 300 and progress 0.6, hiding runs 180 ms and showing runs 120 ms.
     */
    public final void animateAlpha(boolean visible, boolean animate) {
        Drawable d = cardContent;
        if (d != null) {
            if (animate) {
                float endValue = visible ? 1.0f : 0.0f;
                float progress = visible ? 1.0f - animationProgress : animationProgress;
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                animator = ValueAnimator.ofFloat(animationProgress, endValue);
                animator.addUpdateListener(new AnimUpdateListener(this, 0));
                animator.setInterpolator(interpolator);
                animator.setDuration((long) ((visible ? showDuration : hideDuration) * progress));
                animator.start();
            } else {
                d.setAlpha(visible ? 255 : 0);
                animationProgress = visible ? 1.0f : 0.0f;
            }
        }
    }

    public final void setContent(Drawable content) {
        if (content != null) {
            // mutate keeps the tint and alpha set here from reaching other drawables that share
            // the wrapped drawable's constant state.
            cardContent = Drawables.wrap(content).mutate();
            cardContent.setTintList(tintList);
            // Snaps the new content to shown or hidden, according to card.n, without animating.
            animateAlpha(card.n, false);
        } else {
            cardContent = compatBackground;
        }
        LayerDrawable layer = layerDrawable;
        if (layer != null) {
            layer.setDrawableByLayerId(2131296660, cardContent);
        }
    }

    public final void setShape(ShapeModel shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        CardShapeDrawable s = backgroundShape;
        s.setShapeAppearanceModel(shapeAppearanceModel);
        // The compat shadow is used only when the model is not a round rect for the current
        // bounds.
        s.useCompatShadow = !s.state.shapeModel.isRoundRect(s.getBoundsRect());

        CardShapeDrawable fg = foregroundShape;
        if (fg != null) {
            fg.setShapeAppearanceModel(shapeAppearanceModel);
        }
        CardShapeDrawable mask = rippleMask;
        if (mask != null) {
            mask.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only when corner overlap is prevented, the shape is a round rect for its bounds, and
     * compat padding is on.
     */
    public final boolean needsCornerPadding() {
        CardDelegate w = card;
        if (w.getPreventCornerOverlap()) {
            CardShapeDrawable s = backgroundShape;
            if (s.state.shapeModel.isRoundRect(s.getBoundsRect()) && w.getUseCompatPadding()) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the card itself is not clickable, walks upward while views duplicate their parent's
     * state. The answer is the clickability of the first view, counting from the card, that does
     * not duplicate its parent's state, or of the highest View parent reached.
     */
    public final boolean isClickable() {
        View child = card;
        if (child.isClickable()) {
            return true;
        }
        View parent = child;
        while (parent.isDuplicateParentStateEnabled() && (parent.getParent() instanceof View)) {
            parent = (View) parent.getParent();
        }
        return parent.isClickable();
    }

    public final void updateForeground() {
        Drawable old = foreground;
        Drawable newFg = isClickable() ? createLayers() : foregroundShape;
        foreground = newFg;
        if (old != newFg) {
            // Reinstalls only when the drawable changed. From API 23, an existing InsetDrawable
            // foreground keeps its insets and only gets the new inner drawable; otherwise a fresh
            // inset wrapper is set.
            if (Build.VERSION.SDK_INT >= 23 && (card.getForeground() instanceof InsetDrawable)) {
                ((InsetDrawable) card.getForeground()).setDrawable(newFg);
            } else {
                card.setForeground(wrapWithInset(newFg));
            }
        }
    }

    /**
     * inset is the largest corner inset when overlap is prevented on a non-round-rect shape or
     * when needsCornerPadding holds, and 0 otherwise. With overlap prevention and compat padding
     * on, (1 - cos45) × card radius is taken back off. For round corners of 16 and a card radius
     * of 16 the two cancel, so no edge of contentBounds moves.
     */
    public final void updatePadding() {
        MaterialCardView w = card;
        float cornerInset = 0.0f;
        float inset = ((!w.getPreventCornerOverlap() ||
                backgroundShape.state.shapeModel.isRoundRect(backgroundShape.getBoundsRect())) && !needsCornerPadding())
                ? 0.0f : getMaxCornerInset();

        if (w.getPreventCornerOverlap() && w.getUseCompatPadding()) {
            cornerInset = (float) ((1.0 - cos45) * w.getCardViewRadius());
        }
        int pL = (int) (inset - cornerInset);
        Rect cb = contentBounds;
        int left = cb.left + pL;
        int top = cb.top + pL;
        int right = cb.right + pL;
        int bottom = cb.bottom + pL;
        w.g.set(left, top, right, bottom);
        InsetHelper ih = w.i;
        CardDelegate delegate = (CardDelegate) ih.cardView;
        if (!delegate.getUseCompatPadding()) {
            ih.setShadowPadding(0, 0, 0, 0);
            return;
        }
        CornerInsets ci = (CornerInsets) ih.backgroundDrawable;
        float maxRadius = ci.maxRadius;
        float minRadius = ci.minRadius;
        boolean preventOverlap = delegate.getPreventCornerOverlap();
        int horizontalPadding = (int) Math.ceil(InsetCalc.calcHorizontal(maxRadius, minRadius, preventOverlap));
        int verticalPadding = (int) Math.ceil(InsetCalc.calcVertical(maxRadius, minRadius, preventOverlap));
        ih.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * The background is replaced only while backgroundSet is false; the foreground is always
     * rewrapped so that current inset values apply.
     */
    public final void updateBackground() {
        if (!backgroundSet) {
            card.setBackgroundInternal(wrapWithInset(backgroundShape));
        }
        card.setForeground(wrapWithInset(foreground));
    }
}
