/*
 * Operations SeriesSectionCardPresenter calls to fill and wire a series card. The presenter holds
 * the logic, and the view only sets text, style, image, click handler and navigation.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.models.Contest;

interface SeriesSectionCard {
    void setTitle(String title);

    /**
     * Takes a raw point total; the String overload shows its text as given.
     */
    void setBottomLeftText(float points);

    void navigateTo(Intent intent);

    void setTopRightText(String upperCaseString);

    void setTopRightAppearance(int draft_money_section_state_header);

    void setBottomLeftText(String pointsAndProjections);

    void setImage(Contest draft);

    void setBottomRightText(String s);

    Context context();

    void setOnClickListener(View.OnClickListener fullSectionListener);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);
}
