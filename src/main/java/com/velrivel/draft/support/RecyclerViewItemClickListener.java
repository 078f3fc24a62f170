/*
 * Turns single taps on RecyclerView rows into onItemClick calls that pass the row's view holder
 * and adapter position. Touch events are fed to a GestureDetector from onInterceptTouchEvent. The
 * event that completes a tap is intercepted, so it is claimed here and not passed to the children.
 * While a child has asked to disallow interception, taps are ignored until the next gesture
 * begins.
 */
package com.velrivel.draft.support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerViewItemClickListener<T extends RecyclerView.ViewHolder>
    implements RecyclerView.OnItemTouchListener {

    private final GestureDetector detector;
    private boolean touchDisallowed = false;

    public RecyclerViewItemClickListener(Context context) {
        // Only tap-up returns true, so the detector reports handling only for the event that ends
        // a single tap.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // A new gesture clears the request, as the platform resets its own flag on ACTION_DOWN.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touchDisallowed = false;
        if(touchDisallowed) return false;

        // Because of the short-circuit below, the detector sees only events that land on a child.
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());

        if (child != null && detector.onTouchEvent(event)) {
            // The position can be RecyclerView.NO_POSITION for a row that is not bound, such as
            // one being removed.
            onItemClick((T) recyclerView.getChildViewHolder(child), recyclerView.getChildAdapterPosition(child));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Remembered until the next call or until the next gesture starts.
        touchDisallowed = disallowIntercept;
    }

    /**
     * The holder is cast without a check, so T must match the adapter's view holder type.
     */
    public abstract void onItemClick(T viewHolder, int position);
}
