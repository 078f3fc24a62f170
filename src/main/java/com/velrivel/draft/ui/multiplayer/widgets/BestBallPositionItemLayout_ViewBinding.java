/*
 * Binds the position cell's single text view by id and reads black and white from resources into
 * the cell's fields. unbind clears only the text view reference, and it may be called only once.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class BestBallPositionItemLayout_ViewBinding implements Unbinder {
  private BestBallPositionItemLayout target;

  public BestBallPositionItemLayout_ViewBinding(BestBallPositionItemLayout target) {
    // The cell is its own root for the view search.
    this(target, target);
  }

  public BestBallPositionItemLayout_ViewBinding(BestBallPositionItemLayout target, View source) {
    this.target = target;

    // Throws if position_text is missing or is not a TextView.
    target.positionText = Utils.findRequiredViewAsType(source, R.id.position_text, "field 'positionText'", TextView.class);

    Context context = source.getContext();
    target.black = ContextCompat.getColor(context, R.color.black);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    BestBallPositionItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionText = null;
  }
}
