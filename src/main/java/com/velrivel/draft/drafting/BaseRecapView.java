/*
 * BaseRecapFragment implements the title, the page buttons and the facts. setContentView and
 * setContentDataSetIndex are left to its subclasses. The index passed to setContentDataSetIndex
 * matches a RecapPagingItem position.
 */
package com.velrivel.draft.drafting;

import java.util.List;

/**
 * What the recap presenters drive: a title, the page buttons, the fast facts of the selected page
 * and the content (list or chart) below them.
 */
public interface BaseRecapView {
    void setTitle(String title);

    void setPagingButtons(List<BaseRecapFragment.RecapPagingItem> items);

    void setFastFacts(List<BaseRecapFragment.RecapFastFact> facts);

    /**
     * Adds the content view; called before any data is bound.
     */
    void setContentView();

    void setContentDataSetIndex(int index);
}
