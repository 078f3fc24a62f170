// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.models.cards;

import com.appboy.enums.CardCategory;

/** A news feed card: the page it links to (may be null) and its category. */
public class Card {

    private final String url;
    private final CardCategory category;

    public Card(String url, CardCategory category) {
        this.url = url;
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public CardCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return url != null ? url : category.name();
    }
}
