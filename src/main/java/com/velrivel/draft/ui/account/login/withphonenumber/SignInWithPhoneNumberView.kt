/*
 * Marker interface that the phone number presenter receives as its view; it declares no methods.
 */
package com.velrivel.draft.ui.account.login.withphonenumber

interface SignInWithPhoneNumberView
