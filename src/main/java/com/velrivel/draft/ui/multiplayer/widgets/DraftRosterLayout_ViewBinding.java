/*
 * Fills a DraftRosterLayout's view fields from its inflated hierarchy and resolves one color and
 * one pixel size, all inside the constructor. unbind can run once per instance; a second call
 * finds target already null and throws.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftRosterLayout_ViewBinding implements Unbinder
{
    private DraftRosterLayout target;
    
    public DraftRosterLayout_ViewBinding(final DraftRosterLayout target) {
        // The layout itself is the root that every lookup searches.
        this(target, (View)target);
    }
    
    public DraftRosterLayout_ViewBinding(final DraftRosterLayout target, final View view) {
        this.target = target;
        // Each required lookup throws if the id is absent or the view has another type, quoting
        // the field name in the message.
        target.username = Utils.findRequiredViewAsType(view, R.id.draft_roster_username, "field 'username'", TextView.class);
        target.picks = Utils.findRequiredViewAsType(view, R.id.draft_roster_picks_container, "field 'picks'", LinearLayout.class);
        target.container = Utils.findRequiredView(view, R.id.draft_roster_container, "field 'container'");
        final Context context = view.getContext();
        final Resources resources = context.getResources();
        target.white = ContextCompat.getColor(context, R.color.white);
        target.elevation = resources.getDimensionPixelSize(R.dimen.elevation_hexagon);
    }
    
    @Override
    public void unbind() {
        final DraftRosterLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the check above. The color and
        // size ints are left as they are.
        this.target = null;
        target.username = null;
        target.picks = null;
        target.container = null;
    }
}
