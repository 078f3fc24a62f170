/*
 * Tab view for the followers pager. It inflates its layout, binds child views, injects
 * FollowersManager, and then shows a relationship name that updates with a live count. bind keeps
 * at most one count subscription by replacing any earlier one, and detaching from the window ends
 * it.
 */
package com.velrivel.draft.ui.following;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

public class FollowersTabLayout extends ConstraintLayout
{
    TextView tabText;
    TextView count;
    ConstraintLayout countContainer;

    @Inject
    FollowersManager followersManager;
    private Subscription followSub;

    public FollowersTabLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public FollowersTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public FollowersTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        inflate(context, R.layout.layout_follower_tab, this);
        // Must follow inflate, because the binding looks up required child views in this layout
        // and fails when they are absent.
        ButterKnife.bind(this);
        Injector.obtain(context).inject(this);
    }

    public void bind(Relationship type){
        // The bare enum name is shown at once so the tab has a label before the first count
        // arrives.
        tabText.setText(type.name());
        // Dropping the earlier subscription first stops a rebound tab from being updated for its
        // old relationship type.
        SubscriptionHelper.unsubscribe(followSub);
        // Each emission rewrites the label; for example, FOLLOWERS with a followers count of 12
        // becomes "FOLLOWERS (12)". Every type other than FOLLOWERS reads the following count.
        followSub = followersManager.relationshipCount().compose(DraftSchedulers.applyDefault()).subscribe(followCount -> tabText.setText(type.name()+" ("+String.valueOf(type == Relationship.FOLLOWERS ? followCount.getFollowers() : followCount.getFollowing())+")"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(followSub);
    }

    public enum Relationship{
        FOLLOWERS,
        FOLLOWING,
        SUGGESTED
    }
}
