/*
 * Fills a stats table from PlayerStatData rows with a given maximum stat count.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;

import java.util.List;

interface IPlayerStatsTable {

    void setupViewWithStats(List<PlayerStatData> playerStatData, int maxStatCount);

    Context context();
}
