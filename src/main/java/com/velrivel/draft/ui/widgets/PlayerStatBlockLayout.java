/*
 * Shows one stat as a header label with a value, setting the value directly or animating it from
 * an old value, and positions both views inside the block. Blocks at position 0 are left-aligned,
 * and all others are centered horizontally. The position-0 block whose header and value are each a
 * single character is left-aligned with the value shifted right to sit centered under the header.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.PlayerStat;
import com.velrivel.draft.support.NumberAnimationHelper;

public class PlayerStatBlockLayout extends RelativeLayout {

    @BindView(R.id.player_stat_block_header)
    TextView header;
    @BindView(R.id.player_stat_block_value)
    TextView value;

    public PlayerStatBlockLayout(Context context) {
        this(context, null);
    }

    public PlayerStatBlockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerStatBlockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_player_stat_block, this);
        ButterKnife.bind(this);
        setLayoutParams();
    }

    private void setLayoutParams() {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(PlayerStat stat, String oldValue, int position, boolean isAnimated) {
        header.setText(stat.getHeader());
        value.setText(stat.getValue());

        if (isAnimated) {
            NumberAnimationHelper.animateTextView(oldValue, stat.getValue(), value);
        } else {
            value.setText(stat.getValue());
        }

        // Example: if header "P" measures 10 px and value "Q" measures 6 px, difference is 4 and
        // the value gets a 2 px left margin. The value is measured with the header's paint, so
        // both widths use the header's text size and face.
        if (position != 0 || stat.getHeader().length() != 1 || stat.getValue().length() != 1) { // Second part normal
            alignViews(position == 0 ? Gravity.LEFT : Gravity.CENTER);
        } else {                                                                // Calculate alignment for first block, only get eligibility single char
            float headerSize = header.getPaint().measureText(stat.getHeader());
            float valueSize  = header.getPaint().measureText(stat.getValue());
            float difference = headerSize - valueSize;

            if (difference > 0) { // Value smaller than header
                alignViews(Gravity.LEFT);
                // The cast truncates, so a 5.0 px difference yields a 2 px margin.
                setLeftMargin(value, (int) (difference / 2));
            } else {
                alignViews(Gravity.LEFT);
            }
        }
    }

    private void alignViews(final int gravity) {
        // Margins are reset first so a shift from an earlier bind does not persist when the block
        // is rebound.
        setLeftMargin(header, 0);
        setLeftMargin(value, 0);
        setLayoutParams(header, gravity);
        setLayoutParams(value, gravity);
    }

    private void setLeftMargin(View view, int margin) {
        // The cast holds because the children were inflated into this RelativeLayout and carry its
        // LayoutParams.
        LayoutParams param = (LayoutParams) view.getLayoutParams();
        param.leftMargin = margin;
    }

    private void setLayoutParams(View view, int gravity) {
        LayoutParams param = (LayoutParams) view.getLayoutParams();
        if (gravity == Gravity.LEFT) {
            // A rule value of 0 removes CENTER_HORIZONTAL; any gravity other than LEFT centers the
            // view.
            param.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        } else {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }
}
