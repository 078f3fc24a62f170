/*
 * Sizes a camera overlay's margins from the screen shape and the capture type. The constructor
 * records display density and the long-to-short side ratio once. getOverlay then picks dp margins
 * for the type from that ratio, converts them to pixels and installs them on the overlay. The
 * margins live in shared fields, so a type matching none of the three cases reuses the previous
 * call's values.
 */
package com.quaririx.cameralibrary;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ScreenCompat {
    private float mDensity;
    /**
     * Long side times 100 over short side, truncated, and compared exactly against the ratio
     * constants below.
     */
    private int mRatio;

    private Constants constants = Constants.getInstance();

    private final int hdRatio = 177;
    private final int sdRatio = 133;
    private final int sd2Ratio = 164;
    private final int hd2Ratio = 166;

    private float dpVertical = 0f;
    private float dpHorizontal = 0f;


    public ScreenCompat(Activity activity)
    {

        float width      = activity.getWindowManager().getDefaultDisplay().getWidth();
        float height     = activity.getWindowManager().getDefaultDisplay().getHeight();

        mDensity         = activity.getApplicationContext().getResources().getDisplayMetrics().density;

        // Dividing by the shorter side keeps the ratio the same in portrait and landscape; for
        // 1080 by 1920, 192000 / 1080 = 177.7, stored as 177, which equals hdRatio.
        if(width > height) {
            mRatio = (int) ((width * 100) / height);
        }

        else {
            mRatio = (int) ((height * 100) / width);
        }

    }

    RelativeLayout getOverlay(String type, RelativeLayout overlay)
    {
        if (type.equalsIgnoreCase("passport")) {
            setPassportMargins();
        }
        else if (type.equalsIgnoreCase("driverLicense")){
            setLicenseMargins();
        }
        else if(type.equalsIgnoreCase("SELFIE"))
        {
            setSelfieMargins();
        }
    // An unrecognized type runs no setter, so the margins left by the last call, or zero on the
    // first call, are applied.
    return setLayoutMargins(overlay);}

    private void setPassportMargins()
    {
        if(mRatio == hdRatio)
        {
            dpVertical = 50.0f;
            dpHorizontal = 15.0f;
        }
        else if(mRatio == hd2Ratio)
        {
            dpVertical = 50.0f;
            dpHorizontal = 10.0f;
        }
        else if(mRatio == sdRatio)
        {
            dpVertical = 55.0f;
            dpHorizontal = 50.0f;
        }
        else if(mRatio == sd2Ratio)
        {
            dpVertical = 50.0f;
            dpHorizontal = 15.0f;
        }
        else
        {
            // Any ratio not equal to one of the four constants, such as 150, falls through to
            // these defaults.
            dpVertical = 30.0f;
            dpHorizontal = 45.0f;
        }
    }

    private void setLicenseMargins()
    {
        if(mRatio == hdRatio)
        {
            dpVertical = 60.0f;
            dpHorizontal = 25.0f;
        }
        else if(mRatio == hd2Ratio)
        {
            dpVertical = 60.0f;
            dpHorizontal = 20.0f;
        }
        else if(mRatio == sdRatio)
        {
            dpVertical = 55.0f;
            // The 133 ratio gets the widest side margins for licenses, 80 dp here against 25 or
            // less elsewhere.
            dpHorizontal = 80.0f;
        }
        else if(mRatio == sd2Ratio)
        {
            dpVertical = 50.0f;
            dpHorizontal = 25.0f;
        }
        else
        {
            dpVertical = 30.0f;
            dpHorizontal = 45.0f;
        }
    }

    private void setSelfieMargins()
    {
        if(mRatio == hdRatio)
        {
            dpVertical = 25.0f;
            dpHorizontal = 15.0f;
        }
        else if(mRatio == hd2Ratio)
        {
            dpVertical = 20.0f;
            dpHorizontal = 10.0f;
        }
        else if(mRatio == sdRatio)
        {
            dpVertical = 60.0f;
            dpHorizontal = 80.0f;
        }
        else if(mRatio == sd2Ratio)
        {
            dpVertical = 25.0f;
            dpHorizontal = 15.0f;
        }
        else
        {
            dpVertical = 30.0f;
            dpHorizontal = 45.0f;
        }

        // Without selfie and liveliness support the vertical margin is doubled
        if(!constants.activationKey.isEnabled(ActivationKey.Feature.SelfieAndLivelinessEnabled))
        {
            dpVertical = dpVertical * 2.0f;
        }

    }

    private RelativeLayout setLayoutMargins(RelativeLayout overlay)
    {
        // Casting truncates: 15 dp at density 2.75 gives 41.25, so 41 pixels.
        int mLeftRightPadding = (int) (dpHorizontal *  mDensity);
        int mTopBottomPadding = (int) (dpVertical *  mDensity);

        // Built from the current params so the overlay keeps its width and height; one margin goes
        // on left and right, another on top and bottom.
        ViewGroup.MarginLayoutParams marginparams = new ViewGroup.MarginLayoutParams(overlay.getLayoutParams());
        marginparams.setMargins(mLeftRightPadding, mTopBottomPadding, mLeftRightPadding, mTopBottomPadding); // left, top, right, bottom
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginparams);
        overlay.setLayoutParams(layoutParams);

        return overlay;
    }
};
