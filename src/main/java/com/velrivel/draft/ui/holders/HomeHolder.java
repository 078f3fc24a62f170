/*
 * Holds one row of the home draft list together with its view type; only rows of view type 2 look
 * up a pagination button, whose click reports the most recently stored result id to a callback.
 */
package com.velrivel.draft.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivel.draft.R;

public class HomeHolder extends RecyclerView.ViewHolder {
    public final int viewType;
    public String lastResultId;
    public final View paginationButton;
    public interface OnMoreInfoClicked {
        void onClick(String leagueId);
    }


    public HomeHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // Any other view type leaves paginationButton null, so setLastResultId must only be called
        // on type 2 rows.
        if (viewType == 2) {
            paginationButton = itemView.findViewById(R.id.draft_list_pagination_button);
        } else {
            paginationButton = null;
        }
    }

    public int getViewType() {
        return viewType;
    }

    public void setLastResultId(String lastResultId, OnMoreInfoClicked onMoreInfoClicked) {
        this.lastResultId = lastResultId;
        // The lambda reads this.lastResultId at click time rather than capturing the argument, so
        // it reports whichever id was stored last.
        paginationButton.setOnClickListener(v -> {
            onMoreInfoClicked.onClick(this.lastResultId);
        });
    }
}
