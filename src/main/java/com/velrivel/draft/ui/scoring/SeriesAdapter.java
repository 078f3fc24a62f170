/*
 * Feeds a RecyclerView with a series screen: one title header, one current-week contest card and
 * one section card per draft. The static createSeriesAdapterData builds the flat item list and its
 * diff against the previous data. setData then installs that data and dispatches the diff.
 * getItemViewType picks each row's type from the payload's class, onCreateViewHolder builds the
 * matching view, and onBindViewHolder casts the payload back and binds it.
 */
package com.velrivel.draft.ui.scoring;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.BasicDiffCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<BaseViewHolder<View>> {
    /**
     * View-type keys; onCreateViewHolder treats any value other than the first two as a header.
     */
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_SERIES_CONTEST = 2;
    private static final int TYPE_HEADER = 3;

    /**
     * Null until the first setData call, so getItemCount reports zero until then.
     */
    private SeriesAdapterData data;

    /**
     * Touches no adapter state, so it can run before setData; a null oldData diffs against an
     * empty list.
     */
    public static SeriesAdapterData createSeriesAdapterData(SeriesAdapterData oldData, SeriesContest seriesContest, User user) {
        SeriesAdapterData newData = new SeriesAdapterData();
        newData.seriesContest = seriesContest;

        for (int i = 0; i < seriesContest.getDrafts().size(); i++) {
            Draft d = seriesContest.getDrafts().get(i);
            // Maps each draft id to its one-based index in getDrafts order, e.g. drafts [A, B]
            // give A→1 and B→2.
            newData.seriesSectionIdToPosition.put(d.getId(), i + 1);
        }

        List<LiveSeriesItem> oldLiveItems = new ArrayList<>(oldData != null ? oldData.data : Collections.emptyList());
        List<LiveSeriesItem> newLiveItems = new ArrayList<>();

        // Items are appended in a fixed order: header at position 0, contest at 1, then drafts
        // from 2 in getDrafts order.
        LiveSeriesItem header = new LiveSeriesItem();
        // The id uses getTitle() while the text and hash use getTitle(user), so the user-specific
        // text can change under an unchanged id.
        header.id = newData.seriesContest.getTitle();
        header.payload = new SeriesAdapterHeader(newData.seriesContest.getTitle(user));
        header.payloadHash = newData.seriesContest.getTitle(user).hashCode();
        newLiveItems.add(header);

        LiveSeriesItem item = new LiveSeriesItem();
        item.id = seriesContest.getId();
        item.payload = seriesContest;
        item.payloadHash = seriesContest.hashCode();
        newLiveItems.add(item);

        List<Draft> drafts = new ArrayList<>(seriesContest.getDrafts());

        for (Draft d : drafts) {
            LiveSeriesItem l = new LiveSeriesItem();
            l.id = d.getId();
            l.payload = d;
            l.payloadHash = d.hashCode();
            newLiveItems.add(l);
        }

        newData.data = newLiveItems;
        // Move detection is off, so a reordered draft is reported as a removal plus an insert.
        newData.diffResult = DiffUtil.calculateDiff(new BasicDiffCallback(oldLiveItems, newLiveItems), false);

        return newData;
    }

    @Override
    public BaseViewHolder<View> onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout v;

        if (viewType == TYPE_SERIES_CONTEST) {
            v = new SeriesCurrentWeekCardView(parent.getContext());
        } else if(viewType == TYPE_SECTION) {
            v = new SeriesSectionCardView(parent.getContext());
        } else {
            v = new SeriesAdapterHeaderItemView(parent.getContext());
        }

        return new BaseViewHolder<>(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<View> holder, int position) {
        // Requires setData to have run; getItemViewType chose this row's type from the same item,
        // so the casts below match the payload.
        LiveSeriesItem liveSeriesItem = data.data.get(position);

        if (holder.getItemViewType() == TYPE_SERIES_CONTEST) {
            SeriesContest contest = (SeriesContest) liveSeriesItem.payload;
            ((SeriesCurrentWeekCardView) holder.itemView).bindDraftRosters(contest);
        } else if (holder.getItemViewType() == TYPE_SECTION) {
            SeriesSectionCardView s = ((SeriesSectionCardView) holder.itemView);
            Draft d = (Draft) liveSeriesItem.payload;
            s.bindSection(data.seriesContest, d);
            // Records each draft's hash by id in the current data object as the row is bound.
            data.draftIdToHashCode.put(d.getId(), d.hashCode());
        } else if (holder.getItemViewType() == TYPE_HEADER) {
            ((SeriesAdapterHeaderItemView) holder.itemView).bindHeader(((SeriesAdapterHeader) data.data.get(position).payload));
        }
    }

    @Override
    public int getItemViewType(int position) {
        LiveSeriesItem item = data.data.get(position);
        // Any payload that is neither a Draft nor a SeriesContest, such as a SeriesAdapterHeader,
        // falls through to the header type.
        if ((item.payload instanceof Draft)) {
            return TYPE_SECTION;
        } else if ((item.payload instanceof SeriesContest)) {
            return TYPE_SERIES_CONTEST;
        }

        return TYPE_HEADER;
    }

    public void setData(SeriesAdapterData newData) {
        // The new data is stored before dispatching, because the update callbacks can make the
        // RecyclerView read getItemCount and items from it.
        this.data = newData;
        newData.diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        return data.data.size();
    }
}
