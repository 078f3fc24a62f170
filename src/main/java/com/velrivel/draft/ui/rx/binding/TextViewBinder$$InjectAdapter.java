/*
 * Dagger binding that hands out TextViewBinder objects, building a new one through the empty
 * constructor on each get().
 */
package com.velrivel.draft.ui.rx.binding;

import dagger.internal.Binding;

public final class TextViewBinder$$InjectAdapter extends Binding<TextViewBinder> {

  public TextViewBinder$$InjectAdapter() {
    super("com.velrivel.draft.ui.rx.binding.TextViewBinder", "members/com.velrivel.draft.ui.rx.binding.TextViewBinder", false, TextViewBinder.class);
  }

  @Override
  public TextViewBinder get() {
    return new TextViewBinder();
  }

}
