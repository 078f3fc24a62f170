/*
 * Picks at most one merge analytics event from the outcome of an API call and from which
 * registration fields are filled in. Username, identity provider and email decide the flow, and
 * the MFA code decides the authentication event. Nothing is sent for a null result, or for one
 * that is neither an error nor a success.
 */
package com.velrivel.draft.ui.account.merge.parent

import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.UserResponse
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.register.RegisterData

object AccountMergeTaggingHelper {

    /**
     * Example: username null, identityProvider set and email null make isFacebookSignIn true, so
     * an error result sends FAIL_MERGER_SIGN_IN with facebook set to true.
     */
    fun updateTagging(taggingManager: TaggingManager, apiResult: ApiResult<UserResponse>?, data: RegisterData) {
        val hasIdentityProvider = data.identityProvider != null
        val hasUsername = data.username != null
        val hasMfaCode = data.mfaCode != null

        // At most one of the five flags is true. isSignUp and isSignIn ignore email. Username,
        // provider and email all set matches none of them, so only the MFA branches can fire.
        val isSync = !hasUsername && hasIdentityProvider && data.email != null
        val isSignUpWithFacebook = hasUsername && hasIdentityProvider && data.email == null
        val isFacebookSignIn = !hasUsername && hasIdentityProvider && data.email == null
        val isSignUp = hasUsername && !hasIdentityProvider
        val isSignIn = !hasUsername && !hasIdentityProvider

        when {
            // The == true test also excludes a null apiResult, so each branch calls apiError() on
            // it directly. The MFA code is checked last here, so a plain sign-in that carries one
            // reports the sign-in failure.
            apiResult?.isApiError == true -> {
                if (isSignIn) {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_MERGER_SIGN_IN,
                            "error_message" to apiResult.apiError().formattedMessage(),
                            "facebook" to "false"
                    )
                } else if (isFacebookSignIn) {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_MERGER_SIGN_IN,
                            "error_message" to apiResult.apiError().formattedMessage(),
                            "facebook" to "true"
                    )
                } else if (isSignUp) {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_MERGER_SIGN_UP,
                            "error_message" to apiResult.apiError().formattedMessage()
                    )
                } else if (isSignUpWithFacebook) {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_MERGER_SIGN_UP_FACEBOOK,
                            "error_message" to apiResult.apiError().formattedMessage()
                    )
                } else if (isSync) {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_MERGER_SYNC,
                            "error_message" to apiResult.apiError().formattedMessage()
                    )
                } else if (hasMfaCode) {
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.FAIL_MERGER_AUTHENTICATION,
                            "error_message" to apiResult.apiError().formattedMessage()
                    )
                }
            }
            apiResult?.isSuccess == true -> {
                // Unlike the error branch, the MFA code is checked first here, so any result
                // carrying one reports authentication success whatever the flow.
                when {
                    hasMfaCode -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_MERGER_AUTHENTICATION)
                    isSignIn -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_MERGER_SIGN_IN, "facebook" to "false")
                    isFacebookSignIn -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_MERGER_SIGN_IN, "facebook" to "true")
                    isSignUp -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_MERGER_SIGN_UP)
                    isSignUpWithFacebook -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_MERGER_SIGN_UP_FACEBOOK)
                    isSync -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_MERGER_SYNC)
                }
            }
            else -> {
            }
        }
    }
}
