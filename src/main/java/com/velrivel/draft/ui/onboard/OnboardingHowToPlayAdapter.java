/*
 * Supplies the pages of the onboarding pager: a welcome page first, then one HowToPlayFragment for
 * each of three HowToPlay entries built in the constructor. The entries take their text from the
 * application's string resources. The third also carries a footer whose link comes from the
 * configuration settings' rules URL. Page positions are shifted by one so the welcome page can
 * occupy position 0.
 */
package com.velrivel.draft.ui.onboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrivel.draft.Application;
import com.velrivel.draft.R;
import com.velrivel.draft.support.ConfigurationManager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OnboardingHowToPlayAdapter extends FragmentPagerAdapter {
    final List<HowToPlay> howToPlays;

    @Inject
    public OnboardingHowToPlayAdapter(Application application, FragmentManager fm, ConfigurationManager configurationManager) {
        super(fm);

        // Arrays.asList gives a fixed-size list, so the set of pages is decided here and cannot be
        // added to later.
        howToPlays = Arrays.asList(
                new HowToPlay.HowToPlayBuilder()
                        .setSmallIconRes(R.drawable.live_icon)
                        .setTitle(application.getString(R.string.onboard_1_title))
                        .setDescription(application.getString(R.string.onboard_1_description))
                        .setIconRes(R.drawable.slider_01)
                        .createHowToPlay(),
                new HowToPlay.HowToPlayBuilder()
                        .setSmallIconRes(R.drawable.clock)
                        .setTitle(application.getString(R.string.onboard_2_title))
                        .setDescription(application.getString(R.string.onboard_2_description))
                        .setIconRes(R.drawable.slider_02)
                        .createHowToPlay(),
                new HowToPlay.HowToPlayBuilder()
                        .setSmallIconRes(R.drawable.dollar)
                        .setTitle(application.getString(R.string.onboard_3_title))
                        .setDescription(application.getString(R.string.onboard_3_description))
                        .setIconRes(R.drawable.slider_03)
                        .setFooter(application.getString(R.string.onboard_3_footer))
                        .setFooterLink(configurationManager.getSettings().getRulesUrl())
                        .createHowToPlay()
        );
    }

    @Override
    public int getCount() {
        // One extra page is counted for the welcome screen, so three entries give a count of 4.
        return howToPlays.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return WelcomeFragment.newInstance();
        } else {
            // Position p maps to entry p - 1; for example, position 3 shows the third entry, the
            // one with the rules footer.
            return HowToPlayFragment.newInstance(howToPlays.get(position - 1));
        }
    }
}
