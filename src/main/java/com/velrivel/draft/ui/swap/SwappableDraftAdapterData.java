/*
 * Plain holder with package-private fields and no methods; each list starts empty rather than
 * null, while diffResult stays null until a caller sets it.
 */
package com.velrivel.draft.ui.swap;

import android.support.v7.util.DiffUtil;

import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.ui.swap.mass.SwappableBookingItem;

import java.util.ArrayList;
import java.util.List;

public class SwappableDraftAdapterData {
    List<SwappableDraft> data = new ArrayList<>();
    List<TimeWindow> timeWindows = new ArrayList<>();
    List<SwappableBookingItem> swappableBookings = new ArrayList<>();
    DiffUtil.DiffResult diffResult;
}
