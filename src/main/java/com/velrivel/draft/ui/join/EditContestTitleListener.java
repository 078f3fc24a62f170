package com.velrivel.draft.ui.join;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velrivel.draft.ui.join.draft.ContestPresenter;
import com.velrivel.draft.ui.join.draft.ContestView;

/**
 * Handles a click on the contest title by asking the view to start title editing with a text
 * watcher and a submit callback. The watcher keeps the latest text in the title field, and
 * submitting passes that text to the presenter to rename the roster.
 */
public class EditContestTitleListener implements View.OnClickListener {

    private final ContestView contestView;
    private ContestPresenter presenter;
    private String title;

    public EditContestTitleListener(ContestPresenter presenter, ContestView contestView) {
        this.presenter = presenter;
        this.contestView = contestView;
        // Starts empty and is not reset between clicks, so a submit without typing sends either
        // the empty string or the text from the last edit.
        this.title = "";
    }

    @Override
    public void onClick(View v) {
        contestView.startEditTitle(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                title = s.toString();
            }
        }, view -> onSubmitEdit());
    }

    public void onSubmitEdit() {
        if (title != null)
            presenter.editRosterTitle(title);
        else
            contestView.resetEditRosterTitle(this);
    }

    /**
     * Empty implementations of the other two callbacks, so each watcher only has to override
     * afterTextChanged.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public abstract void afterTextChanged(Editable s);

    }
}
