/*
 * Holds the list of credit cards from a response; it has no default, so it can be null.
 */
package com.velrivel.draft.api.responses;

import java.util.List;

public class CreditCardsResponse {

    private List<CreditCard> creditCards;

    public List<CreditCard> getCreditCards() {
        return creditCards;
    }

}
