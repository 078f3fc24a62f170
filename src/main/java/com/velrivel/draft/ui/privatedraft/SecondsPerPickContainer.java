/*
 * Offers the allowed time per draft pick as a row of radio buttons and emits the chosen number of
 * seconds. onContestSelected keeps the first child and rebuilds the buttons from either the
 * contest type's fixed seconds or the settings' allowed list, checking the first new one. Each
 * check change reads the selected button's seconds back from its tag and pushes them into a
 * PublishSubject exposed by onSecondsPerPick. Colors and the corner size come from the view
 * binding.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SecondsPerPickContainer extends RadioGroup {
        @Inject
        ContestHelper contestHelper;
        @Inject
        PrivateDraftSettings settings;
        /**
         * This is the corner size in pixels, filled by the view binding and passed to each
         * button's background shape.
         */
        int dimen;

        int color;
        int white;
        int black;
        int gray;
        /**
         * inactive colors the background of buttons that are not pressed, selected or checked.
         */
        int inactive;

        /**
         * A PublishSubject does not replay, so subscribers see only the changes made after they
         * subscribe.
         */
        private PublishSubject<Integer> secondsPerPick;

        public SecondsPerPickContainer(Context context) {
            super(context);
            this.secondsPerPick = PublishSubject.create();
            inflate(context, R.layout.layout_private_draft_seconds_per_pick, this);
            // Binding fills the colors and dimen before any button is created, so the first call
            // to onContestSelected already sees them.
            ButterKnife.bind(this);
            Injector.obtain(context).inject(this);
            setOrientation(HORIZONTAL);

            // This fires for every check change, including the check made in setupButtons, and
            // reads the checked button's tag.
            setOnCheckedChangeListener((group, checkedId) -> secondsPerPick.onNext(getSecondsPerPick()));
        }

        /**
         * Each value becomes a button that shows the time text and carries the raw seconds as its
         * tag, and the first button is checked. For example, [30, 60] gives "30 Seconds" and "1
         * Minutes", with 30 checked.
         */
        private void setupButtons(List<Integer> secondsPerPick) {
            for(int i = 0; i < secondsPerPick.size(); i++) {
                final View childView = createTextView(secondsPerPick.get(i), 0);
                addView(childView, createLayoutParams());
                // The tag is set before check below, because check fires the listener that parses
                // this tag.
                childView.setTag(secondsPerPick.get(i).toString());
                if(i == 0) { check(childView.getId()); }
            }
        }

        public void onContestSelected(PrivateDraftContestTypeModel model) {
            // The argument is the number of children after the first; removeChildren keeps index
            // 0.
            removeChildren(this.getChildCount() - 1);

            // A missing contest type or a missing fixed value falls back to every allowed value;
            // otherwise a single button holds the fixed seconds.
            if(model.getContestType() == null || model.getContestType().getSecondsPerPick() == null) {
                setupButtons(settings.getAllowedSecondsPerPick());
            } else {
                setupButtons(Collections.singletonList(model.getContestType().getSecondsPerPick()));
            }
        }

        // Removes every child except the first one
        private void removeChildren(int count) {
            // The loop removes index 1 and recounts each time, so four children drop to one. With
            // zero or one child the count is below 1 and nothing is removed.
            while(count >= 1) {
                removeViewAt(1);
                count = this.getChildCount() - 1;
            }
        }

        public Observable<Integer> onSecondsPerPick() {
            return secondsPerPick.asObservable();
        }

        /**
         * The seconds come from parsing the checked button's tag, which setupButtons set to the
         * value's text.
         */
        public Integer getSecondsPerPick() {
            int radioButtonID = getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(radioButtonID);
            return Integer.valueOf(radioButton.getTag().toString());
        }

        private RadioButton createTextView(Integer time, int visiblePosition) {
            RadioButton radioButton = new RadioButton(getContext(), null, R.attr.buttonStyle);
            // generateViewId gives each button a distinct id, which RadioGroup's check and
            // getCheckedRadioButtonId rely on.
            radioButton.setId(View.generateViewId());
            radioButton.setClickable(true);
            radioButton.setBackground(createDrawable(visiblePosition));
            radioButton.setText(getTimeString(time));
            radioButton.setTextColor(RoundedRectDrawable.newColorStateList(black, black, white, white));
            radioButton.setGravity(Gravity.CENTER);
            return radioButton;
        }

        /**
         * StateListDrawable picks the first state that matches, so the wildcard must come last.
         * Pressed, selected and checked buttons use the primary color, and every other state uses
         * the inactive color.
         */
        private StateListDrawable createDrawable(int visiblePosition) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, RoundedRectDrawable.newShapeDrawable(color, dimen, visiblePosition));
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, RoundedRectDrawable.newShapeDrawable(color, dimen, visiblePosition));
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, RoundedRectDrawable.newShapeDrawable(color, dimen, visiblePosition));
            stateListDrawable.addState(StateSet.WILD_CARD, RoundedRectDrawable.newShapeDrawable(inactive, dimen, visiblePosition));
            return stateListDrawable;
        }

        private RadioGroup.LayoutParams createLayoutParams() {
            // Zero width with weight 2 on every button splits the row width equally among them.
            return new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 2);
        }

        /**
         * Shows only the largest nonzero unit and drops the rest. 5400 gives "1 Hours", 5460 also
         * gives "1 Hours", 90 gives "1 Minutes" and 45 gives "45 Seconds". Zero or negative values
         * give "".
         */
        private String getTimeString(Integer secondsPerPick) {
            int hours = secondsPerPick / 3600;
            int minutes = (secondsPerPick % 3600) / 60;
            int seconds = (secondsPerPick % 3600) % 60;

            if(hours > 0) {
                return hours + " Hours";
            } else if(minutes > 0) {
                return minutes + " Minutes";
            } else if(secondsPerPick > 0) {
                return seconds + " Seconds";
            }
            return "";
        }
    }
