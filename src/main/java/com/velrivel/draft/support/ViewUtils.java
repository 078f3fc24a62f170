/*
 * Static helpers that adjust views. They widen a view's tap target through its parent's
 * TouchDelegate, show or hide the soft keyboard, and stop text selection in an EditText. None of
 * them keep state; each acts only on the views passed in.
 */
package com.velrivel.draft.support;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small view tweaks shared by screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Grows the view's touch area by the given pixels on every side through a TouchDelegate on its
     * parent. It runs after layout, and a parent holds only one delegate, so the last call wins.
     */
    public static void expandTouchArea(final View view, final int extraPixels) {
        final View parent = (View) view.getParent();
        // Without a parent there is nowhere to set the delegate, so the call does nothing.
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect bounds = new Rect();
            // getHitRect gives the view's bounds in the parent's coordinates, which is the space
            // TouchDelegate checks touches in.
            view.getHitRect(bounds);
            // Negative insets grow the rectangle: a hit rect of 0,0,40,40 with 10 extra pixels
            // becomes -10,-10,50,50.
            bounds.inset(-extraPixels, -extraPixels);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * Showing also moves focus to the view; hiding closes the keyboard of the view's window.
     */
    public static void showKeyboard(InputMethodManager inputMethodManager, boolean show, View view) {
        if (show) {
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Blocks text selection and the copy and paste menu, so a field has to be typed by hand.
     */
    public static void disAllowCopyPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the selection action mode from starting.
        // So even a selection that gets past the settings above shows no copy or paste menu.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }
}
