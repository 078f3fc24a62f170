/*
 * Makes a horizontal LinearLayout that inflates its friends-and-groups content into itself and,
 * outside the layout editor, binds the mini padding dimension through ButterKnife. It then uses
 * that value for its own left, right and top margins and its bottom padding. bindSport only stores
 * the sport and does nothing else with it.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Sport;

public class LobbyFriendsAndGroupsLayout extends LinearLayout
{

    private Sport sport;

    @BindDimen(R.dimen.mini_padding)
    int padding;

    public LobbyFriendsAndGroupsLayout(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_lobby_friends_groups, this);

        // In the layout editor the binding is skipped, so padding stays 0 and no layout params,
        // padding or clipping are applied.
        if(!isInEditMode()){
            // Must run before the padding value is read: until bind fills the field it is 0 and
            // every margin and the bottom padding would be zero.
            ButterKnife.bind(this);

            // The bottom gap is padding rather than a margin. Clipping is turned off on the next
            // lines, so children may draw into that padding and past this view's bounds.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = padding;
            params.rightMargin = padding;
            params.topMargin = padding;
            setPadding(0,0,0, padding);
            setLayoutParams(params);
            setClipToPadding(false);
            setClipChildren(false);
        }
    }

    public void bindSport(Sport sport){
        this.sport = sport;
    }

}
