/*
 * Shows a sport as an icon stacked above its name, built in code. bind stores the sport, sets its
 * icon and name, and resets the view to unselected. setSelected then tints the icon and the label
 * together, using the sport's color when selected and the inactive color otherwise.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;

import javax.inject.Inject;

/**
 * A sport's icon above its name, drawn in the sport's colour when selected and grey otherwise.
 */
public class SportView extends LinearLayout {
    @Inject SportResourceProvider sportResourceProvider;

    private final ImageView icon;
    private final TextView name;
    private Sport sport;

    public SportView(Context context) {
        super(context);
        Injector.obtain(context).inject(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        // The icon has height 0 and weight 1, so it takes whatever height the wrapped name leaves.
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(Sport sport) {
        this.sport = sport;
        // A single black icon serves both states, because setSelected tints it with a color
        // filter.
        icon.setImageResource(SportResourceProvider.getBlackRes(sport));
        name.setText(sport.getName());
        // Every bind starts unselected, which also applies the inactive tint right away.
        setSelected(false);
    }

    public Sport getSport() {
        return sport;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Before bind there is no sport to color, so only the view's selected state changes.
        if (sport == null) return;
        int color = selected ? sportResourceProvider.getColorFromId(sport.getId())
                : ContextCompat.getColor(getContext(), R.color.inactive);
        icon.setColorFilter(color);
        name.setTextColor(color);
    }
}
