/*
 * Fixed catalogue of fifteen auction tips, each pairing a title string, a body string and an
 * illustration drawable by resource ID. AuctionTipsSwiper copies and shuffles all the values for
 * its pages, and uses the constant count to wrap its auto-advance. AuctionTipsView resolves the
 * IDs when a tip is bound.
 */
package com.velrivel.draft.drafting.auction.howto

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.velrivel.draft.R

/**
 * The resource annotations let lint check that each argument is a string or drawable ID of the
 * right kind; the values are plain ints, resolved only at bind time.
 */
enum class AuctionTipData(
    @StringRes val title: Int,
    @StringRes val content: Int,
    @DrawableRes val image: Int
) {
    /**
     * Declaration order has no effect on display, since the swiper shuffles the list before
     * showing it.
     */
    TIP_1(
        R.string.tip_1_title,
        R.string.tip_1_content,
        R.drawable.tip_1_position_full),
    TIP_2(
        R.string.tip_2_title,
        R.string.tip_2_content,
        R.drawable.tip_2_max_bid),
    TIP_3(
        R.string.tip_3_title,
        R.string.tip_3_content,
        R.drawable.tip_3_pass_button),
    TIP_4(
        R.string.tip_4_title,
        R.string.tip_4_content,
        R.drawable.tip_4_team_full),
    TIP_5(
        R.string.tip_5_title,
        R.string.tip_5_content,
        R.drawable.tip_5_set_queue),
    TIP_6(
        R.string.tip_6_title,
        R.string.tip_6_content,
        R.drawable.tip_6_your_nominated_players),
    TIP_7(
        R.string.tip_7_title,
        R.string.tip_7_content,
        R.drawable.tip_7_bidding_blind),
    TIP_8(
        R.string.tip_8_title,
        R.string.tip_8_content,
        R.drawable.tip_8_speed_counts),
    TIP_9(
        R.string.tip_9_title,
        R.string.tip_9_content,
        R.drawable.tip_9_bid_locked),
    TIP_10(
        R.string.tip_10_title,
        R.string.tip_10_content,
        R.drawable.tip_10_set_pre_draft_rankings),
    TIP_11(
        R.string.tip_11_title,
        R.string.tip_11_content,
        R.drawable.tip_11_watch_your_bankroll),
    TIP_12(
        R.string.tip_12_title,
        R.string.tip_12_content,
        R.drawable.tip_12_watch_avg_and_max),
    TIP_13(
        R.string.tip_13_title,
        R.string.tip_13_content,
        R.drawable.tip_13_nomination_order),
    TIP_14(
        R.string.tip_14_title,
        R.string.tip_14_content,
        R.drawable.tip_14_use_keyboard),
    TIP_15(
        R.string.tip_15_title,
        R.string.tip_15_content,
        R.drawable.tip_15_keep_team_cards_visible)
}
