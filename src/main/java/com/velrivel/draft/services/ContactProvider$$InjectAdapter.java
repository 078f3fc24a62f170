/*
 * Dagger binding that builds ContactProvider. attach asks the linker for bindings of the four
 * constructor dependencies by key, and getDependencies reports them so the graph can validate and
 * link them. get then constructs an instance from their current values. attach must run before
 * get, since the fields are null until then.
 */
package com.velrivel.draft.services;

import android.content.ContentResolver;
import android.content.res.Resources;

import com.velrivel.draft.Application;
import com.velrivel.draft.support.PermissionUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that constructs {@link com.velrivel.draft.services.ContactProvider } through its injectable constructor.
 */
public final class ContactProvider$$InjectAdapter extends Binding<ContactProvider> {
  private Binding<Resources> resources;
  private Binding<ContentResolver> contentResolver;
  private Binding<Application> application;
  private Binding<PermissionUtil> permissionUtil;

  public ContactProvider$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, false for not singleton, and
    // the requiring class.
    super("com.velrivel.draft.services.ContactProvider", "members/com.velrivel.draft.services.ContactProvider", false, ContactProvider.class);
  }
  
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    // Each key is the fully qualified type name, and ContactProvider.class is recorded as the
    // requester.
    resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", ContactProvider.class, getClass().getClassLoader());
    contentResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", ContactProvider.class, getClass().getClassLoader());
    application = (Binding<Application>)linker.requestBinding("com.velrivel.draft.Application", ContactProvider.class, getClass().getClassLoader());
    permissionUtil = (Binding<PermissionUtil>)linker.requestBinding("com.velrivel.draft.support.PermissionUtil", ContactProvider.class, getClass().getClassLoader());
  }

  @Override 
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
    getBindings.add(resources);
    getBindings.add(contentResolver);
    getBindings.add(application);
    getBindings.add(permissionUtil);
  }

  @Override 
  public ContactProvider get() {
    // Argument order matches the ContactProvider constructor, and each call builds a new object.
    return new ContactProvider(resources.get(), contentResolver.get(), application.get(), permissionUtil.get());
  }

}
