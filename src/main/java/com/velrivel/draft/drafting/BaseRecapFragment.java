/*
 * A dialog fragment that implements the recap view. Presenters call setTitle, setPagingButtons and
 * setFastFacts, which look up views in the inflated fragment_recap layout. Page-button presses
 * come back through RecapPagingCallback. Injection happens in onViewCreated, so injected members
 * are not available in onCreate. The optional dismiss listener runs after the fragment's own
 * dismissal handling.
 */
package com.velrivel.draft.drafting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.support.Injector;

import java.util.List;

/**
 * Recap dialog of a finished draft: title, fast facts and page buttons here, the content of the
 * selected page in the subclass. Injected from the activity graph once the view exists.
 */
public abstract class BaseRecapFragment extends DialogFragment implements BaseRecapView, RecapPagingCallback {

    public static final String DRAFT_ID = "draft_id";

    /**
     * Optional. It lets the host react after the dialog is dismissed, whatever closed it.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, because the layout has its own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recap, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injected here rather than in onCreate, from the graph obtained through the host
        // activity. The fragment itself is then registered to receive the page-button presses.
        Injector.obtain(getActivity()).inject(this);
        ((RecapPagingButtonsContainer) view.findViewById(R.id.recap_paging_buttons)).setListener(this);
        // The close button goes through dismiss, so onDismiss and the listener run as they do for
        // any other dismissal.
        view.findViewById(R.id.recap_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Only called while the view exists, so subclasses read it as non-null.
     */
    @NonNull
    @Override
    public View getView() {
        // Overridden only to narrow the nullability. The platform still returns null before
        // onCreateView and after the view is destroyed, so the setters must be called while the
        // view exists.
        return super.getView();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal before the listener runs.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void setTitle(String title) {
        ((TextView) getView().findViewById(R.id.recap_title)).setText(title);
    }

    @Override
    public void setPagingButtons(List<RecapPagingItem> items) {
        ((RecapPagingButtonsContainer) getView().findViewById(R.id.recap_paging_buttons)).addPagingViews(items);
    }

    /**
     * One line per fact: its icon, title and value.
     */
    @Override
    public void setFastFacts(List<RecapFastFact> facts) {
        LinearLayout container = getView().findViewById(R.id.recap_fast_facts);
        // Cleared first so that a page change replaces the facts instead of adding to them.
        container.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.mini_padding);
        for (RecapFastFact fact : facts) {
            TextView factView = new TextView(getContext());
            // Example: "Top Pick:" followed by a space and the player's full name.
            factView.setText(fact.getTitle() + " " + fact.getText());
            // The icon goes at the start side only; 0 means no drawable on the other sides.
            factView.setCompoundDrawablesWithIntrinsicBounds(fact.getIcon(), 0, 0, 0);
            factView.setCompoundDrawablePadding(padding);
            // The same padding separates icon from text and spaces each line above and below.
            factView.setPadding(0, padding, 0, padding);
            container.addView(factView);
        }
    }

    /**
     * A highlighted fact of a recap page.
     */
    public static class RecapFastFact {
        private final String title;
        @DrawableRes private final int icon;
        private final String text;

        public RecapFastFact(String title, @DrawableRes int icon, String text) {
            this.title = title;
            this.icon = icon;
            this.text = text;
        }

        /**
         * The first player taken.
         */
        public static RecapFastFact createTopPick(Player player) {
            // Both fact kinds use the empty-avatar icon; only the title differs.
            return new RecapFastFact("Top Pick:", R.drawable.ic_avatar_empty, player.getFullName());
        }

        /**
         * The last player taken.
         */
        public static RecapFastFact createMrIrrelevant(Player player) {
            return new RecapFastFact("Mr. Irrelevant:", R.drawable.ic_avatar_empty, player.getFullName());
        }

        public String getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * A page button; the position is also the index of the page's data set.
     */
    public static class RecapPagingItem {
        private final String name;
        private final int position;

        public RecapPagingItem(String name, int position) {
            this.name = name;
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }
    }
}
