/*
 * Feeds a RecyclerView a mixed list of window clusters, drafts, contests and special tiles, in one
 * of two modes. addClusters fills a SortedList whose callback orders the items and forwards each
 * change as a fine-grained notification. addClustersUnsortedList fills a plain ArrayList kept in
 * arrival order and refreshes everything. Both paths register clusters in two maps that the sort
 * key and the child lookups read, and the state string steers both the ordering rules and how
 * cluster rows are bound. getItemViewType maps each item to a view type that onCreateViewHolder
 * and onBindViewHolder must handle the same way, and clicks leave through two PublishSubjects.
 */
package com.velrivel.draft.ui.home;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.BulkSwapTile;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.OwnershipTile;
import com.velrivel.draft.models.PlayerOwnershipTile;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.SimplifiedContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.models.WindowClusterable;
import com.velrivel.draft.support.AdapterUtils;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.ui.dreamteam.DreamTeamTileLayout;
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipTileItemLayout;
import com.velrivel.draft.ui.home.bestballownership.player.SimplifiedContestView;
import com.velrivel.draft.ui.scoring.SeriesSectionCardView;
import com.velrivel.draft.ui.util.SpecialTileHelperKt;
import com.velrivel.draft.ui.widgets.BulkSwapCompletedTileItemLayout;
import com.velrivel.draft.ui.widgets.CardClickListener;
import com.velrivel.draft.ui.widgets.DraftItemLayout;
import com.velrivel.draft.ui.widgets.OwnershipTileItemLayout;
import com.velrivel.draft.ui.widgets.WindowClusterItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ClusterAdapter extends RecyclerView.Adapter<BaseViewHolder<ViewGroup>> {
  /**
   * View type codes returned by getItemViewType. Adding one needs a matching case in both
   * onCreateViewHolder and onBindViewHolder, or the row gets the DraftItemLayout default.
   */
  private static final int TYPE_CLUSTER = 1;
  private static final int TYPE_DRAFT = 2;
  private static final int TYPE_SERIES = 3;
  private static final int TYPE_DREAM_TEAM = 4;
  private static final int TYPE_CLUSTER_LABEL = 5;
  private static final int TYPE_OWNERSHIP_TILE = 6;
  private static final int TYPE_PLAYER_OWNERSHIP_TILE = 7;
  private static final int TYPE_SIMPLIFIED_SERIES_CONTEST = 8;
  private static final int TYPE_BULK_SWAP_COMPLETED = 9;

  /**
   * Every cluster row is bound with this one subject, so clicks on any cluster surface through
   * windowClusterClicked.
   */
  private PublishSubject<WindowCluster> clusterClicked = PublishSubject.create();
  /**
   * Selects the ordering rules in compare and getPoints and is passed to cluster rows. The values
   * tested are "scoring", "closed" and "complete".
   */
  private String state = "scoring";
  /**
   * Sorted-mode storage, created lazily by addClusters. When non-null it takes precedence over
   * unsortedClusterables for every position lookup and count.
   */
  private SortedList<Object> clusters;
  private CardClickListener cardClickedListener;
  /**
   * When false, clusters render as compact labels. Both add methods set it false once a child item
   * is added, and back to true when called with an empty clusterable list.
   */
  private boolean showCard = true;
  private PublishSubject<DreamTeamContest> onDreamTeamClicked = PublishSubject.create();
  private final User user;
  /**
   * Registration index of each cluster, continuing across calls. getPoints uses it to separate
   * clusters that share a sort time.
   */
  private Map<WindowCluster, Integer> naturalOrderCluster = new HashMap<>();
  /**
   * Lookup by cluster id for drafts, series contests and other clusterables, which carry only the
   * id of their cluster.
   */
  private Map<String, WindowCluster> clusterIdToCluster = new HashMap<>();
  /**
   * Defaults to a no-op, so the add and remove paths can report emptiness without a null check.
   */
  private OnEmptyItemCountListener emptyItemCountListener = emptyItemCount -> {
  };
  /**
   * Unsorted-mode storage, filled in arrival order by addClustersUnsortedList.
   */
  private ArrayList<Object> unsortedClusterables;

  @Inject
  public ClusterAdapter(User user) {
    this.user = user;
  }

  /**
   * Affects only later comparisons and binds; items already in the SortedList are not re-sorted by
   * this call.
   */
  public void setState(String state) {
    this.state = state;
  }

  public void setCardClickedListener(CardClickListener cardClickedListener) {
    this.cardClickedListener = cardClickedListener;
  }

  public Observable<DreamTeamContest> dreamTeamContestClicked() {
    return onDreamTeamClicked.asObservable();
  }

  /**
   * Bridges SortedList changes to RecyclerView notifications and defines the ordering. compare
   * falls back to getPoints ascending whenever none of the pairwise rules below returns first.
   */
  private SortedList.Callback<Object> callback = new SortedList.Callback<Object>() {
    @Override
    public void onInserted(int i, int i1) {
      notifyItemRangeInserted(i, i1);
    }

    @Override
    public void onRemoved(int i, int i1) {
      notifyItemRangeRemoved(i, i1);
    }

    @Override
    public void onMoved(int i, int i1) {
      notifyItemMoved(i, i1);
    }

    @Override
    public int compare(Object o1, Object o2) {

      // Draft pairs use explicit rules only in the "complete" and "closed" states. Otherwise, and
      // when no rule applies, control reaches the getPoints comparison at the end.
      if (o1 instanceof Draft && o2 instanceof Draft) {

        // In "complete" state a DreamTeamContest on the left always sorts first. A left draft that
        // is not a dream team falls through.
        if ("complete".equals(state) && o1 instanceof DreamTeamContest) {
          return -1;
        }
        Draft d1 = (Draft) o1;
        Draft d2 = (Draft) o2;

        // Closed drafts order by the user's winnings descending, then prize descending, then
        // drafts with a tournament id before those without, then non-dream-team before dream-team,
        // then id descending. For example, winnings of 50 against 20 returns Double.compare(20,
        // 50) = -1, which puts the 50 first.
        if ("closed".equals(state)) {
          if (d1.getWinnings(user) != d2.getWinnings(user)) {
            return Double.compare(d2.getWinnings(user), d1.getWinnings(user));
          }

          if (d1.getPrize() != d2.getPrize()) {
            return Double.compare(d2.getPrize(), d1.getPrize());
          }

          if (d1.getTournamentId() != null || d2.getTournamentId() != null) {

            return Boolean.compare(d2.getTournamentId() != null, d1.getTournamentId() != null);
          }

          if (d1 instanceof DreamTeamContest || d2 instanceof DreamTeamContest) {

            return Boolean.compare((d1 instanceof DreamTeamContest), (d2 instanceof DreamTeamContest));
          }

          return d2.getId().compareTo(d1.getId());
        }
      } else if (o1 instanceof SeriesContest && o2 instanceof SeriesContest) {
        SeriesContest d1 = (SeriesContest) o1;
        SeriesContest d2 = (SeriesContest) o2;

        // In "scoring" state, series contests keep their intrinsic order ascending. In any other
        // state they use the same winnings, prize and id cascade as closed drafts.
        if ("scoring".equals(state)) {
          return d1.getIntrinsicOrder() - d2.getIntrinsicOrder();
        }

        if (d1.getWinnings(user) != d2.getWinnings(user)) {
          return Double.compare(d2.getWinnings(user), d1.getWinnings(user));
        }

        if (d1.getPrize() != d2.getPrize()) {
          return Double.compare(d2.getPrize(), d1.getPrize());
        }

        return d2.getId().compareTo(d1.getId());

      } else if (o1 instanceof WindowCluster && o2 instanceof BulkSwapTile) {
        WindowCluster windowCluster = (WindowCluster) o1;
        BulkSwapTile windowClusterable = (BulkSwapTile) o2;
        if (windowCluster.getId().equals(windowClusterable.getId())) {
          return -1;
        }
      } else if (o1 instanceof WindowCluster && o2 instanceof OwnershipTile) {
        WindowCluster windowCluster = (WindowCluster) o1;
        OwnershipTile windowClusterable = (OwnershipTile) o2;
        if (windowCluster.getId().equals(windowClusterable.getWindowClusterId_())) {
          return -1;
        }
      } else if (o1 instanceof OwnershipTile && o2 instanceof Draft) {
        OwnershipTile windowCluster = (OwnershipTile) o1;
        Draft draft = (Draft) o2;
        if (windowCluster.getWindowClusterId_().equals(draft.getWindowClusterId())) {
          return -1;
        }
      } else if (o1 instanceof Draft && o2 instanceof OwnershipTile) {
        Draft draft = (Draft) o1;
        OwnershipTile windowCluster = (OwnershipTile) o2;
        if (draft.getWindowClusterId().equals(windowCluster.getWindowClusterId_())) {
          return 1;
        }
      }

      return Long.valueOf(getPoints(o1)).compareTo(getPoints(o2));
    }


    @Override
    public void onChanged(int i, int i1) {
      notifyItemRangeChanged(i, i1);
    }

    @Override
    public boolean areContentsTheSame(Object o1, Object o2) {
      // Tiles are never reported as unchanged, so a matching tile is always rebound.
      if (o1 instanceof OwnershipTile || o2 instanceof OwnershipTile) {
        return false;
      } else if (o1 instanceof BulkSwapTile || o2 instanceof BulkSwapTile) {
        return false;
      } else if (o1 instanceof WindowCluster) {
        WindowCluster cluster1 = (WindowCluster) o1;
        WindowCluster cluster2 = (WindowCluster) o2;

        return cluster1.getId().equals(cluster2.getId())
            && AdapterUtils.deepEquals(cluster1.getSortTime(), cluster2.getSortTime())
            && cluster1.getDraftCount() == cluster2.getDraftCount()
            && cluster1.getWinnings() == cluster2.getWinnings();
      } else if (o1 instanceof Draft) {
        // Drafts and series contests are always rebound when re-added.
        return false;

      } else if (o1 instanceof SeriesContest) {
        return false;
      }
      return false;
    }

    @Override
    public boolean areItemsTheSame(Object o1, Object o2) {
      // Tiles never match an existing entry, so SortedList treats each added tile as a new item.
      // Other types match by id within the same type.
      if (o1 instanceof OwnershipTile || o2 instanceof OwnershipTile) {
        return false;
      } else if (o1 instanceof BulkSwapTile || o2 instanceof BulkSwapTile) {
        return false;
      } else if (o1 instanceof WindowCluster && o2 instanceof WindowCluster) {
        return ((WindowCluster) o1).getId().equals(((WindowCluster) o2).getId());
      } else if (o1 instanceof Draft && o2 instanceof Draft) {
        return ((Draft) o1).getId().equals(((Draft) o2).getId());
      } else if (o1 instanceof SeriesContest && o2 instanceof SeriesContest) {
        return ((SeriesContest) o1).getId().equals(((SeriesContest) o2).getId());
      }
      return false;
    }
  };

  /**
   * Removes from whichever storage exists. Sorted removals notify through the callback. Unsorted
   * removals refresh the whole list only when no SortedList is active, because only then do
   * positions come from the ArrayList.
   */
  public void removeDrafts(List<Draft> drafts) {
    for (Draft d : drafts) {
      if (clusters != null) {
        clusters.remove(d);
      }
      if (unsortedClusterables != null) {
        if (unsortedClusterables.remove(d) && clusters == null) {
          notifyDataSetChanged();
        }
      }
    }
    // Reported once after the loop, even if nothing was removed.
    emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
  }

  /**
   * Same two-mode removal as removeDrafts, applied to clusters. Child items of removed clusters
   * stay in the list.
   */
  public void removeClusters(List<WindowCluster> windowClusters) {
    for (WindowCluster w : windowClusters) {
      if (clusters != null) {
        clusters.remove(w);
      }
      if (unsortedClusterables != null) {
        if (unsortedClusterables.remove(w) && clusters == null) {
          notifyDataSetChanged();
        }
      }
    }
    emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
  }

  /**
   * In sorted mode the callback reports the removals. The explicit refresh and the emptiness
   * report run only in pure unsorted mode.
   */
  public void clear() {
    if (clusters != null) {
      clusters.clear();
    }
    if (unsortedClusterables != null) {
      unsortedClusterables.clear();
      if (clusters == null) {
        notifyDataSetChanged();
        emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
      }
    }
  }

  public void setEmptyItemCountListener(OnEmptyItemCountListener emptyItemCountListener) {
    this.emptyItemCountListener = emptyItemCountListener;
  }

  @Override
  public BaseViewHolder<ViewGroup> onCreateViewHolder(ViewGroup parent, int viewType) {
    // TYPE_CLUSTER and TYPE_CLUSTER_LABEL share WindowClusterItemLayout and differ only in the
    // flag passed at bind. The default case covers TYPE_DRAFT.
    switch (viewType) {
      case TYPE_CLUSTER:
      case TYPE_CLUSTER_LABEL:
        return new BaseViewHolder<>(new WindowClusterItemLayout(parent.getContext()));
      case TYPE_SERIES:
        return new BaseViewHolder<>(new SeriesSectionCardView(parent.getContext()));
      case TYPE_DREAM_TEAM:
        return new BaseViewHolder<>(new DreamTeamTileLayout(parent.getContext()));
      case TYPE_OWNERSHIP_TILE:
        return new BaseViewHolder<>(new OwnershipTileItemLayout(parent.getContext()));
      case TYPE_PLAYER_OWNERSHIP_TILE:
        return new BaseViewHolder<>(new PlayerOwnershipTileItemLayout(parent.getContext()));
      case TYPE_SIMPLIFIED_SERIES_CONTEST:
        return new BaseViewHolder<>(new SimplifiedContestView(parent.getContext()));
      case TYPE_BULK_SWAP_COMPLETED:
        return new BaseViewHolder<>(new BulkSwapCompletedTileItemLayout(parent.getContext()));
      default:
        return new BaseViewHolder<>(new DraftItemLayout(parent.getContext()));
    }
  }

  /**
   * Expects a position below getItemCount, so at least one of the two storages exists.
   */
  private Object getItemAtPosition(int position) {
    if (clusters != null)
      return clusters.get(position);
    else
      return unsortedClusterables.get(position);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<ViewGroup> holder, int position) {
    // Each cast matches the class that getItemViewType tested for the same position, so the two
    // methods must change together.
    switch (getItemViewType(position)) {
      // Full cluster cards get true and compact labels get false, both with the shared click
      // subject.
      case TYPE_CLUSTER: {
        ((WindowClusterItemLayout) holder.itemView).bindCluster(
            (WindowCluster) getItemAtPosition(position), state, true, clusterClicked);
        break;
      }
      case TYPE_CLUSTER_LABEL: {
        ((WindowClusterItemLayout) holder.itemView).bindCluster(
            (WindowCluster) getItemAtPosition(position), state, false, clusterClicked);
        break;
      }
      case TYPE_DRAFT:
        ((DraftItemLayout) holder.itemView).bindDraft((Draft) getItemAtPosition(position), cardClickedListener);
        break;
      case TYPE_DREAM_TEAM:
        ((DreamTeamTileLayout) holder.itemView).bindContest((DreamTeamContest) getItemAtPosition(position), onDreamTeamClicked);
        break;

      case TYPE_SERIES:
        SeriesContest seriesClusterSection = (SeriesContest) getItemAtPosition(position);

        ((SeriesSectionCardView) holder.itemView).bindLightSection(seriesClusterSection);
        break;

      case TYPE_OWNERSHIP_TILE:
        OwnershipTile ownershipTile = (OwnershipTile) getItemAtPosition(position);
        ((OwnershipTileItemLayout) holder.itemView).bind(ownershipTile);
        break;
      case TYPE_PLAYER_OWNERSHIP_TILE:
        PlayerOwnershipTile playerOwnership = (PlayerOwnershipTile) getItemAtPosition(position);
        ((PlayerOwnershipTileItemLayout) holder.itemView).bind(playerOwnership);
        break;
      case TYPE_SIMPLIFIED_SERIES_CONTEST:
        SimplifiedContest simplifiedContest = (SimplifiedContest) getItemAtPosition(position);
        ((SimplifiedContestView) holder.itemView).bind(simplifiedContest);
        break;
      case TYPE_BULK_SWAP_COMPLETED:
        BulkSwapTile completedSwapTile = (BulkSwapTile) getItemAtPosition(position);
        ((BulkSwapCompletedTileItemLayout) holder.itemView).bind(completedSwapTile);
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {

    // Order matters. Tiles are tested before the WindowCluster checks, DreamTeamContest before the
    // draft default, and SimplifiedContest before SeriesContest, so an item matching several types
    // takes the first one listed. Anything else binds as a draft.
    Object item = getItemAtPosition(position);
    if (item instanceof OwnershipTile) {
      return TYPE_OWNERSHIP_TILE;
    } else if (item instanceof BulkSwapTile) {
      return TYPE_BULK_SWAP_COMPLETED;

    } else if (item instanceof PlayerOwnershipTile) {
      return TYPE_PLAYER_OWNERSHIP_TILE;

    } else if (!showCard && item instanceof WindowCluster) {
      return TYPE_CLUSTER_LABEL;
    } else if (item instanceof WindowCluster) {
      return TYPE_CLUSTER;
    } else if (item instanceof DreamTeamContest) {
      return TYPE_DREAM_TEAM;
    } else if (item instanceof SimplifiedContest) {
      return TYPE_SIMPLIFIED_SERIES_CONTEST;
    } else if (item instanceof SeriesContest) {
      return TYPE_SERIES;

    }
    return TYPE_DRAFT;
  }

  @Override
  public int getItemCount() {
    // Zero when neither storage exists; otherwise the SortedList size wins over the ArrayList.
    return (clusters == null && unsortedClusterables == null) ? 0 : clusters != null ? clusters.size() : unsortedClusterables.size();
  }

  public Observable<WindowCluster> windowClusterClicked() {
    return clusterClicked.asObservable();
  }

  /**
   * Clusters must be registered in both maps before any SortedList add. Each add runs compare,
   * which calls getPoints, which reads those maps.
   */
  public void addClusters(List<WindowCluster> windowClusters,
                          List<? extends WindowClusterable> windowClusterables) {
    if (clusters == null) {
      clusters = new SortedList<>(Object.class, callback);
    }
    // Indexes continue from earlier calls. Two clusters first get 0 and 1, and a later batch of
    // three gets 2, 3 and 4.
    int nextPosition = naturalOrderCluster.size();
    for (WindowCluster windowCluster : windowClusters) {
      clusterIdToCluster.put(windowCluster.getId(), windowCluster);
      naturalOrderCluster.put(windowCluster, nextPosition);
      nextPosition++;
    }
    for (WindowCluster w : windowClusters) {

      // Skips a cluster or tile that is already present, using the matching helper check for
      // ownership tiles, bulk swap tiles or plain clusters.
      if (w instanceof OwnershipTile ?
          SpecialTileHelperKt.containsOwnership(clusters, (OwnershipTile) w) :
          w instanceof BulkSwapTile ?
              SpecialTileHelperKt.containsMassSwapsCompleted(clusters, (BulkSwapTile) w) :
              SpecialTileHelperKt.containsThisWindowCluster(clusters, w)) {
        continue;
      }
      clusters.add(w);
    }

    // A child item is added when its cluster id is registered, and a SimplifiedContest is added
    // regardless. Either case turns cluster rows into labels.
    for (WindowClusterable w : windowClusterables) {
      if (clusterIdToCluster.get(w.getWindowClusterId()) != null) {
        clusters.add(w);
        showCard = false;
      }
      if (w instanceof SimplifiedContest) {
        clusters.add(w);
        showCard = false;
      }
    }
    // An empty clusterable list restores full cluster cards.
    if (windowClusterables.isEmpty()) {
      showCard = true;
    }
    emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
  }


  /**
   * Unsorted counterpart of addClusters, with the same registration, duplicate checks and showCard
   * rule. Here items keep arrival order and the whole list is refreshed once at the end.
   */
  public void addClustersUnsortedList(List<WindowCluster> windowClusters, List<? extends WindowClusterable> windowClusterables) {

    if (unsortedClusterables == null) unsortedClusterables = new ArrayList<>();
    int nextPosition = naturalOrderCluster.size();
    for (WindowCluster windowCluster : windowClusters) {
      clusterIdToCluster.put(windowCluster.getId(), windowCluster);
      naturalOrderCluster.put(windowCluster, nextPosition);
      nextPosition++;
    }
    for (WindowCluster w : windowClusters) {

      if (w instanceof OwnershipTile ?
          SpecialTileHelperKt.containsOwnership(unsortedClusterables, (OwnershipTile) w) :
          w instanceof BulkSwapTile
              ? SpecialTileHelperKt.containsMassSwapsCompleted(unsortedClusterables
              , (BulkSwapTile) w)
              : SpecialTileHelperKt.containsThisWindowCluster(unsortedClusterables, w)) {

        continue;
      }

      unsortedClusterables.add(w);
    }
    for (WindowClusterable w : windowClusterables) {
      // A clusterable whose cluster is registered is added once. Otherwise only SimplifiedContest
      // items are kept.
      if (clusterIdToCluster.get(w.getWindowClusterId()) != null) {
        unsortedClusterables.add(w);
        showCard = false;
      } else if (w instanceof SimplifiedContest) {
        unsortedClusterables.add(w);
        showCard = false;
      }
    }
    if (windowClusterables.isEmpty()) {
      showCard = true;
    }
    notifyDataSetChanged();
    emptyItemCountListener.onEmptyItemCount(getItemCount() == 0);
  }

  // Sort key: clusters by sort time and insertion order, their items placed right after them
  private long getPoints(Object object) {
    // "closed" state negates the keys, which reverses the ascending order that compare applies.
    int reverse = "closed".equals(state) ? -1 : 1;

    if (object instanceof WindowCluster) {
      // A PlayerOwnershipTile gets key 0 before the cluster formula runs.
      if(object instanceof PlayerOwnershipTile) return 0;
      WindowCluster w = (WindowCluster) object;
      // Each cluster's key is its sort time minus 100000 times its distance from the newest
      // registration. The cluster must be registered, because the map lookup is unboxed. With
      // three clusters, index 0 gives time minus 300000 and index 2 gives time minus 100000.
      return reverse * (w.getSortTime().getTime() -
          (naturalOrderCluster.size() == 0 ?
          0 : 100000 * (naturalOrderCluster.size() - naturalOrderCluster.get(w))));
    } else if (object instanceof Draft) {
      Draft d = (Draft) object;
      WindowCluster w = clusterIdToCluster.get(d.getWindowClusterId());

      // Drafts whose cluster isn't registered get key 0.
      if (w == null) return 0;

      // Outside "closed" state, a draft sits just after its cluster: the cluster key plus 1 plus
      // the whole hours between its start and the cluster sort time. With cluster key K and a
      // start 90 minutes away, integer division gives K + 1 + 1.
      return reverse * (getPoints(w) + 1 +
          (Math.max(d.getStartTime().getTime(), w.getSortTime().getTime()) -
              Math.min(d.getStartTime().getTime(), w.getSortTime().getTime())) / (60 * 60 * 1000));
    } else if (object instanceof SeriesContest) {
      SeriesContest d = (SeriesContest) object;
      WindowCluster w = clusterIdToCluster.get(d.getWindowClusterId());
      if (w == null) return 0;


      // A series contest's key adds the cluster key, 1 and the cluster sort time. It then adds 1
      // when the prize is 0, or otherwise subtracts winnings × 1000 + prize, truncated to long.
      // Winnings 2 and prize 50 subtract 2050, so larger winnings sort earlier.
      return reverse * (getPoints(w) + 1 + w.getSortTime().getTime() +
          (d.getPrize() != 0 ? (0 - ((long) (d.getWinnings(user) * 1000.0 + d.getPrize()))) : 1));
    } else if(object instanceof SimplifiedContest) {
      // SimplifiedContest items get a fixed key of 100.
      return 100;
    }
    return 0;
  }

  public void updateDraft(Draft draft, WindowCluster windowCluster) {

    // Sorted mode only. Rebinds the draft's row in place and, if a cluster is given and present,
    // that cluster's row too. Nothing happens if the draft isn't found.
    if (clusters == null) return;
    int position = clusters.indexOf(draft);
    if (position != -1) {
      notifyItemChanged(position);

      if (windowCluster != null) {
        int clusterPosition = clusters.indexOf(windowCluster);
        if (clusterPosition != -1) {
          notifyItemChanged(clusterPosition);
        }
      }
    }
  }

  public interface OnEmptyItemCountListener {
    /**
     * Receives true when the adapter holds no items, after each add path and each removal path.
     */
    void onEmptyItemCount(boolean isEmpty);
  }
}
