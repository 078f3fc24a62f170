/*
 * Inflates the series card layout, receives User, ImageLoader and SportResourceProvider by
 * injection, binds its child views, and hands all display logic to a SeriesSectionCardPresenter.
 * Callers choose the mode with bindSection for one draft or bindLightSection for the whole series.
 * The presenter then calls back the setters here.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.TextViewCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;

import javax.inject.Inject;

public class SeriesSectionCardView extends FrameLayout implements SeriesSectionCard {
    @Inject
    User user;
    @Inject
    SportResourceProvider sportResourceProvider;
    @Inject
    ImageLoader imageLoader;
    @BindView(R.id.series_section_card_image)
    ImageView imageView;
    @BindView(R.id.series_section_card_title)
    TextView title;
    @BindView(R.id.series_section_card_bottom_left)
    TextView bottomLeftText;
    @BindView(R.id.series_section_card_bottom_right_tv)
    TextView bottomRightText;
    @BindView(R.id.series_section_card_top_right_tv)
    TextView topRightText;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.primary)
    int blue;
    /**
     * Created last in the constructor so it receives the injected user.
     */
    private SeriesSectionCardPresenter presenter;

    public SeriesSectionCardView(Context context) {
        super(context);
        inflate(context, R.layout.layout_series_section_card_view, this);
        // Injection must come before the presenter, which is given user when it is constructed.
        Injector.obtain(context).inject(this);
        // Binds the child views before any presenter callback sets their text.
        ButterKnife.bind(this);
        presenter = new SeriesSectionCardPresenter(user, this);
    }

    public void bindSection(SeriesContest seriesContest, Draft draft) {
        presenter.bindSection(seriesContest, draft);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setBottomLeftText(float points) {
        // Formats the number with the points-only string.
        this.bottomLeftText.setText(getResources().getString(R.string.closed_points, points));
    }

    @Override
    public void navigateTo(Intent intent) {
        // Starts the activity from this view's context.
        getContext().startActivity(intent);
    }

    @Override
    public void setTopRightText(String text) {
        this.topRightText.setText(text);
    }

    @Override
    public void setTopRightAppearance(int appearance) {
        // Applies a text style resource; setTopRightText sets the text separately.
        TextViewCompat.setTextAppearance(topRightText, appearance);
    }

    @Override
    public void setBottomLeftText(String pointsAndProjections) {
        bottomLeftText.setText(pointsAndProjections);
    }

    @Override
    public void setImage(Contest draft) {
        // Fills the image with a circle colored for the sport of the given contest or draft.
        imageView.setBackground(new CircleDrawable(sportResourceProvider.getIconColor(draft)));
    }

    @Override
    public void setBottomRightText(String bottomRightText) {
        this.bottomRightText.setText(bottomRightText);
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Series-wide mode; taps then open the series screen instead of the draft.
     */
    public void bindLightSection(SeriesContest seriesContest) {
        presenter.bindSeriesContest(seriesContest);
    }
}
