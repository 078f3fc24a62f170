/*
 * Custom view wrapping one add/remove TextView and implementing IDreamTeamPlayerButton for
 * AddPlayerButtonsPresenter. The presenter decides the text, background and click handling, and
 * this view only applies them. It forwards bind and the window attach and detach calls, so the
 * presenter holds its bus subscription only while the view is attached.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BusProvider;

import javax.inject.Inject;

public class AddRemovePlayerButtons extends ConstraintLayout implements IDreamTeamPlayerButton {
    @BindView(R.id.dream_team_add_player_tv)
    TextView draftPlayer;

    @Inject
    BusProvider busProvider;

    private AddPlayerButtonsPresenter presenter;

    /**
     * The layout is inflated before ButterKnife binds the TextView, and injection runs before the
     * presenter is built because the presenter receives busProvider.
     */
    public AddRemovePlayerButtons(Context context) {
        super(context);
        inflate(context, R.layout.layout_v2_dream_team_player, this);
        ButterKnife.bind(this);
        Injector.obtain(context).inject(this);

        presenter = new AddPlayerButtonsPresenter(busProvider, this);
    }

    @Override
    public void setDraftPLayerClickListener(OnClickListener onClickListener) {
        draftPlayer.setOnClickListener(onClickListener);
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Walks up the parent chain and hands the message to the nearest DraftHandler; if no ancestor
     * implements it, the message is dropped.
     */
    @Override
    public void showError(String message) {
        ViewParent view = getParent();
        while (view != null) {
            if (view instanceof DraftHandler) {
                ((DraftHandler) view).onError(message);
                break;
            }

            view = view.getParent();
        }
    }

    @Override
    public void setPlayerBackground(Drawable background) {
        draftPlayer.setBackground(background);
    }

    @Override
    public void setPlayerText(SpannableStringBuilder text) {
        // The line count is newlines plus one: "Add\nPlayer" has length 10 and 9 without the
        // newline, giving 2 lines; null text gives 1 line.
        int linesCount;
        if (text != null) {
            linesCount = text.length() - (text.toString().replaceAll("\n", "")).length();
        } else {
            linesCount = 0;
        }
        linesCount++;
        draftPlayer.setText(text);
        draftPlayer.setLines(linesCount);
    }

    public void bind(PlayerCardModel model) {
        presenter.bind(model);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops its bus subscription here, so a detached card stops rebinding on bus
        // events.
        presenter.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

}
