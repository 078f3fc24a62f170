/*
 * Shows who a private draft involves as one line of text: either the single opponent of a round
 * challenge or a comma-separated list of invitees. The constructor inflates the layout, injects
 * the current user and then binds the names and text views. Both setters need all three steps done
 * before they are called.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.RelationshipUser;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Injector;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

public class PrivateDraftFollowersContainer extends RelativeLayout {
  @Inject
  User user;

  TextView names;
  TextView text;

  public PrivateDraftFollowersContainer(Context context) {
    super(context);
    inflate(context, R.layout.layout_private_draft_followers, this);
    // Injection must come before setRoundChallenge, which passes the injected user to
    // findOpponent.
    Injector.obtain(getContext()).inject(this);
    ButterKnife.bind(this);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  public void setRoundChallenge(Draft draft) {
    text.setText("Opponent:");
    // The opponent is looked up relative to the injected current user, and its full name is read
    // directly from the result.
    names.setText(draft.findOpponent(user).getFullName());
    setEnabled(false);
  }

  /**
   * Joins full names with ", " only between entries: invitees A, B and C give "A, B, C", and an
   * empty collection sets empty text. Only the names view changes; the text label keeps whatever
   * it had.
   */
  public void setInvites(Collection<RelationshipUser> invites) {
    StringBuilder sb = new StringBuilder();
    Iterator<RelationshipUser> iter = invites.iterator();
    while (iter.hasNext()) {
      sb.append(iter.next().getFullName());
      if (iter.hasNext()) {
        sb.append(", ");
      }
    }

    names.setText(sb);
  }
}
