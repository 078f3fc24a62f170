package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.api.Api;

/**
 * Moves header item text to its view; the api is stored but not used here.
 */
class SeriesAdapterHeaderPresenter {
    private Api api;
    private SeriesAdapterHeaderView view;


    /**
     * Creates a presenter for the given {@link SeriesAdapterHeaderView view}.
     *
     * @param api  the common API
     * @param view the user facing view
     */
    public SeriesAdapterHeaderPresenter(Api api,
                                      SeriesAdapterHeaderView view) {
        this.api = api;
        this.view = view;
    }

    /**
     * Updates the {@link SeriesAdapterHeaderView view} with the text of the
     * {@link SeriesAdapterHeader item} that is being viewed.
     *
     * @param item the item being viewed
     */
    public void bindHeader(SeriesAdapterHeader item) {
            // The header item must not be null; its text may be null.
            view.setText(item.header);
    }
}
