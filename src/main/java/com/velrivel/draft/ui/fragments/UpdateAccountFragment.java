/*
 * Declares an empty class that has no fields or methods.
 */
package com.velrivel.draft.ui.fragments;

public class UpdateAccountFragment {}
