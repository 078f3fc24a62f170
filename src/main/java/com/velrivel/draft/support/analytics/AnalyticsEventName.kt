/*
 * Names every analytics event that can be published through TaggingManager, and AnalyticsTracker
 * subclasses filter them by constant in acceptEvent. Each constant carries its string form in
 * eventName. The constants fall into flows: welcome views, sign-up, FTD, permission prompts, KYC,
 * account creation and deposit views, several sign-in paths, and merger steps.
 */
package com.velrivel.draft.support.analytics

/**
 * Every eventName is the constant name in lowercase, for example VIEW_SIGN_UP_DOB gives
 * view_sign_up_dob; new entries should follow the same pattern.
 */
enum class AnalyticsEventName(val eventName: String) {
    /**
     * The four welcome views differ only by their number suffix.
     */
    VIEW_WELCOME_1("view_welcome_1"),
    VIEW_WELCOME_2("view_welcome_2"),
    VIEW_WELCOME_3("view_welcome_3"),
    VIEW_WELCOME_4("view_welcome_4"),
    VIEW_SIGN_UP_CREDENTIALS("view_sign_up_credentials"),
    REGISTRATION_ERROR("registration_error"),
    VIEW_SIGN_UP_FACEBOOK("view_sign_up_facebook"),
    VIEW_SIGN_UP_DOB("view_sign_up_dob"),
    VIEW_SIGN_UP_PROMO("view_sign_up_promo"),
    REGISTRATION_SUCCESS("registration_success"),
    /**
     * FTD has a view followed by three outcomes: skip, attempt and successful.
     */
    VIEW_FTD("view_ftd"),
    SKIP_FTD("skip_ftd"),
    ATTEMPT_FTD("attempt_ftd"),
    SUCCESSFUL_FTD("successful_ftd"),
    /**
     * Location and push prompts share a view, decline, accept shape.
     */
    VIEW_LOCATION_SERVICES("view_location_services"),
    DECLINE_LOCATION_SERVICES("decline_location_services"),
    ACCEPT_LOCATION_SERVICES("accept_location_services"),
    /**
     * KYC alone has a pending outcome beside fail and successful.
     */
    VIEW_KYC("view_kyc"),
    FAIL_KYC("fail_kyc"),
    SUCCESSFUL_KYC("successful_kyc"),
    PENDING_KYC("pending_kyc"),
    VIEW_ACCOUNT_CREATED("view_account_created"),
    VIEW_SUCCESSFUL_DEPOSIT("view_successful_deposit"),
    VIEW_PUSH_NOTIFS("view_push_notifs"),
    DECLINE_PUSH_NOTIFS("decline_push_notifs"),
    ACCEPT_PUSH_NOTIFS("accept_push_notifs"),
    /**
     * Sign-in steps pair a VIEW_ constant with FAIL_ and SUCCESSFUL_ ones, except the phone number
     * step, which has only a view.
     */
    VIEW_SIGN_IN_FANDUEL("view_sign_in_fanduel"),
    FAIL_SIGN_IN_FANDUEL("fail_sign_in_fanduel"),
    SUCCESSFUL_SIGN_IN_FANDUEL("successful_sign_in_fanduel"),
    VIEW_SIGN_IN_FANDUEL_SYNC("view_sign_in_fanduel_sync"),
    FAIL_SIGN_IN_FANDUEL_SYNC("fail_sign_in_fanduel_sync"),
    SUCCESSFUL_SIGN_IN_FANDUEL_SYNC("successful_sign_in_fanduel_sync"),
    VIEW_SIGN_IN_FANDUEL_AUTHENTICATION("view_sign_in_fanduel_authentication"),
    FAIL_SIGN_IN_FANDUEL_AUTHENTICATION("fail_sign_in_fanduel_authentication"),
    SUCCESSFUL_SIGN_IN_FANDUEL_AUTHENTICATION("successful_sign_in_fanduel_authentication"),
    VIEW_SIGN_IN_DRAFT("view_sign_in_draft"),
    FAIL_SIGN_IN_DRAFT("fail_sign_in_draft"),
    SUCCESSFUL_SIGN_IN_DRAFT("successful_sign_in_draft"),
    VIEW_SIGN_IN_PHONE_NUMBER("view_sign_in_phone_number"),
    VIEW_SIGN_IN_PHONE_CODE("view_sign_in_phone_code"),
    FAIL_SIGN_IN_PHONE_CODE("fail_sign_in_phone_code"),
    SUCCESSFUL_SIGN_IN_PHONE_CODE("successful_sign_in_phone_code"),
    VIEW_MERGER_EXPLANATION("view_merger_explanation"),
    VIEW_MERGER_SIGN_IN("view_merger_sign_in"),
    FAIL_MERGER_SIGN_IN("fail_merger_sign_in"),
    SUCCESSFUL_MERGER_SIGN_IN("successful_merger_sign_in"),
    VIEW_MERGER_SYNC("view_merger_sync"),
    FAIL_MERGER_SYNC("fail_merger_sync"),
    SUCCESSFUL_MERGER_SYNC("successful_merger_sync"),
    VIEW_MERGER_AUTHENTICATION("view_merger_authentication"),
    FAIL_MERGER_AUTHENTICATION("fail_merger_authentication"),
    SUCCESSFUL_MERGER_AUTHENTICATION("successful_merger_authentication"),
    VIEW_MERGER_SIGN_UP("view_merger_sign_up"),
    FAIL_MERGER_SIGN_UP("fail_merger_sign_up"),
    SUCCESSFUL_MERGER_SIGN_UP("successful_merger_sign_up"),
    VIEW_MERGER_SIGN_UP_FACEBOOK("view_merger_sign_up_facebook"),
    FAIL_MERGER_SIGN_UP_FACEBOOK("fail_merger_sign_up_facebook"),
    SUCCESSFUL_MERGER_SIGN_UP_FACEBOOK("successful_merger_sign_up_facebook"),
    /**
     * The success and deferred merger views have no fail or successful counterpart.
     */
    VIEW_MERGER_SUCCESS("view_merger_success"),
    VIEW_MERGER_DEFERRED("view_merger_deferred")

}
