/*
 * Shows one onboarding page from a HowToPlay handed in through the fragment arguments. newInstance
 * stores the page under the key "joinNow". After the layout is inflated, onViewCreated reads it
 * back under the same key and fills the two images, the title, the description and an underlined
 * footer. Tapping the footer opens the page's link in a custom tab.
 */
package com.velrivel.draft.ui.onboard;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;

public class HowToPlayFragment extends BaseFragment {
    @BindView(R.id.how_to_play_image)
    ImageView image;
    @BindView(R.id.how_to_play_small_image)
    ImageView smallImage;
    @BindView(R.id.how_to_play_title)
    TextView title;
    @BindView(R.id.how_to_play_description)
    TextView description;
    @BindView(R.id.how_to_play_footer)
    TextView footer;

    public static HowToPlayFragment newInstance(HowToPlay howToPlay) {
        HowToPlayFragment fragment = new HowToPlayFragment();
        Bundle args = new Bundle();
        args.putParcelable("joinNow", howToPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_how_to_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one newInstance writes.
        HowToPlay howToPlay = getArguments().getParcelable("joinNow");
        image.setImageResource(howToPlay.getIconRes());
        smallImage.setImageResource(howToPlay.getSmallIconRes());
        title.setText(howToPlay.getTitle());
        description.setText(howToPlay.getDescription());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(howToPlay.getFooter())) {
            ssb.append(howToPlay.getFooter());
            // The underline covers the whole footer text, from 0 to its length.
            ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), 0);
            footer.setText(ssb);
        }
        // Visibility comes from the same empty check, so an empty footer leaves the view GONE with
        // no text set.
        footer.setVisibility(howToPlay.getFooterVisibility());
        // The listener is set on every page; where the footer is GONE the view cannot be tapped.
        footer.setOnClickListener(v -> CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(howToPlay.getFooterLink())));
    }
}
