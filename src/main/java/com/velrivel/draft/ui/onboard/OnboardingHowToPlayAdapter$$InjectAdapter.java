package com.velrivel.draft.ui.onboard;

import android.support.v4.app.FragmentManager;

import com.velrivel.draft.Application;
import com.velrivel.draft.support.ConfigurationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<OnboardingHowToPlayAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the OnboardingHowToPlayAdapter members marked with JSR 330 annotations and
 * {@code @Inject}.</li>
 * <li>Linking such members with their bindings result in a complete
 * object graph.</li>
 * </ul>
 * <p>This file was <strong>generated</strong> by Dagger from the
 * {@link javax.inject.Inject @Inject} annotation found on the
 * OnboardingHowToPlayAdapter class's constructor.
 *
 * @see javax.inject.Inject @Inject
 * @generated
 */
public final class OnboardingHowToPlayAdapter$$InjectAdapter extends Binding<OnboardingHowToPlayAdapter>  {
  private Binding<Application> application;
  private Binding<FragmentManager> fm;
  private Binding<ConfigurationManager> configurationManager;

  /** Constructs a new instance. */
  public OnboardingHowToPlayAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.onboard.OnboardingHowToPlayAdapter", "members/com.velrivel.draft.ui.onboard.OnboardingHowToPlayAdapter", false, OnboardingHowToPlayAdapter.class);
  }

  /**
   * Links the OnboardingHowToPlayAdapter binding with its dependencies.
   *
   * @throws IllegalArgumentException if a binding in this graph is missing or illegal.
   * @param linker The linker that establishes bindings and dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("com.velrivel.draft.Application", OnboardingHowToPlayAdapter.class, getClass().getClassLoader());
    fm = (Binding<FragmentManager>) linker.requestBinding("android.support.v4.app.FragmentManager", OnboardingHowToPlayAdapter.class, getClass().getClassLoader());
    configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", OnboardingHowToPlayAdapter.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings1,
      Set<Binding<?>> injectMembersBindings) {
    getBindings1.add(application);
    getBindings1.add(fm);
    getBindings1.add(configurationManager);
  }

  /**
   * Returns a fully injected instance of the OnboardingHowToPlayAdapter class. This
   * invokes OnboardingHowToPlayAdapter's constructor with dependencies requested in
   * {@link #attach attach}.
   */
  @Override
  public OnboardingHowToPlayAdapter get() {
    return new OnboardingHowToPlayAdapter(application.get(), fm.get(), configurationManager.get());
  }
}
