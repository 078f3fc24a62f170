/*
 * Starts two screens straight from Robolectric, with no server and no navigation, and checks that
 * each comes up: the view sampler by its ticker and its "Entrants" text once its queued work has
 * run, the camera library's help by its window being shown.
 */
package com.velrivel.draft.ui.home;

import android.app.Activity;

import com.quaririx.cameralibrary.HelpActivity;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The screens that nothing in the app starts: the developers' view sampler and the camera library's help. */
@RunWith(RobolectricTestRunner.class)
public class TestViewsActivityTest {

    @Test
    public void theViewSamplerAndTheCameraHelpStart() throws Exception {
        Activity views = Robolectric.buildActivity(TestViewsActivity.class).setup().get();
        Screens.settle();
        assertNotNull(views.findViewById(R.id.test_draft_ticker));
        assertTrue(Screens.shows(views, "Entrants"));
        // The help screen is checked by its window alone: setup() takes the activity through
        // resume and makes it visible, so a shown decor view means it got that far.
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(help.getWindow().getDecorView().isShown());
    }
}
