/*
 * Binds the entry cost label and the two PlusMinusLayout pickers of
 * PrivateDraftSizeAndParticipantsContainer by id, and clears them on unbind. The container's
 * constructor needs these fields set before it attaches the label's click listener. unbind can run
 * once only, because the cleared target marks it done.
 */
package com.velrivel.draft.ui.privatedraft;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PrivateDraftSizeAndParticipantsContainer_ViewBinding implements Unbinder {
  private PrivateDraftSizeAndParticipantsContainer target;

  public PrivateDraftSizeAndParticipantsContainer_ViewBinding(PrivateDraftSizeAndParticipantsContainer target) {
    this(target, target);
  }

  public PrivateDraftSizeAndParticipantsContainer_ViewBinding(PrivateDraftSizeAndParticipantsContainer target,
      View source) {
    this.target = target;

    // The label is looked up as a plain View, with no type check, since only a click listener is
    // attached to it.
    target.entryCostLabel = Utils.findRequiredView(source, R.id.private_draft_entry_cost_label, "field 'entryCostLabel'");
    target.participants = Utils.findRequiredViewAsType(source, R.id.private_draft_participants, "field 'participants'", PlusMinusLayout.class);
    // The field amounts is bound to the entry cost id, and participants to the participants id.
    target.amounts = Utils.findRequiredViewAsType(source, R.id.private_draft_entry_cost, "field 'amounts'", PlusMinusLayout.class);
  }

  @Override
  public void unbind() {
    PrivateDraftSizeAndParticipantsContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entryCostLabel = null;
    target.participants = null;
    target.amounts = null;
  }
}
