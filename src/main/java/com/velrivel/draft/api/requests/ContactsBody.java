/*
 * Wraps a list of Contact objects under contacts, keeping the reference it is given.
 */
package com.velrivel.draft.api.requests;

import java.util.List;

public class ContactsBody {
    public List<Contact> contacts;

    public ContactsBody(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
