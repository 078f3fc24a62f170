/*
 * Singleton event bus for the contact-choosing flow that relays permission results and sent
 * invites through RxJava subjects. Denials and invites reach only the subscribers present when
 * they are published. The latest contacts-permission state is replayed to late subscribers. One
 * denial turns off further permission requests for the life of the bus.
 */
package com.velrivel.draft.support;

import android.Manifest;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@Singleton
public class ChooseContactBus {

  private PublishSubject<Boolean> deniedContactsPermissionSubject = PublishSubject.create();
  private PublishSubject<Void> userSentInviteSubject = PublishSubject.create();
  /**
   * A BehaviorSubject, so each new subscriber to onPermission receives the last published state at
   * once.
   */
  private BehaviorSubject<Boolean> permissionSub = BehaviorSubject.create();
  private final PermissionUtil permissionUtil;

  // keeps track of whether the contacts permission should still be requested
  private boolean keepRequestingPermissions = true;

  @Inject
  public ChooseContactBus(PermissionUtil permissionUtil) {
    this.permissionUtil = permissionUtil;
  }

  public boolean isKeepRequestingPermissions() {
    return keepRequestingPermissions;
  }

  public Observable<Boolean> deniedContacts() {
    return deniedContactsPermissionSubject.asObservable();
  }

  public Observable<Void> sentInvite() {
    return userSentInviteSubject.asObservable();
  }

  public void publishSentInvite() {
    userSentInviteSubject.onNext(null);
  }

  public void publishContactsPermission(boolean granted) {
    deniedContactsPermissionSubject.onNext(granted);
    if (!granted) {
      // Nothing here sets this back to true.
      keepRequestingPermissions = false;
    }
  }

  public void publishPermission() {
    // Reads the current READ_CONTACTS grant through PermissionUtil instead of taking the state as
    // an argument.
    permissionSub.onNext(permissionUtil.checkPermissionGranted(Manifest.permission.READ_CONTACTS));
  }

  public Observable<Boolean> onPermission() {
    return permissionSub.asObservable();
  }
}
