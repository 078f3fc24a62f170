/*
 * Renders the series list's header row. The constructor inflates the header layout into this frame
 * and binds the text view, and bindHeader hands the item to a presenter that calls back setText.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;

import javax.inject.Inject;

public class SeriesAdapterHeaderItemView extends FrameLayout implements SeriesAdapterHeaderView {
    TextView header;
    @Inject Api api;
    private SeriesAdapterHeaderPresenter presenter;

    public SeriesAdapterHeaderItemView(Context context) {
        super(context);

        inflate(context, R.layout.layout_series_adapter_header, this);
        // Binding must precede any presenter call, since setText and hideText write to header.
        ButterKnife.bind(this);
        presenter = new SeriesAdapterHeaderPresenter(api, this);
    }

    public void bindHeader(SeriesAdapterHeader header) {
        presenter.bindHeader(header);
    }

    @Override public void setText(String text) {
        header.setText(text);
    }

    @Override public void hideText() {
        // GONE also frees the text view's space in the layout.
        header.setVisibility(GONE);
    }
}
