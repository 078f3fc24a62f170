/*
 * One row of the draft bar: either a draft with its sort score and selection flag, or a flag-only
 * row for entering a new draft or for auto-switch. Equality covers every field. For DiffUtil,
 * sameAs uses that full equality, while contentsSameAs compares only the two hash codes.
 */
package com.velrivel.draft.ui.multiplayer;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.ItemSame;

public class MultiDraftItem implements Comparable<MultiDraftItem>, ItemSame<MultiDraftItem> {
  Draft draft;
  long ranking;
  boolean selected;
  boolean autoSwitch;
  boolean enter;
  int     hashcode;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MultiDraftItem)) return false;

    MultiDraftItem that = (MultiDraftItem) o;

    if (ranking != that.ranking) return false;
    if (selected != that.selected) return false;
    if (autoSwitch != that.autoSwitch) return false;
    if (enter != that.enter) return false;
    if (hashcode != that.hashcode) return false;
    return draft != null ? draft.equals(that.draft) : that.draft == null;

  }

  @Override
  public int hashCode() {
    int result = draft != null ? draft.hashCode() : 0;
    result = 31 * result + (int) (ranking ^ (ranking >>> 32));
    result = 31 * result + (selected ? 1 : 0);
    result = 31 * result + (autoSwitch ? 1 : 0);
    result = 31 * result + (enter ? 1 : 0);
    result = 31 * result + hashcode;
    return result;
  }

  /**
   * Two draft rows are ordered by draft id. Otherwise auto-switch rows sort after all other rows,
   * and enter rows after rows without that flag.
   */
  @Override public int compareTo(MultiDraftItem o) {
    if (draft != null && o.draft != null) {
      return draft.getId().compareTo(o.draft.getId());
    }
    int compare = Boolean.valueOf(autoSwitch).compareTo(o.autoSwitch);
    if (compare != 0) {
      return compare;
    }
    return Boolean.compare(enter, o.enter);
  }

  @Override public boolean sameAs(MultiDraftItem o) {
    return equals(o);
  }

  @Override public boolean contentsSameAs(MultiDraftItem o) {
    return hashCode() == o.hashCode();
  }
}
