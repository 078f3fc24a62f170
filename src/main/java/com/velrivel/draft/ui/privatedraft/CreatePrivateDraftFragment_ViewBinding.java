/*
 * Connects CreatePrivateDraftFragment's view fields to the views inside an inflated layout, and
 * reads a color and two paddings from resources. The constructor does all lookups at once and
 * fails on the first required view that is absent or of the wrong type. unbind later nulls each
 * view field so the fragment stops holding the view tree, and it may be called only once per
 * binding.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.AvatarWidget;

public class CreatePrivateDraftFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null between construction and unbind, and its null state is what makes a second
   * unbind fail.
   */
  private CreatePrivateDraftFragment target;

  public CreatePrivateDraftFragment_ViewBinding(CreatePrivateDraftFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the named
    // class; the quoted field label is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.private_draft_toolbar, "field 'toolbar'", Toolbar.class);
    // Fields bound without a class take the result as a plain View, with no type check.
    target.toolbarImage = Utils.findRequiredView(source, R.id.private_draft_toolbar_image, "field 'toolbarImage'");
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.private_draft_toolbar_title, "field 'titleToolbar'", TextView.class);
    target.subtitleToolbar = Utils.findRequiredViewAsType(source, R.id.private_draft_toolbar_subtitle, "field 'subtitleToolbar'", TextView.class);
    target.activeContainer = Utils.findRequiredViewAsType(source, R.id.private_draft_active_container, "field 'activeContainer'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.private_draft_container, "field 'container'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.private_draft_banner, "field 'banner'", AvatarWidget.class);
    target.buttonContainer = Utils.findRequiredView(source, R.id.private_draft_create, "field 'buttonContainer'");
    target.createText = Utils.findRequiredViewAsType(source, R.id.create_private_draft_text, "field 'createText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.create_private_draft_loading, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.private_draft_title, "field 'title'", TextView.class);
    target.titleContainer = Utils.findRequiredView(source, R.id.private_draft_title_container, "field 'titleContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.create_private_draft_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.topContainer = Utils.findRequiredView(source, R.id.private_draft_top_container, "field 'topContainer'");
    target.sportsContainerRoot = Utils.findRequiredViewAsType(source, R.id.sports_container, "field 'sportsContainerRoot'", CardView.class);
    target.privateDraftContestTypeContainer = Utils.findRequiredViewAsType(source, R.id.contest_types_container, "field 'privateDraftContestTypeContainer'", PrivateDraftContestTypeContainer.class);
    target.privateDraftDetailsContainer = Utils.findRequiredViewAsType(source, R.id.create_private_draft_card, "field 'privateDraftDetailsContainer'", CardView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);

    // Resource values come from the view's own context, so they match the configuration the layout
    // was inflated with.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.white = ContextCompat.getColor(context, R.color.white);
    // getDimensionPixelSize converts the dimension to whole pixels for the current density; for
    // example, 16dp on a density of 2.0 yields 32.
    target.largePadding = res.getDimensionPixelSize(R.dimen.large_padding);
    target.smallPadding = res.getDimensionPixelSize(R.dimen.small_padding);
  }

  @Override
  public void unbind() {
    CreatePrivateDraftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that a repeated call hits the check above rather than
    // touching the fragment again.
    this.target = null;

    // Only view fields are reset; white and the two paddings keep their values after unbind.
    target.toolbar = null;
    target.toolbarImage = null;
    target.titleToolbar = null;
    target.subtitleToolbar = null;
    target.activeContainer = null;
    target.container = null;
    target.banner = null;
    target.buttonContainer = null;
    target.createText = null;
    target.progressBar = null;
    target.title = null;
    target.titleContainer = null;
    target.scrollView = null;
    target.topContainer = null;
    target.sportsContainerRoot = null;
    target.privateDraftContestTypeContainer = null;
    target.privateDraftDetailsContainer = null;
    target.root = null;
  }
}
