/*
 * A search bar that inflates its layout and enters search mode at construction, except in the
 * layout editor. Each text change is reported to the registered callbacks. The text watcher and
 * the icon's click handler are set up only once, on the first enterSearch. The watcher is removed
 * on detach and re-added on attach. Every call into the callbacks first checks that they are set.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.support.TextWatcherAdapter;

public class FilterSearchBar extends LinearLayout {
    @BindView(R.id.filter_bar_search_edittext) EditText searchView;
    @BindView(R.id.filter_bar_search_icon) ImageView searchImage;

    private FilterSearchToolbarCallbacks callbacks;

    private TextWatcherAdapter searchWatcher;

    public FilterSearchBar(Context context) {
        this(context, null, 0);
    }

    public FilterSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the watcher removed on detach; removing first keeps it from being added twice.
        if (searchView != null && searchWatcher != null) {
            searchView.removeTextChangedListener(searchWatcher);
            searchView.addTextChangedListener(searchWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (searchView != null) {
            searchView.removeTextChangedListener(searchWatcher);
        }
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_bar_search, this);
        // In the layout editor nothing is bound, so both fields stay null. The attach and detach
        // hooks check for that.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            enterSearch();
            // Registering any listener makes the bar clickable, so taps on the bar are consumed by
            // it.
            setOnClickListener(v -> { /* swallow clicks on the bar itself */ });
        }
    }

    public void showSearchLayout() {
        enterSearch();
    }

    /**
     * Returns the bar to its default state by hiding the keyboard
     */
    public void showDefaultLayout() {
        exitSearch();
    }

    /**
     * Shows or hides the keyboard for editing the input
     */
    public void showKeyboard(boolean show) {
        showKeyboard(show, searchView);
    }

    public void setCallbacks(FilterSearchToolbarCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The watcher fires for this new text too, unless the bar is detached, so the callbacks
     * receive the query.
     */
    public void setText(CharSequence searchQuery) {
        searchView.setText(searchQuery);
    }

    /**
     * Hides the keyboard when leaving search
     */
    private void exitSearch() {
        showKeyboard(false, searchView);
    }

    /**
     * Shows editable search view, focused, and raises keyboard if needed
     */
    private void enterSearch() {
        if (searchWatcher == null) {
            searchWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (callbacks != null) {
                        // Passes the raw Editable on each change. It is not trimmed, unlike the
                        // String that enterSearch reports.
                        callbacks.onSearchQueryEntered(s);
                    }
                }
            };

            // With text present, the icon clears it, which fires the watcher with an empty query.
            // With no text, it hides the keyboard and asks the callbacks for the default layout.
            searchImage.setOnClickListener((v) -> {
                if (searchView.getText().length() > 0) {
                    searchView.setText("");
                } else {
                    exitSearch();
                    if (callbacks != null) {
                        callbacks.onShowDefaultLayout();
                    }
                }
            });

            searchView.addTextChangedListener(searchWatcher);
        }

        // When search is re-entered with text already in the field, the trimmed text is reported
        // at once. During construction the callbacks are still null, so nothing is reported then.
        if (!TextUtils.isEmpty(searchView.getText()) && callbacks != null) {
            callbacks.onSearchQueryEntered(searchView.getText().toString().trim());
        }

        // else show as empty and focused
        searchView.requestFocus();
        showKeyboard(true, searchView);
    }

    private void showKeyboard(final boolean show, final EditText requestFocus) {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service, the keyboard request is silently dropped.
        if (im == null) return;

        if (show) {
            im.showSoftInput(requestFocus, 0);
        } else {
            im.hideSoftInputFromWindow(requestFocus.getWindowToken(), 0);
        }
    }

    public interface FilterSearchToolbarCallbacks {
        void onShowDefaultLayout();

        void onSearchQueryEntered(CharSequence charSequence);
    }
}
