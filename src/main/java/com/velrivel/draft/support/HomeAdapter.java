/*
 * Feeds the home screen's RecyclerView one sorted list of mixed items and supplies sticky section
 * headers for it. setData rebuilds the list from DraftData, keeps any review card, and sorts
 * everything with the injected comparator. getItemViewType maps each item's class to a Type code,
 * which drives view creation, binding and recycling. Clicks leave the adapter through the
 * ClickListener or through three PublishSubjects exposed as Observables. The review card and
 * removeItem change the list in place with targeted notifications. Header text comes from the
 * number getHeaderId returns, which is read as a string resource id.
 */
package com.velrivel.draft.support;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Challenge;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.OrderableModel;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.TournamentPlaceholder;
import com.velrivel.draft.models.Tournaments;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.draftable.MoreInfo;
import com.velrivel.draft.models.draftable.Review;
import com.velrivel.draft.support.data.DraftData;
import com.velrivel.draft.ui.dreamteam.DreamTeamTileLayout;
import com.velrivel.draft.ui.holders.HomeHolder;
import com.velrivel.draft.ui.lobby.LobbyItemViewLayout;
import com.velrivel.draft.ui.lobby.featured.FeaturedItemsContainer;
import com.velrivel.draft.ui.widgets.ClickType;
import com.velrivel.draft.ui.widgets.DraftItemLayout;
import com.velrivel.draft.ui.widgets.HomeListItemHeaderTextView;
import com.velrivel.draft.ui.widgets.ReviewView;
import com.velrivel.draft.ui.widgets.TournamentPlaceholderItemView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class HomeAdapter extends RecyclerView.Adapter<HomeHolder> implements StickyRecyclerHeadersAdapter<HomeHolder>

