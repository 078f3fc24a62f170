/*
 * Supplies slate rows to a spinner: the closed view shows "Slate: " followed by the slate's game
 * text, or a formatted game count and start time when that text is empty, and drop-down rows show
 * the same text with the selected row highlighted and check-marked. setItems replaces the whole
 * list, and the caller sets selectedPosition to choose which drop-down row is highlighted. Both
 * row kinds inflate the same layout and cache their child views in a ViewHolder stored as the row
 * tag.
 */
package com.velrivel.draft.ui.lobby;

import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Slate;
import com.velrivel.draft.support.ContestHelper;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * As a singleton, every injection point shares one adapter with its items and selected position.
 */
@Singleton
public class LobbySlateSpinnerAdapter extends BaseAdapter {

    @SuppressWarnings("FieldCanBeLocal")
    private Resources resources;
    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private List<Slate> items = Collections.emptyList();
    /**
     * Defaults to 0, so the first drop-down row is highlighted until set.
     */
    private int selectedPosition;


    @Inject
    public LobbySlateSpinnerAdapter(Resources resources) {
        this.resources = resources;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Slate getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Slate slate = getItem(position);
        // Returns -1 when no slate exists at the position, otherwise the slate id as a long.
        return slate == null ? -1 : Long.valueOf(slate.getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lobby_time_window_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        Slate slate = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Without a slate the text is left unchanged.
        if (slate != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder("Slate: ");

            if (TextUtils.isEmpty(slate.getGameText())) {
                sb.append(resources.getString(R.string.sport_item_info_start, slate.getGames(), ContestHelper.getDateTimeWithMinutes(slate.getStartTime())));
            } else {
                sb.append(slate.getGameText());
            }

            holder.textView.setText(sb);
        }

        // With one slate or none there is nothing to choose, so the dropdown arrow is hidden.
        if (items.size() <= 1) {
            holder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setItems(List<Slate> items) {
        // Null is mapped to an empty list so getCount and getItem keep working.
        this.items = items != null ? items : Collections.<Slate>emptyList();
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lobby_time_window_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        Slate slate = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(slate.getGameText())) {
            sb.append(resources.getString(R.string.sport_item_info_start, slate.getGames(), ContestHelper.getDateTimeWithMinutes(slate.getStartTime())));
        } else {
            sb.append(slate.getGameText());
        }
        holder.textView.setText(sb);
        // Drop-down rows never show the arrow, only the checkmark on the selected row.
        holder.imageView.setVisibility(View.GONE);

        // The layout params are read before the background changes and set back afterwards.
        final ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        if (position == selectedPosition) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.light_gray_border, null));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null));
            holder.checkView.setVisibility(View.GONE);
        }
        convertView.setLayoutParams(layoutParams);

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private static class ViewHolder {
        final TextView textView;
        final ImageView imageView;
        final ImageView checkView;

        ViewHolder(View itemView) {
            this.textView = (TextView) itemView.findViewById(R.id.lobby_time_window_text);
            this.imageView = (ImageView) itemView.findViewById(R.id.dropdown);
            this.checkView = (ImageView) itemView.findViewById(R.id.checkmark);
        }
    }
}
