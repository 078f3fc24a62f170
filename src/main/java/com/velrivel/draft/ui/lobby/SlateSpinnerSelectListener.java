/*
 * Forwards each spinner selection's position into the shared slate subject. Whatever subscribes to
 * that subject reacts to slate changes.
 */
package com.velrivel.draft.ui.lobby;

import android.view.View;
import android.widget.AdapterView;

import javax.inject.Inject;

public class SlateSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    private SlateSpinnerSubject subject;

    @Inject
    public SlateSpinnerSelectListener(SlateSpinnerSubject subject) {
        this.subject = subject;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is emitted, not the row id, so subscribers index their own slate
        // list.
        subject.getSlatePublishSubject().onNext(position);
    }

    /**
     * Clearing the selection emits nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
