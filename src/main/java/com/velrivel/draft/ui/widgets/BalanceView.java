/*
 * A CashTextView built in code for the toolbar. Its constructor only restyles the text view, while
 * the parent's attach and detach hooks keep the balance text current.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.Gravity;

import com.velrivel.draft.R;

/**
 * Toolbar action view with the user's cash balance. Injection happens in CashTextView, whose
 * constructor injects this subclass's members.
 */
public class BalanceView extends CashTextView {

  public BalanceView(Context context) {
    super(context);
    // Styled like a toolbar menu item, so it takes the toolbar theme's text color.
    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu);
    setGravity(Gravity.CENTER_VERTICAL);
    // Only horizontal padding is set, because the toolbar gives the height and CENTER_VERTICAL
    // centers the text within it.
    int padding = getResources().getDimensionPixelSize(R.dimen.small_padding);
    setPadding(padding, 0, padding, 0);

    // Callers set a click listener on it, so it gets the standard pressed feedback.
    TypedValue background = new TypedValue();
    // Passing true makes resolveAttribute follow references, so resourceId names the theme's
    // press-feedback drawable.
    context.getTheme().resolveAttribute(R.attr.selectableItemBackground, background, true);
    setBackgroundResource(background.resourceId);
  }
}
