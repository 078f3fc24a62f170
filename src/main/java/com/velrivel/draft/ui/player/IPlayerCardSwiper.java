/*
 * Lets a caller attach a pager adapter, jump to a card, and show a draft timer.
 */
package com.velrivel.draft.ui.player;

import android.support.v4.view.PagerAdapter;

public interface IPlayerCardSwiper {

    boolean hasAdapter();

    void setAdapter(PagerAdapter adapter);

    void setCurrentItem(int item);

    void showDraftPlayerTimer(PlayerCardModel model);

}
