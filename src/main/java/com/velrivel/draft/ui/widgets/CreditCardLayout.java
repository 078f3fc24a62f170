/*
 * A RelativeLayout that shows a card's masked number and reports taps along with that card. Every
 * constructor runs init, which inflates the child layout, binds the text view, injects the
 * resource provider, then registers a click handler. bind supplies the card and listener that the
 * click handler reads, and sets the displayed text.
 */
package com.velrivel.draft.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.CreditCard;
import com.velrivel.draft.support.CreditCardResourceProvider;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

public class CreditCardLayout extends RelativeLayout {

    @BindView(R.id.credit_card_text)
    TextView text;

    @Inject
    CreditCardResourceProvider cardResourceProvider;

    private CreditCard creditCard;
    private ClickListener clickListener;

    public CreditCardLayout(Context context) {
        super(context);
        init();
    }

    public CreditCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreditCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CreditCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflation must come first so the credit_card_text view exists for ButterKnife, and
        // injection must finish before bind uses cardResourceProvider.
        inflate(getContext(), R.layout.layout_credit_card, this);
        ButterKnife.bind(this);
        Injector.obtain(getContext()).inject(this);

        // The lambda reads the fields at tap time, so a later bind swaps the card and listener
        // without re-registering.
        setOnClickListener(v -> clickListener.onClick(creditCard));
    }

    public void bind(CreditCard creditCard, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.creditCard = creditCard;

        // AMEX numbers are grouped 4-6-5, other brands 4-4-4-4
        String textNumberFormat;
        // For an AMEX card ending 1234 the text is "****-******-*1234", the last group holding
        // five digits; for any other brand it is "****-****-****-1234".
        if (cardResourceProvider.getCardType(creditCard.getBrand()) == CreditCardResourceProvider.CardType.AMEX)
            textNumberFormat = "****-******-*";
        else
            textNumberFormat = "****-****-****-";
        text.setText(textNumberFormat + creditCard.getLast4());
    }

    /**
     * Called with the card most recently passed to bind when the layout is tapped.
     */
    public interface ClickListener {
        void onClick(CreditCard creditCard);
    }

}
