/*
 * Backs the tickets list with its own list of the signed-in user's tickets, and the list is empty
 * until setFilter runs. setFilter reloads that list from the session's user. For a contest, it
 * also looks up the contest's sport from the configuration. Binding passes the stored filter and
 * sport to every TicketItemView row.
 */
package com.velrivel.draft.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.ui.widgets.TicketItemView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's tickets as of setFilter. A row tap is published on TicketBus by the row itself.
 */
public class TicketsAdapter extends RecyclerView.Adapter<BaseViewHolder<TicketItemView>> {

    private final ISessionManager sessionManager;
    private final ConfigurationManager configurationManager;
    /**
     * This list belongs to the adapter and is refilled only by setFilter. Later changes to the
     * user's tickets do not appear until setFilter runs again.
     */
    private final List<Ticket> tickets = new ArrayList<>();
    private TicketsFilter filter;
    private Sport sport;

    @Inject
    public TicketsAdapter(ISessionManager sessionManager, ConfigurationManager configurationManager) {
        this.sessionManager = sessionManager;
        this.configurationManager = configurationManager;
    }

    /**
     * With a contest only the tickets that can pay its entry are listed, in its sport's color;
     * otherwise all of the user's tickets.
     */
    public void setFilter(TicketsFilter filter) {
        this.filter = filter;
        // The filter's attached Contest is used here, not its id. A filter whose contest was never
        // set lists all of the user's tickets.
        Contest contest = filter.getContest();
        User user = sessionManager.getUser();
        // The list is cleared first, so a signed-out user or a null ticket list leaves it empty
        // instead of showing old rows.
        tickets.clear();
        if (user != null) {
            List<Ticket> userTickets = contest == null ? user.getTickets() : user.tickets(contest);
            if (userTickets != null) {
                tickets.addAll(userTickets);
            }
        }
        // The sport is null when there is no contest, and every row then receives a null sport.
        sport = contest == null ? null : configurationManager.findSport(contest.getSportId());
        // A full refresh is used because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<TicketItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(new TicketItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<TicketItemView> holder, int position) {
        // Every row receives false and the same sport and filter; only the ticket differs.
        holder.itemView.bindTicket(tickets.get(position), false, sport, filter);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }
}
