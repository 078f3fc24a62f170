/*
 * Builds a table header row. It adds a leading empty Space, then one upper-cased label per header
 * string, then a total label aligned to the end with smallPadding as its end margin. populateRow
 * appends without clearing, so calling it twice duplicates the cells.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

import java.util.List;

public class PlayerStatHeader extends TableRow {

    @BindDimen(R.dimen.small_padding) int smallPadding;

    public PlayerStatHeader(Context context) {
        super(context);
        ButterKnife.bind(this);
    }

    public PlayerStatHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);
    }

    public void populateRow(List<String> headers) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        setBackgroundResource(R.color.player_stat_row);

        // The Space fills the first cell so the labels start in the second column.
        Space space = new Space(getContext());
        addView(space);

        for(String header: headers){
            // Inflating against this row with attachToRoot false gives each label layout params
            // from the XML, while addView still controls its order.
            TextView headerText = (TextView)inflater.inflate(R.layout.layout_player_stat_header, this, false);
            headerText.setText(header.toUpperCase());
            addView(headerText);
        }

        TextView totalHeaderText = (TextView)inflater.inflate(R.layout.layout_player_stat_header, this, false);
        totalHeaderText.setText(R.string.total_abbr);
        // The cast relies on the params created for this row in the inflate call above.
        MarginLayoutParams params = (MarginLayoutParams) totalHeaderText.getLayoutParams();
        params.setMarginEnd(smallPadding);
        totalHeaderText.setGravity(Gravity.END);
        totalHeaderText.setLayoutParams(params);
        addView(totalHeaderText);
    }
}
