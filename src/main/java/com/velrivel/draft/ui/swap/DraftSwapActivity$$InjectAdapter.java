package com.velrivel.draft.ui.swap;

import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DraftSwapActivity$$InjectAdapter extends Binding<DraftSwapActivity> {
  private Binding<MassSwapInteractionBus> massSwapInteractionBus;
  private Binding<BaseActivity> supertype;

  public DraftSwapActivity$$InjectAdapter() {
    // false marks it not singleton. In practice the activity graph calls injectMembers on the
    // system-created instance.
    super("com.velrivel.draft.ui.swap.DraftSwapActivity", "members/com.velrivel.draft.ui.swap.DraftSwapActivity", false, DraftSwapActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    massSwapInteractionBus = (Binding<MassSwapInteractionBus>) linker.requestBinding("com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus", DraftSwapActivity.class, getClass().getClassLoader());
    // The library flag lets a BaseActivity without @Inject fields still link.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", DraftSwapActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Visits all the dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(massSwapInteractionBus);
    dependencies.add(supertype);
  }

  @Override
  public DraftSwapActivity get() {
    DraftSwapActivity result = new DraftSwapActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited by its superclass.
   */
  @Override
  public void injectMembers(DraftSwapActivity object) {
    object.massSwapInteractionBus = massSwapInteractionBus.get();
    // Superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
