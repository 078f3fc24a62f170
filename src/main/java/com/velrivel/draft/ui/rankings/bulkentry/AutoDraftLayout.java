/*
 * Shows a bulk-entry row for a RecyclerView, built in code with its own layout params. bind sets
 * the listener, the amount and the starting count, and fills the texts. The minus and plus buttons
 * change a count kept locally and report each new value to the listener. unbind drops the
 * listener, so taps on a row that is detached or waiting for reuse do nothing until the next bind.
 */
package com.velrivel.draft.ui.rankings.bulkentry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

/**
 * One bulk-entry row: a contest's entry cost and prize with minus/plus buttons for how many drafts
 * to enter. A group header (the contest title) shows only after setHeader.
 */
public class AutoDraftLayout extends LinearLayout {

    @Inject ContestHelper contestHelper;

    private final TextView header;
    private final TextView entry;
    private final TextView prize;
    private final TextView count;

    private AutoDraftListener listener;
    private LobbyAmount amount;
    private int entries;

    public AutoDraftLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView layout params make the row fill the list's width.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.layout_auto_draft_item, this);
        Injector.obtain(context).inject(this);
        header = findViewById(R.id.auto_draft_item_header);
        entry = findViewById(R.id.auto_draft_item_entry);
        prize = findViewById(R.id.auto_draft_item_prize);
        count = findViewById(R.id.auto_draft_item_count);
        findViewById(R.id.auto_draft_item_minus).setOnClickListener(v -> changeEntries(-1));
        findViewById(R.id.auto_draft_item_plus).setOnClickListener(v -> changeEntries(1));
    }

    /**
     * A recycled row may have shown a header before, so it is hidden until setHeader.
     */
    public void bind(AutoDraftListener listener, LobbyAmount amount, int entries) {
        this.listener = listener;
        this.amount = amount;
        // The count starts from the adapter's value and is then kept here between taps.
        this.entries = entries;
        header.setVisibility(GONE);
        entry.setText(CashFormatter.currency(amount.getEntryCost()));
        prize.setText(CashFormatter.currency(amount.getPrize()));
        count.setText(String.valueOf(entries));
    }

    public void setHeader() {
        // The title comes from the amount of the last bind, so this must be called after bind.
        header.setText(contestHelper.getTitle(getContext(), amount));
        header.setVisibility(VISIBLE);
    }

    public void unbind() {
        // After this, changeEntries returns at once, and the count stays as it is.
        listener = null;
    }

    private void changeEntries(int step) {
        // The count never goes below zero; the adapter rebinds the row with the new count.
        if (listener == null || entries + step < 0) return;
        entries += step;
        count.setText(String.valueOf(entries));
        listener.onEntriesChanged(amount, entries);
    }
}
