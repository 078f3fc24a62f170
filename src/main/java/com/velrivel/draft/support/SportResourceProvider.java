/*
 * Maps sport ids, and models that carry a sport id, to drawable icons and colors, looking each
 * sport up through ConfigurationManager. Icons are picked by sport name, with the baseball
 * drawable as the fallback for unknown ids or names. Colors come from the sport's own color set,
 * with fixed fallbacks when the sport is not found.
 */
package com.velrivel.draft.support;

import android.graphics.Color;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TournamentPlaceholder;

import javax.inject.Inject;

public class SportResourceProvider {

  private final ConfigurationManager configurationManager;

  @Inject
  public SportResourceProvider(ConfigurationManager configurationManager) {
    this.configurationManager = configurationManager;
  }

  /**
   * Gives the same result as getBlackRes(String): an unknown id yields the baseball drawable.
   */
  public int getItem(String id) {
      Sport sport = configurationManager.findSport(id);
      if (sport == null) {
          return R.drawable.baseball;
      }

      return getBlackRes(sport);
  }

  public static int getBlackRes(Sport sport) {
      if (sport == null) {
          return R.drawable.baseball;
      }

      // Names match exactly and are case-sensitive, so "nba" falls through to the baseball
      // default.
      switch (sport.getName()) {
          case "NHL":
              return R.drawable.hockey;
          case "MLB":
              return R.drawable.baseball;
          case "NBA":
              return R.drawable.basketball;
          case "NFL":
              return R.drawable.football;
          case "GOLF":
              return R.drawable.golf;
          default:
              return R.drawable.baseball;
      }
  }

  public int getBlackRes(String id) {
    return getBlackRes(findSport(id));
  }

  public int getColorFromId(String id) {
      Sport sport = configurationManager.findSport(id);
      // Black covers both a missing sport and a sport without a color set.
      if (sport == null || sport.getColors() == null) {
          return Color.BLACK;
      }

      return sport.getColors().getNormal();
  }

  public int getInactiveColorFromId(String id) {
    Sport sport = configurationManager.findSport(id);
    if (sport == null) {
      return Color.parseColor("#979797");
    }

    // NBA and MLB get the alternate color; all other names, and unknown ids, keep the default.
    int color = Color.parseColor("#979797");
    switch (sport.getName()) {
      case "NBA":
        color = Color.parseColor("#969595");
        break;
      case "MLB":
        color = Color.parseColor("#969595");
        break;
    }

    return color;
  }

  public int getIconColor(Contest contest) {
    return getIconColor(contest, false);
  }

  public int getIconColor(Contest contest, boolean forSelected) {
    // White when the contest's sport id is not found, otherwise the sport's normal color.
    Sport sport = configurationManager.findSport(contest.getSportId());
    if (sport == null) {
      return Color.WHITE;
    }

    return sport.getColors().getNormal();
  }

  public int getIconColor(TournamentPlaceholder placeholder) {
    Sport sport = configurationManager.findSport(placeholder.getSportId());
    if (sport == null) {
      return Color.WHITE;
    }

    return sport.getColors().getNormal();
  }

  public int getIconColor(Draft draft) {
    return getIconColor(draft, false);
  }

  public int getIconColor(Draft draft, boolean forSelected) {
    // Same lookup as the contest and placeholder overloads, keyed by the draft's sport id.
    Sport sport = configurationManager.findSport(draft.getSportId());
    if (sport == null) {
      return Color.WHITE;
    }

    return sport.getColors().getNormal();
  }

  public Sport findSport(String id) {
      return configurationManager.findSport(id);
  }
}
