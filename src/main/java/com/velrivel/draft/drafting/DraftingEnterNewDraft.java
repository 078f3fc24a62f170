/*
 * Builds a fixed-width tile for the multi-draft bar whose tap asks HomeBus to show the lobby and
 * then closes the hosting activity. Its look comes from the bound color and dimensions, drawn by
 * MultiDraftItemBackgroundDrawable.
 */
package com.velrivel.draft.drafting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.home.HomeBus;

import javax.inject.Inject;

/**
 * Last item of the multi-draft bar: an outlined tile that leaves drafting for the lobby.
 */
public class DraftingEnterNewDraft extends ConstraintLayout {

    @BindView(R.id.enter_new_draft_image) ImageView imageView;
    @BindView(R.id.enter_new_draft_container) ConstraintLayout container;
    @BindColor(R.color.white) int white;
    @BindDimen(R.dimen.dp_1) int oneDip;
    @BindDimen(R.dimen.corner_radius) float radius;

    @Inject HomeBus homeBus;

    public DraftingEnterNewDraft(Context context, int width) {
        super(context);
        inflate(context, R.layout.layout_drafting_enter_new_draft, this);
        // Binding needs the inflated children, so it must follow inflate.
        ButterKnife.bind(this);
        Injector.obtain(context).inject(this);
        // Width is set by the caller; height fills the bar.
        setLayoutParams(new MarginLayoutParams(width, LayoutParams.MATCH_PARENT));

        // A white ring around a clear tile, kept one dip inside the item.
        container.setBackground(new MultiDraftItemBackgroundDrawable(radius, white, Color.TRANSPARENT));
        setPadding(oneDip, oneDip, oneDip, oneDip);
        imageView.setColorFilter(white);

        // The lobby request is sent before the activity finishes; when the view's context is not
        // an Activity, nothing is closed.
        setOnClickListener(v -> {
            homeBus.navigateToLobby();
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
