// Stand-in for Answers (com.crashlytics.sdk.android:answers), which no registry here serves.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {

    public StartCheckoutEvent putCurrency(Currency currency) {
        // A null currency throws here, whereas Answers skips the attribute.
        return put("currency", currency.getCurrencyCode());
    }

    public StartCheckoutEvent putItemCount(int count) {
        return put("itemCount", count);
    }

    public StartCheckoutEvent putTotalPrice(BigDecimal price) {
        return put("totalPrice", price);
    }
}
