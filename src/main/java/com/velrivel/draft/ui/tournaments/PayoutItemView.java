/*
 * Cell view for the payout grid. It inflates a layout holding one TextView, binds it through
 * ButterKnife, and on bind copies a PayoutItem's text and text appearance into it. onDraw then
 * draws a black line along each canvas edge whose Gravity bit is set in the item's border mask.
 * onDraw reads the bound item, so bind must run before the view is first drawn.
 */
package com.velrivel.draft.ui.tournaments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class PayoutItemView extends FrameLayout {

    @BindView(R.id.payout_item_text)
    TextView itemText;

    private PayoutItem item;

    private Paint paint;

    @BindDimen(R.dimen.dp_1)
    int lineHeight;

    public PayoutItemView(@NonNull Context context) {
        super(context);

        inflate(context, R.layout.layout_payout_item, this);
        ButterKnife.bind(this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        // A FrameLayout is a ViewGroup and skips onDraw by default; clearing this flag is what
        // lets the border lines appear.
        setWillNotDraw(false);
    }

    public void bind(@NonNull PayoutItem payoutItem) {
        this.item = payoutItem;

        itemText.setText(payoutItem.getText());
        TextViewCompat.setTextAppearance(itemText, payoutItem.getStyleId());

        // The border mask changes with the item, and setText only repaints the child, so this view
        // is redrawn to update its own edges when it is recycled.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each edge is checked with a full mask compare; for example, TOP | BOTTOM | LEFT draws
        // the top, bottom and left lines but not the right one.
        if ((item.getBorderGravity() & Gravity.TOP) == Gravity.TOP) {
            canvas.drawLine(0, 0, canvas.getWidth(), 0, paint);
        }

        if ((item.getBorderGravity() & Gravity.BOTTOM) == Gravity.BOTTOM) {
            canvas.drawLine(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight(), paint);
        }

        if ((item.getBorderGravity() & Gravity.LEFT) == Gravity.LEFT) {
            canvas.drawLine(0, canvas.getHeight(), 0, 0, paint);
        }

        if ((item.getBorderGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
            canvas.drawLine(canvas.getWidth(), canvas.getHeight(), canvas.getWidth(), 0, paint);
        }
    }

}
