/*
 * A list row that displays a Ticket: its title, its description, an expiry date with an "Expires"
 * label, and a ticket icon on a circle colored by sport or by the primary color. bindTicket stores
 * the ticket, sport and filter and then refreshes each part. The click handler reads the stored
 * filter and ticket, so it relies on bindTicket having run. A click publishes the ticket on the
 * TicketBus only when the filter has a contest.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.DateHelper;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TicketBus;
import com.velrivel.draft.ui.fragments.TicketsFilter;

import javax.inject.Inject;

public class TicketItemView extends FrameLayout {

  @BindView(R.id.draftable_item_title) TextView name;
  @BindView(R.id.draftable_item_subtitle) TextView description;
  @BindView(R.id.draftable_item_time) TextView expires;
  @BindView(R.id.draftable_item_time_description) TextView expiresDescription;
  @BindView(R.id.draftable_item_headshot) ImageView image;

  @BindDimen(R.dimen.dp_6) int padding;
  @BindColor(R.color.primary) int primary;

  @Inject SportResourceProvider provider;
  @Inject TicketBus ticketBus;

  private Ticket ticket;
  private TicketsFilter filter;
  private boolean disableIfNotSpecific;
  private Sport sport;

  public TicketItemView(Context context) {
    super(context);
    inflate(context, R.layout.layout_draft_item, this);
    ButterKnife.bind(this);
    Injector.obtain(context).inject(this);
    setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        // Clicks do nothing while the filter has no contest selected.
        if(filter.getContest() == null) return;
        ticketBus.publishTicketClicked(ticket);
      }
    });

    // Full width and content height, with margin-capable params so a parent list can apply
    // margins.
    setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void bindTicket(Ticket ticket, boolean disableIfNotSpecific, Sport sport, TicketsFilter filter){
    this.ticket = ticket;
    this.disableIfNotSpecific = disableIfNotSpecific;
    this.filter = filter;
    this.sport = sport;

    setTitle();
    setDescription();
    setExpires();
    setAvailability();
    setAvatar();
  }

  private void setAvatar() {
    // Falls back to the primary color when no sport is given.
    int color = primary;
    if (null != sport) {
      color = sport.getColors().getNormal();
    }
    //Set ticket icon
    image.setBackground(new CircleDrawable(color));
    // Tints the icon white and insets it inside the colored circle by the dp_6 padding on every
    // side.
    image.setColorFilter(Color.WHITE);
    image.setPadding(padding, padding, padding, padding);
    image.setImageResource(R.drawable.ticket_2);
  }

  private void setAvailability() {
    // When disableIfNotSpecific is false the row is always enabled. Otherwise it is enabled only
    // if the ticket is specific to the filter's current contest.
    if(disableIfNotSpecific){
      if(ticket.isSpecificTo(filter.getContest())){
        setEnabled(true);
      }else {
        setEnabled(false);
      }
    }
    else {
      setEnabled(true);
    }
  }

  private void setExpires(){
    expires.setVisibility(View.VISIBLE);
    // The time style is applied again on every bind, so a recycled view gets the same appearance.
    TextViewCompat.setTextAppearance(expires, R.style.Draft_Card_Time);
    expires.setText(DateHelper.getDate(ticket.getExpiration()));
    expiresDescription.setVisibility(View.VISIBLE);
    expiresDescription.setText("Expires");
  }

  private void setDescription(){
    description.setVisibility(View.VISIBLE);
    description.setText(ticket.getDescription());
  }

  private void setTitle(){
    name.setText(ticket.getTitle());
  }
}
