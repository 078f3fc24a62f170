/*
 * Dialog fragment that shows a tournament's payout table as a horizontally scrolling grid.
 * newInstance stores the tournament in the arguments under the "tournament" key. onViewCreated
 * binds the views and passes those arguments to a presenter, which calls back setUpPrizesView with
 * the cell list and the strip size.
 */
package com.velrivel.draft.ui.tournaments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Tournament;

import java.util.List;

public class TournamentPrizesFragment extends DialogFragment implements TournamentPrizesView {

    @BindView(R.id.tournament_prizes_grid)
    RecyclerView gridView;

    private TournamentPrizesGridLayoutAdapter adapter;

    TournamentPrizesPresenter presenter;

    private Unbinder unbinder;

    public static TournamentPrizesFragment newInstance(Tournament tournament) {
        TournamentPrizesFragment fragment = new TournamentPrizesFragment();
        Bundle args = new Bundle();
        args.putParcelable("tournament", tournament);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tournament_prizes, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is read in onStart, after the dialog exists; a transparent window background
        // leaves only the layout's own background visible.
        Window window = getDialog().getWindow();
        if(window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // The adapter must exist before the presenter is built, because presenter.onViewCreated
        // calls setUpPrizesView synchronously and that attaches the adapter.
        adapter = new TournamentPrizesGridLayoutAdapter();
        presenter = new TournamentPrizesPresenter(this);
        presenter.onViewCreated(getArguments());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder clears gridView; it is assigned only in onViewCreated.
        unbinder.unbind();
    }

    @Override
    public void setUpPrizesView(List<PayoutItem> payouts, int columnCount) {
        // In a HORIZONTAL GridLayoutManager the span count is the number of rows, so items fill
        // column by column. With columnCount 4, items 0 to 3 form the first vertical strip, items
        // 4 to 7 the next, and so on.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount, GridLayoutManager.HORIZONTAL, false));
        gridView.setAdapter(adapter);
        adapter.replaceItems(payouts);
    }

}
