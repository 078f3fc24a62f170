/*
 * Compound view that steps through a list of display strings with plus and minus buttons and shows
 * the selected string as the entry cost text. populateFields stores the list and renders the entry
 * at the current index. It disables minus at the first entry and plus at the last. Each click
 * moves the index by one, re-renders and reports the new index and direction to the listener. The
 * index survives calls with a new list, so a caller can set it with initChallengeAmountIndex
 * before populating.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.ChallengeAmount;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PlusMinusLayout extends RelativeLayout {

    @BindView(R.id.plus)
    ImageView plus;
    @BindView(R.id.minus)
    ImageView minus;
    @BindView(R.id.money) TextView entryCost;
    @BindView(R.id.for_more_money) TextView prize;
    @BindView(R.id.text_container) ViewGroup textContainer;

    private List<String> challengeAmounts;
    /**
     * -1 means no selection yet; the first populateFields call with a non-empty list moves it to
     * 0.
     */
    private int challengeAmountIndex = -1;

    private OnAmountChangedListener onAmountChangedListener;

    public interface OnAmountChangedListener {
        void onIndexChanged(int index, boolean increase);
    }

    public PlusMinusLayout(Context context) {
        this(context, null);
    }

    public PlusMinusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlusMinusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_plus_minus, this);
        ButterKnife.bind(this);

        plus.setOnClickListener(onClickListener);
        minus.setOnClickListener(onClickListener);

        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MoneySelectorLayout,
                0, 0);

        // rounded_background_dark is used when the attribute is absent, including when attrs is
        // null; the TypedArray must be recycled after reading.
        final int resId = a.getResourceId(R.styleable.MoneySelectorLayout_textBackground, R.drawable.rounded_background_dark);
        textContainer.setBackgroundResource(resId);

        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        plus.setEnabled(enabled);
        minus.setEnabled(enabled);
    }

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, and any click not on plus counts as a decrease.
            final boolean increase = v.getId() == plus.getId();
            changeAmount(increase);
        }
    };

    public void populateFields(List<String> challengeAmounts) {
        // A null or empty list keeps the previous list and index and renders nothing.
        if (challengeAmounts == null || challengeAmounts.isEmpty()) {
            Timber.w("Error challenge amounts was null");
            return;
        }

        // An unmodifiable view, not a copy, so later changes to the caller's list still show here.
        this.challengeAmounts = Collections.unmodifiableList(challengeAmounts);

        if (challengeAmountIndex == -1) {
            initChallengeAmountIndex(0);
        }

        toggleMinusButton();

        togglePlusButton();

        final String challengeAmount = challengeAmounts.get(challengeAmountIndex);
        populateChallenge(challengeAmount);
    }

    public void setOnAmountChangedListener(OnAmountChangedListener onAmountChangedListener) {
        this.onAmountChangedListener = onAmountChangedListener;
    }

    public int getSelectedIndex() {
        return challengeAmountIndex;
    }

    public void initChallengeAmountIndex(int index) {
        challengeAmountIndex = index;
    }

    private void togglePlusButton() {
        // With three amounts, index 2 disables plus; with a single amount both buttons end up
        // disabled.
        if (challengeAmountIndex == challengeAmounts.size() - 1) {
            plus.setEnabled(false);
        } else {
            plus.setEnabled(true);
        }
    }

    private void toggleMinusButton() {
        // Disabled on the first entry, so minus cannot move below zero.
        if (challengeAmountIndex == 0) {
            minus.setEnabled(false);
        } else {
            minus.setEnabled(true);
        }
    }

    private boolean toggleButtonVisibility(List<ChallengeAmount> challengeAmounts) {
        if (challengeAmounts.size() == 1) {
            minus.setVisibility(View.GONE);
            plus.setVisibility(View.GONE);
            return false;
        } else {
            minus.setVisibility(View.VISIBLE);
            plus.setVisibility(View.VISIBLE);
            return true;
        }
    }

    private void populateChallenge(String challengeAmount) {
        entryCost.setText(challengeAmount);
        entryCost.setVisibility(View.VISIBLE);
        prize.setVisibility(View.GONE);
    }

    /**
     * Moves the index without a bounds check; the end buttons are disabled at each end, and a
     * disabled view receives no clicks. Re-rendering through populateFields updates both buttons
     * before the listener hears the new index.
     */
    private void changeAmount(boolean increase) {
        if (increase) {
            challengeAmountIndex++;
        } else {
            challengeAmountIndex--;
        }

        populateFields(challengeAmounts);

        if (onAmountChangedListener != null) {
            onAmountChangedListener.onIndexChanged(challengeAmountIndex, increase);
        }
    }

    /**
     * Re-renders the current entry and reports it as a decrease, so the listener can react without
     * the index changing; with no list stored, populateFields only logs.
     */
    public void reselect() {
        populateFields(challengeAmounts);
        if (onAmountChangedListener != null) {
            onAmountChangedListener.onIndexChanged(challengeAmountIndex, false);
        }
    }
}
