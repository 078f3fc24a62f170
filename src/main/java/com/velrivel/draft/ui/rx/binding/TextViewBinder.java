/*
 * Turns a TextView's after-text-change events into a stream of its Editable text, with an optional
 * debounced form.
 */
package com.velrivel.draft.ui.rx.binding;

import android.text.Editable;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

/**
 * Specialization for RxTextView
 */
public class TextViewBinder {

    @Inject
    public TextViewBinder() {
        // dagger
    }

    /**
     * Drops null events and null editables, so subscribers never receive null.
     */
    public Observable<Editable> afterTextChanged(TextView text){
        return RxTextView.afterTextChangeEvents(text)
                .filter(t -> t != null)
                .map(TextViewAfterTextChangeEvent::editable)
                .filter(editable -> editable != null);
    }

    /**
     * Emits an edit only once debounceMillis pass with no newer one; for example, with 300 the
     * text arrives 300 ms after typing stops. RxJava's debounce times this on its computation
     * scheduler, so view work needs to move back to the main thread.
     */
    public Observable<Editable> afterTextChanged(TextView text, long debounceMillis){
        return afterTextChanged(text)
                .debounce(debounceMillis, TimeUnit.MILLISECONDS);
    }

}
