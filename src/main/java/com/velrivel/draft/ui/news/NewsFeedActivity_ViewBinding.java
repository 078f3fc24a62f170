/*
 * Binds NewsFeedActivity's title and toolbar views by ID and clears them on unbind, searching from
 * the window's decor view when only the activity is given.
 */
package com.velrivel.draft.ui.news;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class NewsFeedActivity_ViewBinding implements Unbinder {
  private NewsFeedActivity target;

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target) {
    // The decor view is the root of the whole window, so both IDs are searched across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
    this.target = target;

    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Throws if called again after the bindings have already been cleared.
   */
  @Override
  public void unbind() {
    NewsFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitle = null;
    target.toolbar = null;
  }
}
