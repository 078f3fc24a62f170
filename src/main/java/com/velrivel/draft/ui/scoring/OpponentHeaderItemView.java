/*
 * Opponent header row that implements OpponentHeaderItem by writing to bound child views, and
 * hands all data decisions to an OpponentHeaderItemPresenter. Each constructor inflates the
 * layout, binds views, injects the PickBus, wires clicks to the presenter and sets 6dp margins,
 * and only then creates the presenter. Callers pass a draft and a header item to bindRoster, and
 * the presenter calls back into the setters here to fill the text, colors, headshot and live
 * indicator.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.ui.widgets.AvatarWidget;

import javax.inject.Inject;

public class OpponentHeaderItemView
    extends ConstraintLayout implements OpponentHeaderItem {

  @BindView(R.id.user_image)
  AvatarWidget avatar;
  @BindView(R.id.bottom_left) TextView left;
  @BindView(R.id.bottom_right) public TextView right;
  @BindView(R.id.user_name) TextView topLeft;
  @BindView(R.id.live_indicator) ImageView liveIndicator;
  @BindView(R.id.match_up) TextView topRight;
  @BindView(R.id.win_percent) TextView centerTop;
  @Inject PickBus pickBus;
  @BindColor(R.color.white) int white;
  @BindColor(R.color.black) int black;
  @BindColor(R.color.primary) int primary;
  @BindDimen(R.dimen.elevation_low) int elevation;
  @BindDrawable(R.drawable.ripple_secondary) Drawable selectableBackground;
  private OpponentHeaderItemPresenter presenter;

  /**
   * The presenter is created after init because init injects pickBus and the presenter keeps the
   * value it receives here; built earlier, it would hold null. In edit mode no injection runs, so
   * it gets null.
   */
  public OpponentHeaderItemView(Context context) {
    super(context);
    init(context, null);
    presenter = new OpponentHeaderItemPresenter(pickBus, this);
  }

  /**
   * Every constructor creates the presenter, so views built from XML can be bound and clicked.
   */
  public OpponentHeaderItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
    presenter = new OpponentHeaderItemPresenter(pickBus, this);
  }

  public OpponentHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
    presenter = new OpponentHeaderItemPresenter(pickBus, this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * Inflates into this view as root, which must happen before ButterKnife.bind can find the
   * children.
   */
  protected void inflate(Context context) {
    inflate(context, R.layout.layout_multiplayer_opponent_item, this);
  }

  /**
   * In edit mode only the layout is inflated. The click lambda reads presenter only when clicked,
   * so wiring it before presenter is assigned works.
   */
  private void init(Context context, AttributeSet attrs) {
    inflate(context);
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      Injector.obtain(context).inject(this);
      setOnClickListener(v -> presenter.onClick(v));
      setLayoutParams();
    }
  }

  private void setLayoutParams() {
    MarginLayoutParams params;
    params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Converts 6dp to pixels for the current density: at density 2.0 this gives 12, and the cast
    // drops any fraction.
    int px6dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    params.leftMargin = px6dp;
    params.rightMargin = px6dp;
    params.topMargin = px6dp;
    params.bottomMargin = px6dp;
    setLayoutParams(params);
  }

  @Override
  public void setHeadshot(User user) {
    avatar.setHeadshot(user);
  }

  @Override
  public void setBottomLeft(CharSequence numerator) {
    left.setText(numerator);
  }

  @Override
  public void setBottomRight(CharSequence right) {
    this.right.setText(right);
  }

  @Override
  public Context context() {
    return getContext();
  }

  @Override
  public void setTopLeftText(CharSequence topLeft) {
    this.topLeft.setText(topLeft);
  }

  @Override
  public void setTopLeftTextAppearance(int style) {
    TextViewCompat.setTextAppearance(this.topLeft, style);
  }

  @Override
  public void setTopRightText(CharSequence topRight) {
    this.topRight.setText(topRight);
  }

  @Override
  public void setTopRightTextAppearance(int style) {
    TextViewCompat.setTextAppearance(this.topRight, style);
  }

  @Override
  public void setLiveVisibility(int visible) {
    liveIndicator.setVisibility(visible);
  }

  @Override
  public void setBlueBackground() {
    setBackgroundColor(primary);
  }

  @Override
  public void setNoBackground() {
    setBackgroundColor(white);
  }

  @Override
  public void setWhiteFonts() {
    topLeft.setTextColor(white);
    topRight.setTextColor(white);
    right.setTextColor(white);
    centerTop.setTextColor(white);
  }

  @Override
  public void setBlackFonts() {
    topLeft.setTextColor(black);
    topRight.setTextColor(black);
    right.setTextColor(black);
    centerTop.setTextColor(black);
  }

  @Override
  public void setCenterTopText(String stringVal) {
    centerTop.setText(stringVal);
  }

  @Override
  public void setCenterTopTextAppearance(int style) {
    TextViewCompat.setTextAppearance(this.centerTop, style);
  }

  /**
   * Entry point for binding a row; the presenter fills every area from the draft and item.
   */
  public void bindRoster(Draft draft, LiveOpponentsHeaderItem headerItem) {
    presenter.bindRoster(draft, headerItem);
  }
}
