/*
 * Draws a circular avatar from a Headshot: a CircleDrawable background in a primary color, a
 * placeholder tinted with a secondary color, an image loaded over it by URL through imageLoader,
 * and a skill badge. Colors come from a Team, from explicit values, or from teamResourceProvider's
 * palette for the headshot's favourite color id, falling back to Team.EMPTY. Each headshot setter
 * first hides the badge. unbind and detaching ask imageLoader to cancel work on headshotView.
 * Other setters show fixed icons, and muteImage applies a grey filter.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Px;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Headshot;
import com.velrivel.draft.models.Team;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.ColorPalette;
import com.velrivel.draft.support.ImageBuilder;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.TeamResourceProvider;

import javax.inject.Inject;

import timber.log.Timber;

public class AvatarWidget extends ConstraintLayout {

  @Inject
  ImageLoader imageLoader;
  @Inject
  TeamResourceProvider teamResourceProvider;

  @BindView(com.velrivel.velrivel.R.id.avatar_headshot)
  ImageView headshotView;
  @BindView(R.id.avatar_headshot_badge)
  ImageView badge;
  @BindView(R.id.avatar_headshot_badge_white)
  ImageView badgeWhite;

  @BindColor(R.color.primary)
  int primaryColor;

  @Px
  private int borderSize;
  private Drawable filled;
  private ColorFilter unsaturatedColorFilter;

  public AvatarWidget(Context context) {
    super(context);
    init(context, null);
  }

  public AvatarWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public AvatarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    inflate(context, R.layout.layout_avatar, this);
    ButterKnife.bind(this);

    // In edit mode nothing is injected and no styled attributes are read, so imageLoader and
    // teamResourceProvider stay null and borderSize stays 0.
    if (!isInEditMode()) {
      TypedArray a = getContext().getTheme()
          .obtainStyledAttributes(attrs, R.styleable.HexagonView, 0, 0);

      // borderSize comes from the HexagonView styleable when it is given, otherwise from a
      // dimension; it becomes equal padding so the background circle shows around the image.
      borderSize = a.getDimensionPixelSize(R.styleable.HexagonView_borderSize,
          getResources().getDimensionPixelSize(R.dimen.hexagon_image_boarder_size));
      a.recycle();
      headshotView.setPadding(borderSize, borderSize, borderSize, borderSize);

      Injector.obtain(context).inject(this);

      ColorMatrix onAlpha1 = new ColorMatrix();
      // Saturation 0 turns the image grey; muteImage applies this filter.
      onAlpha1.setSaturation(0.0f);
      unsaturatedColorFilter = new ColorMatrixColorFilter(onAlpha1);
    }

    // Children take the layout's current elevation, and setElevation keeps them matched
    // afterwards.
    ViewCompat.setElevation(headshotView, ViewCompat.getElevation(this));
    ViewCompat.setElevation(badge, ViewCompat.getElevation(this));
    ViewCompat.setElevation(badgeWhite, ViewCompat.getElevation(this));
    setClipChildren(false);
    setClipToPadding(false);
  }

  private CircleDrawable getHeadshotDrawable(int color) {
    return (CircleDrawable)
        new CircleDrawable(color)
            .mutate();
  }

  private Drawable getBgDrawable(int color, int borderColor) {
    return new CircleDrawable(color, borderColor)
        .mutate();
  }

  public void setHeadshot(Headshot headshot, Team team) {
    // team must be non-null, because both of its colors are read directly.
    setHeadshotWithColors(team.getPrimaryColorInt(), team.getSecondaryColorInt(), headshot);
  }

  public void setHeadshot(Headshot headshot) {
    // A null headshot, or a palette lookup that returns null, falls back to Team.EMPTY colors; a
    // null headshot then clears the view in setHeadshotWithColors.
    ColorPalette team =
        headshot == null ? null : teamResourceProvider.getColor(headshot.getFavColorId());
    setHeadshotWithColors(
        team == null ? Team.EMPTY.getPrimaryColorInt() : team.getMainColor(),
        team == null ? Team.EMPTY.getSecondaryColorInt() : team.getSecondColor(),
        headshot);
  }

  public void setHeadshotWithColors(@ColorInt int primary, int secondary, Headshot headshot) {
    clearBadge();
    // A null headshot clears the image, background and filter and cancels loading, instead of
    // showing a placeholder.
    if (headshot == null){
      unbind();
      return;
    }
    headshotView.setBackground(getHeadshotDrawable(primary));
    headshotView.setImageResource(R.drawable.avatar_male);
    // The secondary color tints the placeholder until the success callback removes the filter once
    // the real image loads.
    headshotView.setColorFilter(secondary);
    loadAvatar(primary, secondary, headshot);

    // Skill level 1 shows a black badge and level 2 a red one. Higher levels show the badge
    // without changing its filter. A level of 0 or below hides both badge views but keeps their
    // space.
    if (headshot.getSkillLevel() > 0) {
      badgeWhite.setVisibility(View.VISIBLE);
      badge.setVisibility(View.VISIBLE);
      if (headshot.getSkillLevel() == 1) {
        badge.setColorFilter(0xff000000);
      } else if (headshot.getSkillLevel() == 2) {
        badge.setColorFilter(0xffee000a);
      }
    } else {
      badgeWhite.setVisibility(View.INVISIBLE);
      badge.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Works like setHeadshotWithColors, but the colors always come from the palette lookup and the
   * loaded image is cropped to a circle.
   */
  public void setHeadshotWithTransform(Headshot headshot) {
    clearBadge();
    if (headshot == null) {
      unbind();
      return;
    }
    ColorPalette team = teamResourceProvider.getColor(headshot.getFavColorId());

    int primary = team == null ? Team.EMPTY.getPrimaryColorInt() : team.getMainColor();
    int secondary = team == null ? Team.EMPTY.getSecondaryColorInt() : team.getSecondColor();

    headshotView.setBackground(getHeadshotDrawable(primary));
    headshotView.setImageResource(R.drawable.avatar_male);
    headshotView.setColorFilter(secondary);
    loadAvatarWithTransform(headshot);
    if (headshot.getSkillLevel() > 0) {
      badgeWhite.setVisibility(View.VISIBLE);
      badge.setVisibility(View.VISIBLE);
      if (headshot.getSkillLevel() == 1) {
        badge.setColorFilter(0xff000000);
      } else if (headshot.getSkillLevel() == 2) {
        badge.setColorFilter(0xffee000a);
      }
    } else {
      badgeWhite.setVisibility(View.INVISIBLE);
      badge.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Shared by both loaders: on success the placeholder tint, or any mute filter, is cleared.
   * Errors are only logged, which leaves the tinted placeholder in place.
   */
  public ImageBuilder.Callback success = new ImageBuilder.Callback() {
    @Override
    public void onSuccess() {
      headshotView.setColorFilter(null);
    }

    @Override
    public void onError() {
      Timber.v("### Avatar Widget On Error Called!");
    }
  };
  private void loadAvatarWithTransform(Headshot headshot) {
    // A null or empty URL starts no load, so the tinted placeholder stays.
    if (headshot != null && !TextUtils.isEmpty(headshot.getAvatarUrl())) {
      imageLoader.load(headshot.getAvatarUrl())
          .fit()
          .centerInside()
          .circle()
          .into(headshotView, success);
    }
  }

  public void muteImage(boolean mute) {
    headshotView.setColorFilter(mute ? unsaturatedColorFilter : null);
  }

  /**
   * Clears what the setters drew and asks imageLoader to cancel work on headshotView.
   */
  public void unbind() {
    headshotView.setImageDrawable(null);
    headshotView.setBackground(null);
    headshotView.setColorFilter(null);
    clearHeadshot();
  }

  private void clearHeadshot() {
    imageLoader.cancel(headshotView);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Asks imageLoader to drop work for headshotView once the widget leaves the window.
    clearHeadshot();
  }

  private void loadAvatar(@ColorInt int primary, int secondary, Headshot headshot) {
    if (headshot != null && !TextUtils.isEmpty(headshot.getAvatarUrl())) {
      imageLoader.load(headshot.getAvatarUrl())
          .fit()
          .centerInside()
          .into(headshotView, success);
    }
  }

  public void setFilled() {
    // The filled drawable is loaded once and reused on later calls.
    if (filled == null) {
      filled = ContextCompat.getDrawable(getContext(), R.drawable.avatar_male);
    }
    clearBadge();
    headshotView.setImageDrawable(filled);
    headshotView.setBackground(getBgDrawable());
  }

  @Override
  public void setElevation(float elevation) {
    super.setElevation(elevation);
    // headshotView is null until ButterKnife.bind in init, so calls made before then only set the
    // layout's own elevation.
    if (headshotView != null) {
      headshotView.setElevation(elevation);
      badge.setElevation(elevation);
      badgeWhite.setElevation(elevation);
    }
  }

  private Drawable getBgDrawable() {
    return new CircleDrawable(primaryColor);
  }

  public void setBitmap(Bitmap bitmap) {
    headshotView.setImageBitmap(bitmap);
  }

  public void setCustom(
      @DrawableRes int iconId,
      @ColorInt int color) {
    // The same color is passed as both fill and border.
    headshotView.setBackground(getBgDrawable(color, color));
    headshotView.setImageResource(iconId);
    clearBadge();
  }

  public void setRandom() {
    headshotView.setImageResource(R.drawable.random);
    headshotView.setBackground(getBgDrawable(primaryColor, primaryColor));
    // Padding is reapplied with borderSize, which is 0 in edit mode.
    headshotView.setPadding(borderSize, borderSize, borderSize, borderSize);
    clearBadge();
  }

  /**
   * GONE, unlike INVISIBLE in the skill-level branches, also removes the badges from layout.
   */
  private void clearBadge() {
    badgeWhite.setVisibility(GONE);
    badge.setVisibility(GONE);
  }
}
