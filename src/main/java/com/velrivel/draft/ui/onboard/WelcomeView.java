/*
 * A FrameLayout that inflates its own child layout, then fills an image, a header and a
 * description from resource ids given as XML attributes of the Welcome_View styleable.
 */
package com.velrivel.draft.ui.onboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class WelcomeView extends FrameLayout {

    @BindView(R.id.first_image)
    ImageView imageView;
    @BindView(R.id.first_header)
    TextView headerView;
    @BindView(R.id.first_description)
    TextView description;

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_live_fantasy_drafts, this);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Welcome_View, 0, 0);

        // The numbers are positions in the Welcome_View attribute array, and -1 is returned when
        // that attribute is not set.
        int imageRes = typedArray.getResourceId(2, -1);
        int headerString = typedArray.getResourceId(1, -1);
        int descriptionString = typedArray.getResourceId(0, -1);

        // The ids are already copied into ints, so the TypedArray can be released before they are
        // used.
        typedArray.recycle();

        // Binding must follow the inflate above, because the looked-up views only exist once the
        // child layout is added.
        ButterKnife.bind(this);

        imageView.setImageResource(imageRes);
        headerView.setText(headerString);
        description.setText(descriptionString);
    }

}
