/*
 * Narrows the parent's drafts data to complete drafts. An error result passes through untouched.
 * Otherwise only the complete drafts are kept, more info and window clusters carry over, the other
 * lists become empty, and the last field is null.
 */
package com.velrivel.draft.ui.home.manage.upcoming;

import android.text.TextUtils;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.data.DraftData;
import com.velrivel.draft.ui.home.manage.drafts.HomeDraftsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The home drafts list narrowed to drafted contests whose games have not started ("complete").
 */
public class HomeUpcomingDraftsFragment extends HomeDraftsFragment {

    public static HomeUpcomingDraftsFragment newInstance() {
        return new HomeUpcomingDraftsFragment();
    }

    @Override
    protected Observable<DraftData> loadDrafts() {
        return super.loadDrafts().map(data -> {
            if (!TextUtils.isEmpty(data.getErrorMessage())) {
                return data;
            }
            List<Draft> drafts = new ArrayList<>();
            for (Draft draft : data.getDrafts()) {
                // For example, three drafts of which one is complete leave a one-item list.
                if (draft.isComplete()) drafts.add(draft);
            }
            return new DraftData(drafts, Collections.emptyList(), data.getMoreInfo(),
                    Collections.emptyList(), Collections.emptyList(), data.getWindowClusters(), null);
        });
    }
}
