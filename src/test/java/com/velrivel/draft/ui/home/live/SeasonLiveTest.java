/*
 * Runs one season-long series draft to its end on the GameServer, puts it live, and follows it
 * from Home's Live tab through the Season long pill, the time window's contests and the series
 * screen down to one week's roster. A stat for the user's first pick is sent while the series
 * screen is open, so that screen itself must move from 0.0 to 16.0 pts. The week's card is found
 * by its view class, not by text, through sectionCard.
 */
package com.velrivel.draft.ui.home.live;

import android.app.Activity;

import com.velrivel.draft.Screens;
import com.velrivel.draft.drafting.DraftRoomTest;
import com.velrivel.draft.ui.home.HomeLobbyTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertTrue;

/**
 * Season-long drafts on the Live tab. A class of its own, so that its server sees no app left over from the
 * other live test, whose drafts hold the same players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class SeasonLiveTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void aSeasonLongDraftIsFollowedFromTheLiveTabsSeasonPill() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("sea@example.com", "password27", "", "sea", 100).id;
        // finishedDraft takes the series id as it takes a contest id: it joins, fills and waits
        // until the draft is complete.
        String draftId = LiveTest.finishedDraft(userId, server.addSeries("NFL", 5, 13, 3));
        server.goLive(draftId);
        String booking = DraftRoomTest.picksOf(draftId, userId).get(0).get("booking_id").getAsString();

        // Live's season-long pill: the window's tile, its series contest, the series with each team's week and season.
        Activity home = HomeLobbyTest.home("sea@example.com", "password27");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Live"));
        // The season draft is not listed as a live contest: the tab shows its empty text and the
        // pill at the same time.
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "Season long") && Screens.shows(home, "No live contests"), 20000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Season long"));
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "Main slate"), 5000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Main slate"));
        Activity cluster = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(cluster, "Season Best Ball") && Screens.shows(cluster, "1/3"), 5000));
        Screens.tap(HomeLobbyTest.withText(cluster.getWindow().getDecorView(), "Season Best Ball"));
        Activity series = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(series, "sea") && Screens.shows(series, "Week 1") && Screens.shows(series, "0.0 pts"), 5000));
        server.stat(booking, 100, 1);
        assertTrue(Screens.runUntil(() -> Screens.shows(series, "16.0 pts"), 5000));
        Screens.tap(sectionCard(series.getWindow().getDecorView()));
        Activity week = Screens.start(Screens.nextStarted(5000));
        assertTrue("the week's roster", Screens.runUntil(() -> Screens.shows(week, "Harborview QB 1") && Screens.shows(week, "16.0"), 5000));
    }

    /**
     * Depth-first search of the view tree for the first SeriesSectionCardView; views that are not
     * groups skip the loop, and null means none was found in that branch.
     */
    private static android.view.View sectionCard(android.view.View view) {
        if (view instanceof com.velrivel.draft.ui.scoring.SeriesSectionCardView) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = sectionCard(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
