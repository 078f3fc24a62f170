/*
 * Builds one tappable text view per Emojis value and, while attached, remembers the pick number of
 * the latest long click from EmojiBus. A tap sends that pick with the emoji's ordinal on the
 * select bus, then posts the same pick to the long-click bus. The row starts hidden; showing and
 * hiding it is up to listeners of the long-click bus.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Emojis;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import kotlin.Pair;
import rx.Subscription;

/**
 * Row of emoji reactions shown after a pick is long clicked. Choosing one sends it for that pick
 * and repeats the long click, which makes the drafting screen hide the row again.
 */
public class DraftingEmojiContainer extends LinearLayout {

    @Inject EmojiBus emojiBus;

    private int pickNumber;
    private Subscription longClickSub;

    public DraftingEmojiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Hidden until a long click leads a listener to show it.
        setVisibility(GONE);
        // Layout previews have no injector, so they stop after the basic layout setup.
        if (isInEditMode()) {
            return;
        }
        Injector.obtain(context).inject(this);

        int padding = getResources().getDimensionPixelSize(R.dimen.mini_padding);
        for (Emojis emoji : Emojis.values()) {
            TextView emojiView = new TextView(context);
            emojiView.setText(emoji.getHex());
            emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            emojiView.setPadding(padding, padding, padding, padding);
            // pickNumber is read at tap time, not when the listener is built, so every button
            // sends the latest long-clicked pick.
            emojiView.setOnClickListener(v -> {
                emojiBus.getEmojiSelectBus().onNext(new Pair<>(pickNumber, emoji.ordinal()));
                emojiBus.getLongClickBus().onNext(pickNumber);
            });
            // Zero width with weight 1 splits the row evenly: five views in 1,000 px get 200 px
            // each.
            addView(emojiView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // Clears any earlier subscription so a second attach without a detach does not leave two.
        SubscriptionHelper.unsubscribe(longClickSub);
        // Only long clicks while attached update the pick; pickNumber keeps its last value between
        // attachments and starts at 0.
        longClickSub = emojiBus.getLongClickBus().subscribe(pick -> pickNumber = pick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(longClickSub);
        // Cleared so the next attach starts from no subscription.
        longClickSub = null;
    }
}
