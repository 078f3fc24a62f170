/*
 * Screen operations SeriesPresenter drives: loading state, adapter and decoration, toolbar
 * navigation, opening another screen with a request code, and error display.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface SeriesView {
    void showLoading(boolean show);

    void setAdapter(SeriesAdapter adapter);

    void setToolbarIcon(int id);

    void setNavigationOnClickListener(View.OnClickListener onClickListener);

    void finish();

    void setItemDecorator(RecyclerView.ItemDecoration itemDecoration);

    void navigateTo(int requestCode, Intent intent);

    Context context();

    /**
     * SeriesPresenter passes null when a load produced no data.
     */
    void showError(String message);
}
