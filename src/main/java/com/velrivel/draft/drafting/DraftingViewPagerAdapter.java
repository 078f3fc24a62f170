/*
 * Feeds the drafting screen's pager four fragments once a draft is bound, and none before that.
 * bindDraft stores the draft and calls notifyDataSetChanged only when the draft differs by equals.
 * That call makes the pager ask getItemPosition about each live fragment. The team fragments
 * answer POSITION_NONE and are rebuilt by getItem, which reads the current draft's season flag.
 */
package com.velrivel.draft.drafting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.ui.fragments.MultiplayerHeadWorldFragment;
import com.velrivel.draft.ui.multiplayer.fragments.MultiplayerBestBallDraftFragment;
import com.velrivel.draft.ui.queue.view.PlayersQueueFragment;

import java.util.Objects;

public class DraftingViewPagerAdapter extends FragmentStatePagerAdapter {
    private Draft draft;

    public DraftingViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void bindDraft(Draft draft) {
        // Objects.equals treats null as equal to null, so binding null twice, or binding an equal
        // draft, triggers no refresh.
        boolean isChanged = !Objects.equals(this.draft, draft);
        this.draft = draft;
        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The teams fragments depend on the draft type, so they are always recreated
        // when the data set changes
        if (object instanceof MultiplayerBestBallDraftFragment || object instanceof MultiplayerHeadWorldFragment) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == getAllPlayersIndex()) {
            return PlayerPoolFragment.newInstance();

        } else if (position == getQueueIndex()) {
            return PlayersQueueFragment.newInstance();

        } else if (position == getSummaryScreenIndex()) {
            return DraftingInfoFragment.newInstance();

        } else if (position == getTeamsScreenIndex()) {
            // getItem is only reached once getCount is nonzero, which is after a draft has been
            // bound.
            if (draft.isSeason()) {
                return MultiplayerBestBallDraftFragment.newInstance();
            } else {
                return MultiplayerHeadWorldFragment.newInstance();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return draft == null ? 0 : 4;
    }

    public static int getAllPlayersIndex() {
        return 0;
    }

    public static int getQueueIndex() {
        return 1;
    }

    public static int getTeamsScreenIndex() {
        return 2;
    }

    /**
     * Unlike the fixed indices, this one follows the count: it is 3 with a draft and -1 without,
     * so no position matches it before binding.
     */
    public int getSummaryScreenIndex() {
        return getCount() - 1;
    }
}
