/*
 * Referral and attribution details read by Gson, with most JSON keys mapped through
 * @SerializedName. Instances are filled by Gson or by the three-argument constructor. Every field
 * except firstSession has a read-only getter.
 */
package com.velrivel.draft.support;

import com.google.gson.annotations.SerializedName;
import com.velrivel.draft.models.PromoCode;

public class ReferringData {
    @SerializedName("user_id")
    private String referrerId;
    @SerializedName("username")
    private String referrerUsername;
    /**
     * The key includes the leading plus sign, so it must match the JSON exactly.
     */
    @SerializedName("+is_first_session")
    private boolean firstSession;
    @SerializedName("promo_code")
    private PromoCode promoCode;
    private String draftId;
    @SerializedName("draft_source")
    private String source;
    @SerializedName("draft_campaign")
    private String campaign;
    @SerializedName("partner_id")
    private String partnerId;

    /**
     * Leaves every field at its default for Gson to fill.
     */
    public ReferringData() { }

    /**
     * Sets only the referrer fields; promo code, draft, source, campaign and partner stay null.
     */
    public ReferringData(String referrerId, String referrerUsername, boolean firstSession){
        this.referrerId = referrerId;
        this.referrerUsername = referrerUsername;
        this.firstSession = firstSession;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public String getReferrerUsername() {
        return referrerUsername;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getSource() {
        return source;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getPartnerId() {
        return partnerId;
    }
}
