package com.velrivel.draft.support.data;

import com.velrivel.draft.api.responses.DraftsResponse;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds drafts and dream team contests in one list, filtered to those the given user can swap.
 */
public class SwappableDrafts {
    private List<? super Draft> drafts;

    public SwappableDrafts() {
        drafts = new ArrayList<>();
    }

    public SwappableDrafts(DraftsResponse response, User user) {
        drafts = new ArrayList<>();
        // Contest types are attached before the drafts are copied, so the copied objects carry
        // them when isSwappable is checked.
        response.attachContestTypes();
        drafts.addAll(response.getDrafts());
        drafts.addAll(response.getDreamTeamContests());
        // Removal goes through the iterator to avoid a ConcurrentModificationException while
        // filtering.
        Iterator<? super Draft> iterator = drafts.iterator();
        while (iterator.hasNext()) {
            // The cast relies on only Draft instances being added. Dream team contests are added
            // to the same list.
            Draft draft = (Draft) iterator.next();
            if (!draft.isSwappable(user)) {
                iterator.remove();
            }
        }
    }

    public List<? super Draft> getDrafts() {
        return drafts;
    }

    /**
     * Checks if the passed in {@link Draft} is swappable. Removes the {@link Draft} if it is not
     * swappable
     *
     * @param draft the Draft to check for and conditionally remove
     * @param user  the User to check swappability with
     * @return false if the draft is not swappable and was not found, true otherwise
     */
    public boolean removeIfNecessary(Draft draft, User user) {
        if (!draft.isSwappable(user)) {
            Iterator<? super Draft> iterator = drafts.iterator();
            while (iterator.hasNext()) {
                Draft nextDraft = (Draft) iterator.next();
                // Matching is by id, not identity, so a fresh copy of a draft removes the stored
                // one. Only the first match is removed.
                if (nextDraft.getId().equals(draft.getId())) {
                    iterator.remove();
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
