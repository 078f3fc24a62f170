/*
 * Dagger's binding for SlateSpinnerSelectListener. It resolves the SlateSpinnerSubject binding
 * from the linker, reports it as a dependency, and builds a listener around it when asked.
 */
package com.velrivel.draft.ui.lobby;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SlateSpinnerSelectListener$$InjectAdapter extends Binding<SlateSpinnerSelectListener> {
  private Binding<SlateSpinnerSubject> subject;

  public SlateSpinnerSelectListener$$InjectAdapter() {
    // These are the provide key and members key. The false flag marks it as not a singleton, and
    // the class is recorded as the requirer.
    super("com.velrivel.draft.ui.lobby.SlateSpinnerSelectListener", "members/com.velrivel.draft.ui.lobby.SlateSpinnerSelectListener", false, SlateSpinnerSelectListener.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get, because until then subject is null.
    subject = (Binding<SlateSpinnerSubject>) linker.requestBinding("com.velrivel.draft.ui.lobby.SlateSpinnerSubject", SlateSpinnerSelectListener.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(subject);
  }

  @Override
  public SlateSpinnerSelectListener get() {
    // Every call creates a new listener from whatever the subject binding returns.
    SlateSpinnerSelectListener result = new SlateSpinnerSelectListener(subject.get());
    return result;
  }
}
