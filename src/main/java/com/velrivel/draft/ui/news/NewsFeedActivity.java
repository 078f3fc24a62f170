/*
 * Shows the Appboy news feed inside a swipe-to-dismiss screen with a back-arrow toolbar. onCreate
 * installs a card click listener on the shared AppboyFeedManager. The listener opens any card that
 * has a non-blank URL through an ACTION_VIEW intent and hands other cards to the default handling.
 * The feed fragment is added only on first creation. onDestroy removes the listener from the
 * manager only if it is still the one this activity set.
 */
package com.velrivel.draft.ui.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.appboy.enums.CardCategory;
import com.appboy.models.cards.Card;
import com.appboy.support.StringUtils;
import com.appboy.ui.AppboyFeedFragment;
import com.appboy.ui.actions.IAction;
import com.appboy.ui.feed.AppboyFeedManager;
import com.appboy.ui.feed.listeners.AppboyDefaultFeedClickActionListener;
import com.appboy.ui.feed.listeners.IFeedClickActionListener;
import com.velrivel.draft.R;
import com.velrivel.draft.ui.BaseActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public class NewsFeedActivity extends BaseActivity {

    @BindView(R.id.news_title)
    TextView newsTitle;

    @BindView(com.velrivel.velrivel.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept so onDestroy can check by identity whether the manager still holds this listener.
     */
    private IFeedClickActionListener clickActionListener;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Override the default card click action listener to allow for linking
        clickActionListener = new AppboyDefaultFeedClickActionListener() {
            @Override
            public boolean onFeedCardClicked(Context context, Card card, IAction cardAction) {
                if (!StringUtils.isNullOrBlank(card.getUrl())) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.getUrl())));
                    return true;
                }
                return super.onFeedCardClicked(context, card, cardAction);
            }
        };
        // The manager is a process-wide singleton, so this replaces any listener already
        // registered there.
        AppboyFeedManager.getInstance().setFeedCardClickActionListener(clickActionListener);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would show a second feed.
        if (savedInstanceState == null) {
            final AppboyFeedFragment feedFragment = new AppboyFeedFragment();

            // No category filter is applied; every card category is shown.
            feedFragment.setCategories(CardCategory.getAllCategories());

            getSupportFragmentManager().beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, feedFragment)
                    .commit();
        }

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar's back arrow behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Slidr.attach(this,
                new SlidrConfig.Builder()
                        .primaryColor(ContextCompat.getColor(this, R.color.primary))
                        .position(SlidrPosition.HORIZONTAL)
                        .sensitivity(0.8f)
                        .scrimStartAlpha(0.4f)
                        .scrimEndAlpha(0.0f)
                        .velocityThreshold(2000f)
                        .distanceThreshold(0.1f)
                        .edge(true)
                        .edgeSize(0.30f)
                        .build());
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Cleanup the card click action listener
        if (AppboyFeedManager.getInstance().getFeedCardClickActionListener() == clickActionListener) {
            AppboyFeedManager.getInstance().setFeedCardClickActionListener(null);
        }
        clickActionListener = null;
    }
}
