/*
 * Maps each invitee to the set of its inviters, built from a list of inviter and invitee pairs.
 */
package com.velrivel.draft.api.responses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InvitesResponse {

  private List<Invite> invites = new ArrayList<>();

  private Map<String, Set<String>> inviteMap;

  /**
   * The index is built on the first call and reused, so later changes to invites are not seen.
   * Duplicate pairs collapse in the set, and an unknown invitee gives null. Example: inviters a
   * and b of x give x → {a, b}.
   */
  public Set<String> getInviters(String inviteeId) {
    if (inviteMap == null) {
      inviteMap = new HashMap<>();
      for (InvitesResponse.Invite invite : invites) {
        Set<String> inviterIds = inviteMap.get(invite.inviteeId);
        if (inviterIds == null) {
          inviterIds = new HashSet<>();
          inviteMap.put(invite.inviteeId, inviterIds);
        }
        inviterIds.add(invite.inviterId);
      }
    }
    return inviteMap.get(inviteeId);
  }

  private class Invite {
    String inviterId;
    String inviteeId;
  }
}
