/*
 * A round icon button that inflates a layout holding a container and an image. It colours the
 * image and gives the container a state-dependent oval background. The constructor inflates, binds
 * the two views, reads the icon and tint from XML attributes, then builds the background. select
 * later recolours the image, stores the circle colour and rebuilds the background so the selected
 * layer uses that colour.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class RoundSvgImageView extends ConstraintLayout {

    /**
     * Both views are filled in by the generated binding during ButterKnife.bind, so they are null
     * until the constructor reaches that call.
     */
    ViewGroup container;
    ImageView svgImageView;

    /**
     * These hold pixel sizes read from dimension resources by the binding. dp2 is passed to the
     * circle drawable.
     */
    int dp2;
    int dp1;

    private int circleColor;
    private int pressedColor;

    private RCircleDrawable circleDrawable;
    private RPRessedDrawable pressedDrawable;
    private ShapeDrawable baseDrawable;


    public RoundSvgImageView(Context c) {
        this(c, null);
    }

    /**
     * The order matters here: init and doBg use svgImageView and container, which exist only after
     * inflate and bind. Clipping is turned off so the background and shadow can draw past the
     * view's bounds.
     */
    public RoundSvgImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
        inflate(c, R.layout.layout_round_svg, this);
        ButterKnife.bind(this);
        setClipChildren(false);
        setClipToPadding(false);
        if (Build.VERSION.SDK_INT >= 21) setClipToOutline(false);
        init(c, attrs);
        doBg();
    }

    /**
     * The whole state list is rebuilt on every call. This is because circleDrawable and
     * pressedDrawable capture circleColor and pressedColor when they are created. Calling it again
     * is the only way a changed colour reaches the background.
     */
    private void doBg() {
        StateListDrawable background  = new StateListDrawable();

        circleDrawable = new RCircleDrawable(circleColor, dp2);

        ShapeDrawable selectedBase = new ShapeDrawable(new OvalShape());
        selectedBase.getPaint().setStyle(Paint.Style.FILL);
        // setTint exists only from API 21, so the paint colour is also set to cover older devices.
        if (Build.VERSION.SDK_INT >= 21) selectedBase.setTint(Color.WHITE);
        selectedBase.getPaint().setColor(Color.WHITE);

        ShapeDrawable pressedBase = new ShapeDrawable(new OvalShape());
        pressedBase.getPaint().setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= 21) pressedBase.setTint(Color.WHITE);
        pressedBase.getPaint().setColor(Color.WHITE);

        pressedDrawable = new RPRessedDrawable(pressedColor);

        baseDrawable = new ShapeDrawable(new OvalShape());

        Drawable[] selectedLayer  = {selectedBase, circleDrawable};
        Drawable[] pressedLayer = {pressedBase, pressedDrawable};

        LayerDrawable selectedBackground = new LayerDrawable(selectedLayer);
        LayerDrawable pressedBackground = new LayerDrawable(pressedLayer);

        // The first matching state wins, so the wildcard is added last on every API level.
        background.addState(new int[]{android.R.attr.state_selected}, selectedBackground);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        background.addState(StateSet.WILD_CARD, baseDrawable);

        // The fallback oval is painted white, so an unselected and unpressed tab shows a plain
        // white circle.
        baseDrawable.getPaint().setColor(Color.WHITE);

        container.setBackground(background);
    }

    /**
     * Edit mode skips attribute reading entirely. Any exception is swallowed, which leaves the
     * image without a source or tint.
     */
    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            try {
                TypedArray a = getContext().getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.SvgImageView,
                        0, 0);

                int resId = a.getResourceId(R.styleable.SvgImageView_svg,0);


                // peekValue checks whether the attribute was given, so the image is tinted only
                // when svg_color appears in XML. Otherwise it keeps its own colours.
                if (a.peekValue(R.styleable.SvgImageView_svg_color) != null) {
                    int color = a.getColor(R.styleable.SvgImageView_svg_color, Color.BLACK);
                    svgImageView.setColorFilter(color);
                }
                if (resId != 0) {
                    svgImageView.setImageResource(resId);
                }

                a.recycle();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Alpha is applied only to the inner image. The white background and shadow stay opaque, so an
     * inactive tab fades its icon but not its circle.
     */
    @Override
    public void setAlpha(float alpha) {
        svgImageView.setAlpha(alpha);
    }

    /**
     * The container carries the oval background, so it also gets the elevation and its shadow
     * follows the circle.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        container.setElevation(elevation);
    }

    public void bindImage(int res) {
        svgImageView.setImageResource(res);
    }

    /**
     * The colour is only stored here. It shows up in the pressed layer at the next doBg, meaning
     * the next select call.
     */
    public void init(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    /**
     * On deselect, circleColor keeps the last selected colour. For example, select(true, red,
     * grey) stores red and tints the icon red. A later select(false, 0, grey) tints it grey, while
     * the rebuilt selected layer still holds red.
     */
    public void select(boolean selected, int color, int deselectedColor) {

        if (!selected) {
            svgImageView.setColorFilter(deselectedColor);
            setSelected(false);
        } else {
            svgImageView.setColorFilter(color);
            this.circleColor = color;
            setSelected(true);
        }

        doBg();
    }
}
