/*
 * Hosts the series screen: a recycler list with a toolbar and a loading indicator, driven by a
 * SeriesPresenter through the SeriesView methods implemented here. newInstance stores the roster
 * id in the arguments. onViewCreated sets up the list, builds the presenter from that id and the
 * injected user, bus and data manager, and then gives it the toolbar. Activity results are passed
 * on to the presenter, and onDestroyView shuts the presenter down before it releases the view
 * bindings.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.SnackbarHelper;
import com.velrivel.draft.ui.fragments.BaseFragment;

import javax.inject.Inject;

public class SeriesFragment extends BaseFragment implements SeriesView {

  @BindView(R.id.series_recycler_view) RecyclerView recyclerView;
  /**
   * The toolbar and its title use ids from a different R class than the screen's own views.
   */
  @BindView(com.velrivel.velrivel.R.id.toolbar) Toolbar toolbar;
  @BindView(com.velrivel.velrivel.R.id.toolbar_title) TextView title;
  @BindView(R.id.series_loading_indicator) ProgressBar progressBar;

  @Inject DraftsDataManager draftsDataManager;
  @Inject LiveStatsBus liveStatsBus;
  @Inject User user;

  private Unbinder unbinder;
  private SeriesPresenter presenter;

  public SeriesFragment() {
  }

  public static SeriesFragment newInstance(String rosterId) {
    Bundle args = new Bundle();
    // The "rosterId" key must match the one read back in onViewCreated.
    args.putString("rosterId", rosterId);

    SeriesFragment fragment = new SeriesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment system adds the returned view itself.
    return inflater.inflate(R.layout.fragment_series, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    // With change animations off, changed items are rebound in place without a cross-fade; moves
    // still animate, over 500 ms.
    itemAnimator.setSupportsChangeAnimations(false);
    itemAnimator.setMoveDuration(500);
    recyclerView.setItemAnimator(itemAnimator);

    // getArguments() is used without a check, so the fragment must be created through newInstance
    // or otherwise given arguments.
    presenter = new SeriesPresenter(
        getArguments().getString("rosterId"), user, liveStatsBus, draftsDataManager, this);
    // Binds the presenter's annotated fields against the activity's view hierarchy, not this
    // fragment's; the returned unbinder is released in onDestroyView.
    unbinder = ButterKnife.bind(presenter, getActivity());

    // The presenter starts only after its fields have been bound on the line above.
    presenter.onViewCreated(toolbar);
  }

  @Override
  public void setItemDecorator(RecyclerView.ItemDecoration itemDecorator) {
    recyclerView.addItemDecoration(itemDecorator);
  }

  @Override
  public void navigateTo(int requestCode, Intent intent) {
    // Results come back through onActivityResult, which passes them on to the presenter.
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void setNavigationOnClickListener(View.OnClickListener clickListener) {
    toolbar.setNavigationOnClickListener(clickListener);
  }

  @Override
  public void finish() {
    getActivity().finish();
  }

  @Override
  public void setToolbarIcon(@DrawableRes int res) {
    toolbar.setNavigationIcon(res);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This relies on the presenter built in onViewCreated.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public Context context() {
    return getContext();
  }

  @Override
  public void setAdapter(SeriesAdapter mAdapter) {
    recyclerView.setAdapter(mAdapter);
  }

  @Override
  public void showLoading(boolean show) {
    // GONE rather than INVISIBLE, so a hidden bar takes up no layout space.
    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showError(String error) {
    // The snackbar is anchored to the list and given the white colour resource.
    SnackbarHelper.INSTANCE.showErrorSnackbar(
        recyclerView,
        error,
        ResourcesCompat.getColor(getResources(), R.color.white, null)
    );
  }

  @Override
  public void onDestroyView() {
    // The presenter is shut down while its bound views still exist, then unbound; the superclass
    // runs last.
    presenter.onDestroy();
    unbinder.unbind();
    super.onDestroyView();
  }
}
