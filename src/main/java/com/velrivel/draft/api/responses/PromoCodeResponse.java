/*
 * Holds a promo code. The no-argument constructor leaves it null, and the other constructor sets
 * it directly.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.PromoCode;

public class PromoCodeResponse {

    private PromoCode promoCode;

    public PromoCodeResponse() {}

    public PromoCodeResponse(PromoCode promoCode) {
        this.promoCode = promoCode;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

}
