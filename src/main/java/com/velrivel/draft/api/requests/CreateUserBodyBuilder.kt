/*
 * Collects optional sign-up fields through chained setters and turns them into a CreateUserBody in
 * one call. Every setter stores its argument in a private nullable field and returns the same
 * builder, so calls can be chained in any order. Passing null to a setter clears that field.
 * createCreateUserBody reads whatever has been set so far and leaves unset fields null. The
 * birthday arrives as a Calendar and is split into three numeric strings.
 */
package com.velrivel.draft.api.requests

import java.util.Calendar

class CreateUserBodyBuilder {
    private var username: String? = null
    private var phoneNumber: String? = null
    private var adsId: String? = null
    private var promoCode: String? = null
    private var source: String? = null
    private var campaign: String? = null
    private var password: String? = null
    private var email: String? = null
    private var partnerId: String? = null
    private var birthDay: String? = null
    private var birthMonth: String? = null
    private var birthYear: String? = null
    private var identityProvider: String? = null
    private var identityToken: String? = null
    private var refferrerId: String? = null

    /**
     * Passes the fields by position, in an order that differs from their declaration order (email
     * before password and phoneNumber, campaign before source), so any reordering here must follow
     * the CreateUserBody constructor's parameter list. The builder is not reset afterwards, so
     * calling this again yields a body with the same values.
     */
    fun createCreateUserBody(): CreateUserBody =
        CreateUserBody(username,
            email,
            password,
            phoneNumber,
            adsId,
            promoCode,
            campaign,
            source,
            partnerId,
            birthDay,
            birthMonth,
            birthYear,
            identityProvider,
            identityToken,
            refferrerId)

    fun setUsername(username: String?): CreateUserBodyBuilder {
        this.username = username
        return this
    }

    fun setPhoneNumber(phoneNumber: String?): CreateUserBodyBuilder {
        this.phoneNumber = phoneNumber
        return this
    }

    fun setAdsId(adsId: String?): CreateUserBodyBuilder {
        this.adsId = adsId
        return this
    }

    fun setPromoCode(promoCode: String?): CreateUserBodyBuilder {
        this.promoCode = promoCode
        return this
    }

    fun setSource(source: String?): CreateUserBodyBuilder {
        this.source = source
        return this
    }

    fun setCampaign(campaign: String?): CreateUserBodyBuilder {
        this.campaign = campaign
        return this
    }

    fun setPassword(password: String?): CreateUserBodyBuilder {
        this.password = password
        return this
    }

    fun setEmail(email: String?): CreateUserBodyBuilder {
        this.email = email
        return this
    }

    fun setPartnerId(partnerId: String?): CreateUserBodyBuilder {
        this.partnerId = partnerId
        return this
    }

    /**
     * Splits the date into day, month and year strings. For a Calendar set to 5 March 1990, MONTH
     * yields 2, so birthDay is "5", birthMonth is "3" and birthYear is "1990". A null Calendar
     * sets all three to null.
     */
    fun setBirthday(calendar: Calendar?): CreateUserBodyBuilder {
        this.birthDay = calendar?.get(Calendar.DATE)?.toString()
        this.birthMonth = calendar?.get(Calendar.MONTH)?.plus(1)?.toString()  // Calendar months are zero-based
        this.birthYear = calendar?.get(Calendar.YEAR)?.toString()
        return this
    }

    fun setIdentityProvider(provider: String?): CreateUserBodyBuilder {
        this.identityProvider = provider
        return this
    }

    fun setIdentityToken(token: String?): CreateUserBodyBuilder {
        this.identityToken = token
        return this
    }

    fun setReferrerId(id: String?): CreateUserBodyBuilder {
        this.refferrerId = id
        return this
    }
}
