// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.enums;

import java.util.EnumSet;

/** The kinds of news feed card a feed can be limited to. */
public enum CardCategory {
    ADVERTISING,
    ANNOUNCEMENTS,
    NEWS,
    SOCIAL,
    NO_CATEGORY;

    public static EnumSet<CardCategory> getAllCategories() {
        return EnumSet.allOf(CardCategory.class);
    }
}
