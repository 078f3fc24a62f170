/*
 * Lays out a country code field, a phone number field and a next control, and reports a confirmed
 * entry through ActionListener. Text watchers keep the state live. Every edit in either field
 * clears the error and enables the next control only when the code has at least one digit and the
 * number has exactly ten. The number is formatted as typed, a delayed check flags one to nine
 * digits, and an emptied code field is reset to a plus sign. Watchers and listeners are added in
 * the constructor, removed on detach and added back on reattach.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DelayedTextWatcher;
import com.velrivel.draft.support.FieldClearedTextWatcher;

public class PhoneNumberFieldsLayout extends LinearLayout {
    private PhoneNumberFormattingTextWatcher phoneWatcher;
    private FieldClearedTextWatcher countryCodeWatcher;
    private DelayedTextWatcher delayedLengthWatcher;
    private TextWatcher validationWatcher;
    /**
     * May be null; every path that calls it checks first.
     */
    private ActionListener listener;
    /**
     * Set on detach and cleared on reattach. The constructor already registered everything, so
     * only a real reattach registers again.
     */
    private boolean detached;

    private final View             nextView;
    private final TextInputLayout  phoneNumberLayout;
    private final EditText         phoneNumberField;
    private final EditText         countryCodeField;

    public interface ActionListener {
        void onAction();
    }

    public PhoneNumberFieldsLayout(Context context) {
        this(context, null);
    }

    public PhoneNumberFieldsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNumberFieldsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.layout_phone_number_fields, this);

        phoneNumberField = (EditText) findViewById(R.id.phone_number_field);
        countryCodeField = (EditText) findViewById(R.id.country_code_field);
        phoneNumberLayout = (TextInputLayout) findViewById(R.id.phone_number_layout);
        nextView = findViewById(R.id.phone_number_field_next);

        if (!isInEditMode()) {
            phoneNumberLayout.setErrorEnabled(true);
            // Starts disabled because neither field has been validated yet; validateFields decides
            // its state on the first edit.
            nextView.setEnabled(false);

            phoneWatcher = new PhoneNumberFormattingTextWatcher();

            validationWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    validateFields();
                }
            };

            countryCodeWatcher = new FieldClearedTextWatcher(){
                @Override
                public void fieldCleared() {
                    countryCodeField.setText("+");
                    // Selection 1 puts the cursor after the plus, so typing continues the code.
                    countryCodeField.setSelection(1);
                }
            };

            delayedLengthWatcher = new DelayedTextWatcher(new Handler(Looper.getMainLooper()), 1000){
                @Override
                public void textChangedAfterDelay(Editable editable) {
                    int length = stripNonDigits(editable.toString()).length();
                    // Example: "555-12" strips to 5 digits and gets the length error. An empty
                    // field, or ten or more digits, is left alone. This only sets an error;
                    // validateFields clears it on the next edit.
                    if (length > 0 && length < 10) {
                        setError(R.string.phone_number_length_error);
                    }
                }
            };

            nextView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAction();
                }
            });

            // Both fields feed validateFields, so editing either rechecks both.
            countryCodeField.addTextChangedListener(validationWatcher);
            phoneNumberField.addTextChangedListener(validationWatcher);

            phoneNumberField.addTextChangedListener(phoneWatcher);
            phoneNumberField.addTextChangedListener(delayedLengthWatcher);

            countryCodeField.addTextChangedListener(countryCodeWatcher);
        }
    }

    /**
     * Returns digits only; for example, "(555) 123-4567" gives "5551234567", the same stripping
     * isPhoneValid counts.
     */
    public String getPhoneNumber() {
        return stripNonDigits(phoneNumberField.getText().toString());
    }

    public void setPhoneNumber(String number) {
        phoneNumberField.setText(number);
    }

    public String getCountryCode() {
        return stripNonDigits(countryCodeField.getText().toString());
    }

    public void setCountryCode(String code) {
        countryCodeField.setText(code);
    }

    /**
     * Replaces the stored listener and installs an editor action handler that checks the number
     * before the code, so a bad number reports the length error even when the code is also empty.
     * The handler returns true in every case, consuming the action even with a null listener.
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
        phoneNumberField.setOnEditorActionListener((v, actionId, event) -> {
            if (listener != null) {

                if (!isPhoneValid()) {
                    setError(R.string.phone_number_length_error);
                }
                else if (!isCodeValid()) {
                    setError(R.string.phone_number_code_error);
                }
                else {
                    listener.onAction();
                }
            }
            return true;
        });
    }

    public void setError(int errorId) {
        setError(getResources().getString(errorId));
    }

    public void setError(String error) {
        phoneNumberLayout.setError(error);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restores what onDetachedFromWindow removed when the layout is attached again.
        if (!isInEditMode() && detached) {
            detached = false;

            countryCodeField.addTextChangedListener(validationWatcher);
            phoneNumberField.addTextChangedListener(validationWatcher);
            phoneNumberField.addTextChangedListener(phoneWatcher);
            phoneNumberField.addTextChangedListener(delayedLengthWatcher);
            countryCodeField.addTextChangedListener(countryCodeWatcher);

            nextView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAction();
                }
            });
            // Rerun to restore the editor action handler that detach removed; with no listener,
            // none was installed and none is needed.
            if (listener != null) {
                setActionListener(listener);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            phoneNumberField.removeTextChangedListener(phoneWatcher);
            countryCodeField.removeTextChangedListener(countryCodeWatcher);
            phoneNumberField.setOnEditorActionListener(null);
            phoneNumberField.removeTextChangedListener(validationWatcher);
            countryCodeField.removeTextChangedListener(validationWatcher);
            phoneNumberField.removeTextChangedListener(delayedLengthWatcher);
            nextView.setOnClickListener(null);

            // Tells onAttachedToWindow to register again; without it, the first attach would add
            // every watcher a second time on top of the constructor's.
            detached = true;
        }
    }

    private void validateFields() {
        // Clear the error
        setError(null);

        // The next control is enabled and faded in only when both checks pass; otherwise it is
        // disabled and faded to fully transparent.
        if (isCodeValid() && isPhoneValid()) {
            nextView.setEnabled(true);
            nextView.animate().alpha(1F);
        } else {
            nextView.setEnabled(false);
            nextView.animate().alpha(0F);
        }
    }

    /**
     * Exactly ten digits after stripping, so eleven or more fails as well.
     */
    private boolean isPhoneValid() {
        return stripNonDigits(phoneNumberField.getText().toString()).length() == 10;
    }

    private boolean isCodeValid() {
        return stripNonDigits(countryCodeField.getText().toString()).length() > 0;
    }

    /**
     * Removes every character that is not a digit, including the plus sign and any formatting
     * spaces or dashes.
     */
    private String stripNonDigits(String value) {
        return value.replaceAll("[^\\d]", "");
    }

    public void requestFocusOnPhoneNumber() {
        phoneNumberField.requestFocus();
    }
}
