package com.rd.pageindicatorview;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int thinWorm = 2131298161;

    public static final int fill = 2131296969;

    public static final int horizontal = 2131297088;

    public static final int on = 2131297478;

    public static final int scale = 2131297905;

    public static final int auto = 2131296395;

    public static final int drop = 2131296923;

    public static final int slide = 2131298001;

    public static final int swap = 2131298082;

    public static final int vertical = 2131298244;

    public static final int none = 2131297469;

    public static final int off = 2131297477;

    public static final int color = 2131296500;

    public static final int worm = 2131298303;

    private id() {
    }
  }

  public static final class attr {
    public static final int piv_autoVisibility = 2130969117;
    public static final int piv_animationDuration = 2130969115;
    public static final int piv_animationType = 2130969116;
    public static final int piv_count = 2130969118;
    public static final int piv_dynamicCount = 2130969119;
    public static final int piv_interactiveAnimation = 2130969120;
    public static final int piv_orientation = 2130969121;
    public static final int piv_padding = 2130969122;
    public static final int piv_radius = 2130969123;
    public static final int piv_rtl_mode = 2130969124;
    public static final int piv_scaleFactor = 2130969125;
    public static final int piv_select = 2130969126;
    public static final int piv_selectedColor = 2130969127;
    public static final int piv_strokeWidth = 2130969128;
    public static final int piv_unselectedColor = 2130969129;
    public static final int piv_viewPager = 2130969130;

    private attr() {
    }
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a PageIndicatorView.
     * @see #PageIndicatorView_piv_animationDuration
     * @see #PageIndicatorView_piv_animationType
     * @see #PageIndicatorView_piv_autoVisibility
     * @see #PageIndicatorView_piv_count
     * @see #PageIndicatorView_piv_dynamicCount
     * @see #PageIndicatorView_piv_interactiveAnimation
     * @see #PageIndicatorView_piv_orientation
     * @see #PageIndicatorView_piv_padding
     * @see #PageIndicatorView_piv_radius
     * @see #PageIndicatorView_piv_rtl_mode
     * @see #PageIndicatorView_piv_scaleFactor
     * @see #PageIndicatorView_piv_select
     * @see #PageIndicatorView_piv_selectedColor
     * @see #PageIndicatorView_piv_strokeWidth
     * @see #PageIndicatorView_piv_unselectedColor
     * @see #PageIndicatorView_piv_viewPager
     */
    public static final int[] PageIndicatorView = {
      2130969115, 2130969116, 2130969117, 2130969118,
      2130969119, 2130969120, 2130969121, 2130969122,
      2130969123, 2130969124, 2130969125, 2130969126,
      2130969127, 2130969128, 2130969129, 2130969130
    };

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_animationDuration}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_animationDuration
     */
    public static int PageIndicatorView_piv_animationDuration;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_animationType}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_animationType
     */
    public static int PageIndicatorView_piv_animationType = 1;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_autoVisibility}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_autoVisibility
     */
    public static int PageIndicatorView_piv_autoVisibility = 2;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_count}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_count
     */
    public static int PageIndicatorView_piv_count = 3;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_dynamicCount}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_dynamicCount
     */
    public static int PageIndicatorView_piv_dynamicCount = 4;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_interactiveAnimation}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_interactiveAnimation
     */
    public static int PageIndicatorView_piv_interactiveAnimation = 5;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_orientation}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_orientation
     */
    public static int PageIndicatorView_piv_orientation = 6;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_padding}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_padding
     */
    public static int PageIndicatorView_piv_padding = 7;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_radius}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_radius
     */
    public static int PageIndicatorView_piv_radius = 8;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_rtl_mode}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_rtl_mode
     */
    public static int PageIndicatorView_piv_rtl_mode = 9;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_scaleFactor}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_scaleFactor
     */
    public static int PageIndicatorView_piv_scaleFactor = 10;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_select}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_select
     */
    public static int PageIndicatorView_piv_select = 11;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_selectedColor}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_selectedColor
     */
    public static int PageIndicatorView_piv_selectedColor = 12;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_strokeWidth}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_strokeWidth
     */
    public static int PageIndicatorView_piv_strokeWidth = 13;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_unselectedColor}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_unselectedColor
     */
    public static int PageIndicatorView_piv_unselectedColor = 14;

    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_viewPager}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     * @attr ref com.rd.pageindicatorview.R.attr#piv_viewPager
     */
    public static int PageIndicatorView_piv_viewPager = 15;

    private styleable() {
    }
  }
}
