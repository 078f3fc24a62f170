/*
 * Binds SeriesSectionCardView's five child views by id and resolves its two color fields. unbind
 * releases the view references once and refuses a second call.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class SeriesSectionCardView_ViewBinding implements Unbinder {

    private SeriesSectionCardView target;

    @UiThread
    public SeriesSectionCardView_ViewBinding(SeriesSectionCardView target) {
        // The card serves as its own view root.
        this(target, target);
    }

    @UiThread
    public SeriesSectionCardView_ViewBinding(SeriesSectionCardView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong view type, naming the field in
        // the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.series_section_card_title, "field 'title'", TextView.class);
        target.bottomLeftText = Utils.findRequiredViewAsType(source, R.id.series_section_card_bottom_left, "field 'bottomLeftText'", TextView.class);
        target.bottomRightText = Utils.findRequiredViewAsType(source, R.id.series_section_card_bottom_right_tv, "field 'bottomRightText'", TextView.class);
        target.topRightText = Utils.findRequiredViewAsType(source, R.id.series_section_card_top_right_tv, "field 'topRightText'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.series_section_card_image, "field 'imageView'", ImageView.class);

        Context context = source.getContext();
        // Colors are resolved through ContextCompat, so older platform versions get the same
        // value.
        target.white = ContextCompat.getColor(context, R.color.white);
        target.blue = ContextCompat.getColor(context, R.color.primary);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeriesSectionCardView target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are cleared; the int colors stay.
        target.title = null;
        target.bottomLeftText = null;
        target.bottomRightText = null;
        target.topRightText = null;
        target.imageView = null;
    }
}
