/*
 * Exposes the account forms' input layout under the registration package with only its attribute
 * constructor, so XML inflation can build it.
 */
package com.velrivel.draft.ui.registration;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The input layout under the package the ID verification form binds it from; it is the account
 * forms' InputLayout.
 */
public class InputLayout extends com.velrivel.draft.ui.account.utils.InputLayout {

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
