/*
 * Inflates the avatar layout and draws a colored ring over its children in dispatchDraw.
 * setHeadshot and setPositionText switch between a filled slot and an empty one by toggling the
 * slot-name text and the avatar's binding. setPosition only changes the ring color. The ring stays
 * transparent, and so invisible, until setPosition is called.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Headshot;
import com.velrivel.draft.models.InjuryStatus;
import com.velrivel.draft.models.Slot;

/**
 * Round avatar for one roster slot: the picked player's headshot, or the slot name while the slot
 * is empty, inside a ring in the slot's color, with an optional injury badge.
 */
public class HeadworldAvatarWidget extends ConstraintLayout {

  private final AvatarWidget avatar;
  private final TextView positionText;
  private final TextView injuryStatus;

  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The headshot last passed to setHeadshot, or null after setPositionText.
   */
  private Headshot headshot;

  public HeadworldAvatarWidget(Context context) {
    this(context, null);
  }

  public HeadworldAvatarWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_headworld_avatar, this);
    avatar = findViewById(R.id.headworld_avatar_image);
    positionText = findViewById(R.id.headworld_avatar_position);
    injuryStatus = findViewById(R.id.headworld_avatar_injury_status);

    ringPaint.setStyle(Paint.Style.STROKE);
    // Stroke width comes from a dimension resource; dispatchDraw insets the circle by half of it.
    ringPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.hexagon_image_boarder_size));
    ringPaint.setColor(Color.TRANSPARENT);
    // Children are not clipped to their own bounds while drawing.
    setClipChildren(false);
  }

  public Headshot getHeadshot() {
    return headshot;
  }

  public void setHeadshot(Headshot headshot) {
    this.headshot = headshot;
    // Hides the slot name; the injury badge is left as it was.
    positionText.setVisibility(GONE);
    avatar.setHeadshot(headshot);
  }

  /**
   * Shows the slot as empty: no headshot, the slot name in its color instead.
   */
  public void setPositionText(Slot slot) {
    headshot = null;
    // The avatar is unbound before the slot name takes its place.
    avatar.unbind();
    setInjuryStatus(null);
    positionText.setVisibility(VISIBLE);
    positionText.setText(slot.getName());
    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name, and throws
    // IllegalArgumentException for anything else.
    positionText.setTextColor(Color.parseColor(slot.getColor()));
  }

  /**
   * Draws the ring around the avatar in the slot's color.
   */
  public void setPosition(Slot slot) {
    ringPaint.setColor(Color.parseColor(slot.getColor()));
    // Invalidates this view because it draws the ring itself, not through a child.
    invalidate();
  }

  public void setInjuryStatus(InjuryStatus status) {
    if (status == null) {
      injuryStatus.setVisibility(GONE);
      // Text and background are cleared as well, so no old badge reappears when the view is shown
      // again.
      injuryStatus.setText("");
      injuryStatus.setBackground(null);
    } else {
      injuryStatus.setVisibility(VISIBLE);
      injuryStatus.setText(status.getDescription());
      // A new drawable is made on each call, in the status's color.
      injuryStatus.setBackground(new RoundedRectDrawable(getResources(), status.getColorInt()));
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // The ring sits on the avatar's edge, drawn over it so the headshot never covers it.
    float inset = ringPaint.getStrokeWidth() / 2f;
    float cx = avatar.getLeft() + avatar.getWidth() / 2f;
    float cy = avatar.getTop() + avatar.getHeight() / 2f;
    // Example: a 100 px avatar with a 4 px stroke gives radius 48, so the stroke spans 46 to 50 px
    // from the center and ends exactly at the avatar's edge.
    float radius = Math.min(avatar.getWidth(), avatar.getHeight()) / 2f - inset;
    // Skips drawing before layout, while the avatar still has no size.
    if (radius > 0) {
      canvas.drawCircle(cx, cy, radius, ringPaint);
    }
  }
}
