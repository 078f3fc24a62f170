/*
 * Looks up five child views of a PlusMinusLayout by resource id and stores them in its
 * package-visible fields, then nulls the same five fields on unbind. Every lookup happens at once
 * during construction. The bound target is the only state, so unbind can succeed only once.
 */
package com.velrivel.draft.ui.privatedraft;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PlusMinusLayout_ViewBinding implements Unbinder {
  private PlusMinusLayout target;

  /**
   * With one argument, the layout itself is the root that is searched for the five ids.
   */
  public PlusMinusLayout_ViewBinding(PlusMinusLayout target) {
    this(target, target);
  }

  public PlusMinusLayout_ViewBinding(PlusMinusLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.minus = Utils.findRequiredViewAsType(source, R.id.plus_minus_minus, "field 'minus'", ImageView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus_minus_plus, "field 'plus'", ImageView.class);
    target.prize = Utils.findRequiredViewAsType(source, R.id.plus_minus_prize, "field 'prize'", TextView.class);
    target.entryCost = Utils.findRequiredViewAsType(source, R.id.plus_minus_entry_cost, "field 'entryCost'", TextView.class);
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.plus_minus_text_container, "field 'textContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PlusMinusLayout target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, so a second call
    // throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minus = null;
    target.plus = null;
    target.prize = null;
    target.entryCost = null;
    target.textContainer = null;
  }
}
