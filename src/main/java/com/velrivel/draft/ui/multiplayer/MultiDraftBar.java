/*
 * Hosts the list of drafts and an arrow image, and leaves every decision to a
 * MultiDraftBarPresenter by acting as its MultiDraftView. The constructor inflates the layout,
 * injects dependencies and binds the child views, then builds the presenter from the injected
 * objects. Window attach and detach, the first layout pass and onResume are forwarded to the
 * presenter, which calls back into setLayoutManager, setAdapter and rotateArrow.
 */
package com.velrivel.draft.ui.multiplayer;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

public class MultiDraftBar extends ConstraintLayout implements MultiDraftView {

  @Inject DraftsDataManager dataManager;
  @Inject DraftingBus draftingBus;
  @Inject ISessionManager sessionManager;
  @Inject Clock clock;
  @Inject MultiDraftBarAdapter adapter;
  @BindView(R.id.multi_draft_bar_recycler) RecyclerView recyclerView;
  @BindView(R.id.multi_draft_bar_arrow) ImageView arrow;
  private MultiDraftBarPresenter presenter;

  public MultiDraftBar(Context context) {
    this(context, null);
  }

  public MultiDraftBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_multi_draft, this);
    // Injection has to finish before the presenter is built, because the presenter receives these
    // fields and would otherwise be handed nulls.
    Injector.obtain(context).inject(this);
    ButterKnife.bind(this);

    presenter = new MultiDraftBarPresenter(draftingBus, clock,
        dataManager,
        sessionManager, this, adapter);
  }

  /**
   * Views get no resume callback, so whoever owns the bar calls this to have the presenter
   * subscribe again.
   */
  public void onResume() {
    presenter.resubscribe();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.onAttachedToWindow();
    // Width is only known after layout, so the presenter is told it on the first global layout
    // after each attach; the listener then removes itself, so it reports only once.
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        presenter.onGlobalLayout(getWidth());
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.onDetatchedFromWindow();
  }

  @Override public Context context() {
    return getContext();
  }

  @Override public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
    recyclerView.setLayoutManager(linearLayoutManager);
  }

  @Override public void setAdapter(MultiDraftBarAdapter adapter) {
    recyclerView.setAdapter(adapter);
  }

  @Override public void rotateArrow(float rotation) {
    arrow.setRotation(rotation);
  }

}