{
    /**
     * Backing list for every position; 15 is only an initial capacity. Positions, view types and
     * header ids are all read from it, so each change has to be followed by a RecyclerView notify
     * call.
     */
    private final List<OrderableModel> orderedItems = new ArrayList<>(15);
    private final User user;
    private final Comparator<OrderableModel> comparator;


    /**
     * No-op default, so checkIfEmpty and the review dismissal can call it before
     * setEmptyItemCountListener has run.
     */
    private OnEmptyItemCountListener emptyItemCountListener = isEmpty -> {
    };
    /**
     * No-op default, replaced by setClickListener. Draft rows read this field when clicked, while
     * pagination rows capture the listener that is current at bind time.
     */
    private ClickListener clickListener = new ClickListener() {

        @Override
        public void onDraftClicked(Draft draft, ClickType clickedPosition) {

        }

        @Override
        public void onMoreInfoClicked(String lastResultId) {

        }
    };
    /**
     * Subjects handed to the row views. Events reach subscribers of onDreamTeamClicked,
     * onTournamentPlaceholderClicked and lobbyClicked, and a PublishSubject delivers only events
     * emitted after a subscription starts.
     */
    private PublishSubject<DreamTeamContest> onDreamTeamClicked = PublishSubject.create();
    private PublishSubject<TournamentPlaceholder> ontournamentPlaceholderClicked = PublishSubject.create();
    private PublishSubject<Contest> contestClicked = PublishSubject.create();
    /**
     * The review card currently in the list, or null. showReview checks it, so at most one exists,
     * and setData puts it back after clearing the list.
     */
    private Review review;

    @Inject
    public HomeAdapter(User user, Comparator<OrderableModel> drawableComparator) {
        this.user = user;
        this.comparator = drawableComparator;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // viewType comes from getItemViewType. CHALLENGE and unknown codes get a bare View, which
        // onBindViewHolder leaves unbound.
        switch (viewType) {

            case Type.CHALLENGE:

                v = new View(parent.getContext());
                break;
            case Type.DRAFT:
                v = new DraftItemLayout(parent.getContext());
                break;

            case Type.MORE_INFO:
                v = LayoutInflater.from(parent.getContext())
                                  .inflate(
                                          R.layout.layout_home_list_pagination,
                                          parent,
                                          false);
                break;
            case Type.REVIEW:
                v = new ReviewView(parent.getContext(), null);
                break;
            case Type.DREAM_TEAM:
                v = new DreamTeamTileLayout(parent.getContext());
                break;
            case Type.TOURNAMENT_PLACEHOLDER:
                v = new TournamentPlaceholderItemView(parent.getContext());
                break;
            case Type.LOBBY:
                // Lobby rows get the contest subject once, at creation, rather than on every bind.
                LobbyItemViewLayout layout = new LobbyItemViewLayout(parent.getContext());
                layout.setOnContestClickedSubject(contestClicked);
                v = layout;
                break;
            case Type.TOURNAMENTS:
                v = new FeaturedItemsContainer(parent.getContext(), null);
                break;
            default:
                v = new View(parent.getContext());
                break;
        }

        // The holder keeps viewType, so bind and recycle can branch on it without looking at the
        // item again.
        HomeHolder h = new HomeHolder(v, viewType);

        return h;

    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {

        //sit and go items
        if (holder.getViewType() == Type.LOBBY) {
            LobbyItemViewLayout lc = (LobbyItemViewLayout) holder.itemView;
            Contest c = (Contest) getItemAt(position);

            // Lobby rows are bound with no time window, only the contest.
            lc.bindTimeWindow((TimeWindow) null, c);

        } else if (holder.getViewType() == Type.DRAFT) {

            //draft item
            DraftItemLayout draftItemLayout = (DraftItemLayout) holder.itemView;

            Draft draft = (Draft) getItemAt(position);
            // The lambda reads clickListener when the row is clicked, not when it is bound.
            draftItemLayout.bindDraft(draft, (draftP, clickedPosition) -> clickListener.onDraftClicked(draftP, clickedPosition));

        } else if (holder.getViewType() == Type.DREAM_TEAM) {
            //dream team item
            DreamTeamTileLayout dream = (DreamTeamTileLayout) holder.itemView;

            DreamTeamContest dreamTeamContest = (DreamTeamContest) getItemAt(position);
            // The row emits into the shared subject, which onDreamTeamClicked exposes.
            dream.bindContest(dreamTeamContest, onDreamTeamClicked);
        } else if (holder.getViewType() == Type.TOURNAMENT_PLACEHOLDER) {

            TournamentPlaceholderItemView partner = (TournamentPlaceholderItemView) holder.itemView;
            TournamentPlaceholder placeholder = (TournamentPlaceholder) getItemAt(position);
            partner.bindTournamentPlaceholder(placeholder, ontournamentPlaceholderClicked);

        } else if (holder.getViewType() == Type.MORE_INFO) {

            //pagination button
            MoreInfo mi = (MoreInfo) getItemAt(position);
            // The method reference binds to the listener held now, so a later setClickListener
            // does not reach rows already bound.
            holder.setLastResultId(mi.getLastResultId(), clickListener::onMoreInfoClicked);

        } else if (holder.getItemViewType() == Type.REVIEW) {


            // With no review set, the view is left unbound.
            if (review != null) {
                ReviewView reviewView = (ReviewView) holder.itemView;
                // Dismiss callback: drops the card from the list and clears the field so
                // showReview can add a new one later. It notifies removal at position 0, where
                // showReview inserts the card, then reports whether the list is now empty.
                reviewView.bind(review, () -> {
                    orderedItems.remove(review);
                    review = null;
                    notifyItemRemoved(0);
                    emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
                });
            }

        } else if (holder.getItemViewType() == Type.TOURNAMENTS) {
            FeaturedItemsContainer view = (FeaturedItemsContainer) holder.itemView;
            Tournaments model = (Tournaments) getItemAt(position);
            // Binds with a null first argument and the list wrapped in the Tournaments item.
            view.bindFeaturedItems(null, model.getTournaments());

        }
    }

    @Override
    public void onViewRecycled(HomeHolder holder) {
        super.onViewRecycled(holder);

        // Releases the listeners that each row type attached during bind. LOBBY, TOURNAMENTS and
        // CHALLENGE rows need nothing here.
        if (holder.viewType == Type.DRAFT) {
            ((DraftItemLayout) holder.itemView).unbind();
        } else if (holder.viewType == Type.MORE_INFO) {
            holder.paginationButton.setOnClickListener(null);
        } else if (holder.viewType == Type.DREAM_TEAM) {
            ((DreamTeamTileLayout) holder.itemView).unbind();
        } else if (holder.getViewType() == Type.TOURNAMENT_PLACEHOLDER) {
            ((TournamentPlaceholderItemView) holder.itemView).unbind();
        } else if (holder.getViewType() == Type.REVIEW) {
            ((ReviewView) holder.itemView).unbind();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal ids share one sticky header. Draft rows pick an id from their state, and
        // every other type maps to a fixed number. onBindHeaderViewHolder passes each returned
        // value to getString, so it has to name a string resource. MORE_INFO returns the same
        // number as closed drafts, so pagination rows fall under that header.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case Type.DRAFT:
                return getHeaderId((Draft) getItemAt(position));
            case Type.TOURNAMENT_PLACEHOLDER:
                return R.string.home_header_upcoming;
            case Type.MORE_INFO:
                return 2131821109;
            case Type.LOBBY:
                return 2131820980;
            default:
                return 2131821107;
        }
    }

    @Override
    public HomeHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View v = new HomeListItemHeaderTextView(parent.getContext());

        // setElevation exists only from API 21, so older devices get no elevation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            v.setElevation(v.getResources().getDimension(R.dimen.elevation_hexagon));
        }

        // 3 is the value of Type.HEADER.
        HomeHolder h = new HomeHolder(v, 3);

        return h;
    }

    @Override
    public void onBindHeaderViewHolder(HomeHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Casts the header id back to int for getString and shows the text upper-cased.
        textView.setText(textView.getContext().getString((int) getHeaderId(position)).toUpperCase());

    }

    @Override
    public int getItemCount() {
        return orderedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Check order matters. A DreamTeamContest is only tested inside the Draft branch, where
        // one that is not unfilled becomes DREAM_TEAM and an unfilled one is shown as a plain
        // DRAFT. Any class not listed, Review included, maps to REVIEW.
        OrderableModel o = getItemAt(position);
        if (o instanceof Draft) {
            if (o instanceof DreamTeamContest && !((DreamTeamContest) o).isUnfilled()) {
                return Type.DREAM_TEAM;
            } else {
                return Type.DRAFT;
            }
        } else if (o instanceof Contest) {
            return Type.LOBBY;
        } else if (o instanceof Challenge) {
            return Type.CHALLENGE;
        } else if (o instanceof MoreInfo) {
            return Type.MORE_INFO;
        } else if (o instanceof TournamentPlaceholder) {
            return Type.TOURNAMENT_PLACEHOLDER;
        } else if (o instanceof Tournaments) {
            return Type.TOURNAMENTS;
        } else {
            return Type.REVIEW;
        }
    }

    public void setData(DraftData data) {

        // Rebuilds from scratch. The review card goes in first if showing, then one Tournaments
        // wrapper when that list is non-null and non-empty, then placeholders, drafts, dream team
        // contests and sit-and-go contests. The final order comes from sortData, not from this
        // insertion order.
        orderedItems.clear();
        boolean b = review != null;
        if (b) {
            orderedItems.add(review);
        }
        boolean l = data.getTournaments() != null && (!data.getTournaments()
                                                  .isEmpty());
        if (l) {
            orderedItems.add(new Tournaments(data.getTournaments()));
        }
        orderedItems.addAll(data.getTournamentPlaceholders());
        orderedItems.addAll(data.getDrafts());
        orderedItems.addAll(data.getDreamTeamContests());
        orderedItems.addAll(data.getSitAndGos());

        sortData();
    }

    public void checkIfEmpty() {
        // Reports true when the list has no items, for example after setData with every DraftData
        // list empty and no review showing.
        emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
    }


    /**
     * Checks run in order, so a draft that is both complete and scoring gets the complete header.
     * Every branch returns a number that is later used as a string resource id.
     */
    private long getHeaderId(Draft draft) {
        if (draft.isComplete()) {
            return R.string.home_header_complete;
        } else if (draft.isScoring()) {
            return 2131821108;
        } else if (draft.isClosed()) {
            return 2131821109;
        } else if (draft.isDrafting()) {
            return R.string.home_header_drafting;
        } else {
            return R.string.home_header_upcoming;
        }
    }

    private OrderableModel getItemAt(int position) {
        return orderedItems.get(position);
    }

    public boolean removeItem(OrderableModel orderableModel) {
        // indexOf compares with equals, so only the first matching item is removed. When nothing
        // matches, it returns false and sends no notification.
        int i = orderedItems.indexOf(orderableModel);
        if (i != -1) {
            orderedItems.remove(i);
            notifyItemRemoved(i);
            return true;
        } else {
            return false;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showReview(boolean isAppStore) {
        // Does nothing if a review is already showing. The new card goes to position 0 without
        // re-sorting.
        if (review == null) {
            review = new Review(isAppStore);
            orderedItems.add(0, review);
            notifyItemInserted(0);
        }
    }

    public void setEmptyItemCountListener(OnEmptyItemCountListener emptyItemCountListener) {
        this.emptyItemCountListener = emptyItemCountListener;
    }

    private void sortData() {
        // Collections.sort is stable, so items the comparator ranks equal keep the order setData
        // gave them. notifyDataSetChanged follows because any position may have moved.
        Collections.sort(orderedItems, comparator);

        notifyDataSetChanged();
    }

    public Observable<DreamTeamContest> onDreamTeamClicked() {
        // asObservable hides the subject, so callers can subscribe but cannot emit.
        return onDreamTeamClicked.asObservable();
    }

    public Observable<TournamentPlaceholder> onTournamentPlaceholderClicked() {
        return ontournamentPlaceholderClicked.asObservable();
    }


    /**
     * Receives draft row clicks together with which part was clicked, and pagination taps together
     * with the last result id.
     */
    public interface ClickListener {
        void onDraftClicked(Draft draft, ClickType clickedPosition);

        void onMoreInfoClicked(String lastResultId);
    }


    /**
     * Codes returned by getItemViewType and stored in HomeHolder. HEADER is used only for sticky
     * header holders.
     */
    public static class Type {
        public static final int CHALLENGE = 0;
        public static final int DRAFT = 1;
        public static final int MORE_INFO = 2;
        public static final int HEADER = 3;
        public static final int REVIEW = 4;
        public static final int DREAM_TEAM = 5;
        public static final int TOURNAMENT_PLACEHOLDER = 6;
        public static final int LOBBY = 7;
        public static final int TOURNAMENTS = 8;

    }


    /**
     * Called with true when the adapter holds no items.
     */
    public interface OnEmptyItemCountListener {
        void onEmptyItemCount(boolean empty);
    }

    public Observable<Contest> lobbyClicked() {
        return contestClicked.asObservable();
    }

}
