package com.velrivel.draft.ui.fragments;

import android.net.ConnectivityManager;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.location.AddressProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which handles the injection of members and provision of instances of
 * {@code ContactSupportFragment}.
 */
public final class ContactSupportFragment$$InjectAdapter extends Binding<ContactSupportFragment> {
  private Binding<ISessionManager> sessionManager;
  private Binding<User> user;
  private Binding<AddressProvider> addressProvider;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<BaseFragment> supertype;

  /**
   * Creates a new instance of this {@link dagger.internal.Binding} implementation.
   */
  public ContactSupportFragment$$InjectAdapter() {
    super("com.velrivel.draft.ui.fragments.ContactSupportFragment", "members/com.velrivel.draft.ui.fragments.ContactSupportFragment", false, ContactSupportFragment.class);
  }

  /**
   * Attach a resolver to this binding so that we can call {@link #get()}.
   *
   * @param linker used to resolve our dependencies.
   */
  @Override public void attach(Linker linker) {
    sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", ContactSupportFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", ContactSupportFragment.class, getClass().getClassLoader());
    addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", ContactSupportFragment.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ContactSupportFragment.class, getClass().getClassLoader());
    // Requests the supertype members binding with the mustHaveInjections flag set to false, since
    // BaseFragment declares no @Inject fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", ContactSupportFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependencies, including the supertype's members binding, to the provided sets.
   *
   * @param getBindings set of resolved bindings for class dependencies.
   * @param injectMembersBindings set of resolved bindings for dependencies of members requiring members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(user);
    injectMembersBindings.add(addressProvider);
    injectMembersBindings.add(connectivityManager);
    // The supertype binding is listed as a dependency, so it is linked before injectMembers calls
    // it.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of {@code ContactSupportFragment} falling back to no-args constructor invocation
   * if no {@code Inject} constructor could be found.
   */
  @Override public ContactSupportFragment get() {
    // The fragment has no @Inject constructor, so it is created with the no-argument constructor
    // and then members-injected.
    ContactSupportFragment result = new ContactSupportFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code Inject} annotated fields in the given instance, as well as any supertype.
   *
   * @param object class on which to inject the dependencies.
   */
  @Override public void injectMembers(ContactSupportFragment object) {
    // Subclass fields are injected first and supertype members last. A new @Inject field needs all
    // three of attach, getDependencies and injectMembers updated.
    object.sessionManager = sessionManager.get();
    object.user = user.get();
    object.addressProvider = addressProvider.get();
    object.connectivityManager = connectivityManager.get();
    supertype.injectMembers(object);
  }
}
