// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.appboy.enums.CardCategory;
import com.appboy.models.cards.Card;
import com.appboy.support.StringUtils;
import com.appboy.ui.actions.IAction;
import com.appboy.ui.feed.AppboyFeedManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Lists the feed cards of the chosen categories. No feed server is reached here, so the list
 * starts empty. A click goes to the feed manager's listener first, then to the card's link.
 */
public class AppboyFeedFragment extends Fragment {

    /**
     * Nothing in this stub ever adds a card, so every feed it shows is empty, whereas the real
     * fragment fills its list from the feed the SDK fetches.
     */
    private final List<Card> cards = new ArrayList<>();
    private EnumSet<CardCategory> categories = CardCategory.getAllCategories();

    public void setCategories(EnumSet<CardCategory> categories) {
        this.categories = EnumSet.copyOf(categories);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Card> shown = new ArrayList<>();
        for (Card card : cards) {
            if (categories.contains(card.getCategory())) {
                shown.add(card);
            }
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, shown));
        list.setOnItemClickListener((parent, view, position, id) -> onCardClicked(view.getContext(), shown.get(position)));
        return list;
    }

    private void onCardClicked(Context context, Card card) {
        IAction action = StringUtils.isNullOrBlank(card.getUrl()) ? null
                : ctx -> ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.getUrl())));
        boolean handled = AppboyFeedManager.getInstance().getFeedCardClickActionListener()
                .onFeedCardClicked(context, card, action);
        if (!handled && action != null) {
            action.execute(context);
        }
    }
}
