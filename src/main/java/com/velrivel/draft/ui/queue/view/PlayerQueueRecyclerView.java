/*
 * A RecyclerView that reports the end of each touch gesture to an optional callback, while keeping
 * normal list behaviour. A holder installs a TouchCallback with setTouchCallback, and onTouchEvent
 * calls its onUp on every ACTION_UP before RecyclerView handles the event, whatever that handling
 * returns.
 */
package com.velrivel.draft.ui.queue.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PlayerQueueRecyclerView extends RecyclerView {

  public interface TouchCallback {
    void onUp();
  }

  /**
   * Null until set, and replaceable at any time; while it is null, up events only reach
   * RecyclerView.
   */
  private TouchCallback touchCallback;

  public PlayerQueueRecyclerView(Context context) {
    super(context);
  }

  public PlayerQueueRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlayerQueueRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setTouchCallback(TouchCallback touchCallback) {
    this.touchCallback = touchCallback;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    if(e.getAction() == MotionEvent.ACTION_UP) {
      if(touchCallback != null) {
        touchCallback.onUp();
      }
    }
    return super.onTouchEvent(e);
  }
}
