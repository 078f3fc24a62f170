package com.velrivel.draft.ui.scoring;

import android.view.View;

/**
 * A user facing view that presents the {@link SeriesAdapterHeader} data to the user.
 */
public interface SeriesAdapterHeaderView {

    /**
     * Shows the given text in the header.
     */
    void setText(String text);

    void hideText();

    void setOnClickListener(View.OnClickListener onClickListener);
}
