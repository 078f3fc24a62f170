/*
 * Reads the device address book into Contact objects through the content resolver and exposes the
 * result as an Rx Observable. Without the READ_CONTACTS permission nothing is queried and the list
 * is empty. For each contact row whose has-phone-number column is positive, a second query fetches
 * its phone rows. Each number is added with a type label built from that row's type and custom
 * label.
 */
package com.velrivel.draft.services;

import android.Manifest;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.velrivel.draft.Application;
import com.velrivel.draft.models.Contact;
import com.velrivel.draft.support.PermissionUtil;
import com.velrivel.draft.support.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ContactProvider {

    private final Resources resources;
    private final ContentResolver contentResolver;
    private final Application application;
    private final PermissionUtil permissionUtil;

    @Inject
    public ContactProvider(Resources resources, ContentResolver contentResolver, Application application,
                           PermissionUtil permissionUtil) {

        this.resources = resources;
        this.contentResolver = contentResolver;
        this.application = application;
        this.permissionUtil = permissionUtil;
    }

    public Observable<List<Contact>> getContacts() {
        // Runs the queries synchronously on the subscribing thread unless the caller applies a
        // scheduler, then emits one list and completes.
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Contact>>() {
            @Override
            public void call(Subscriber<? super List<Contact>> subscriber) {
                subscriber.onNext(fetchIfContacts());
                subscriber.onCompleted();
            }
        });
    }
    // -- Private

    private List<Contact> fetchIfContacts() {
        List<Contact> contacts;
        // Without READ_CONTACTS the provider query throws a SecurityException, so an empty list is
        // returned before querying.
        if(!permissionUtil.checkSelfPermissionGranted(application, Manifest.permission.READ_CONTACTS)) {
            return new ArrayList<>(0);
        }
        else {
            final Cursor phones = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            // An empty cursor yields the shared immutable empty list. Either way, the cursor is
            // closed after parsing.
            contacts = phones.getCount() > 0 ? parseContacts(phones) : Collections.<Contact>emptyList();
            phones.close();
        }
        return contacts;
    }

    private List<Contact> parseContacts(Cursor phones) {
        // Capacity is the row count, which is an upper bound because rows without phone numbers
        // are skipped.
        List<Contact> contacts = new ArrayList<>(phones.getCount());

        while(phones.moveToNext()) {
            // _ID links this row to its phone rows through Phone.CONTACT_ID in getPhoneCursor.
            String id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));

            if(hasPhoneNumbers(phones)) {
                contacts.add(buildContact(contentResolver, phones, id));
            }
        }
        return contacts;
    }

    private Contact buildContact(ContentResolver contentResolver, Cursor phones, String id) {
        Contact contact = new Contact();
        setContactName(phones, contact);
        addPhoneNumbersToContact(contentResolver, contact, id);
        return contact;
    }

    /**
     * Makes one extra query per contact, and closes that cursor once all its numbers are added.
     */
    private void addPhoneNumbersToContact(ContentResolver contentResolver, Contact contact, String id) {
        Cursor phoneCursor = getPhoneCursor(contentResolver, id);
        addContactPhoneNumbers(contact, phoneCursor);
        phoneCursor.close();
    }

    private void addContactPhoneNumbers(Contact contact, Cursor phoneCursor) {
        while(phoneCursor.moveToNext()) {
            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // A contact with two phone rows gets two addPhoneNumber calls, one per row, each with
            // its own type label.
            contact.addPhoneNumber(getNumberType(phoneCursor), phoneNumber);
        }
    }

    private String getNumberType(Cursor phoneCursor) {
        int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
        String typeLabel = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
        return PhoneNumberUtils.stringFromType(resources, type, typeLabel);
    }

    private Cursor getPhoneCursor(ContentResolver contentResolver, String id) {
        // The id is passed as a selection argument for the ? placeholder rather than joined into
        // the SQL text.
        return contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{id}, null);
    }

    private boolean hasPhoneNumbers(Cursor phones) {
        // The column arrives as a string, so it is parsed. For example, "1" keeps the contact and
        // "0" skips it.
        return Integer.parseInt(getHasPhoneNumberColumn(phones)) > 0;
    }

    private String getHasPhoneNumberColumn(Cursor phones) {
        return phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
    }

    private void setContactName(Cursor phones, Contact contact) {
        contact.setDisplayName(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
    }
}
