/*
 * Credentials for merging accounts. Any mix of email, username, password, challenge token, code,
 * or external identity token and provider may be given, each defaulting to null. Only the two
 * identity fields carry explicit snake_case names.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

data class MergeUserBody(val email: String? = null,
                         val username: String? = null,
                         val password: String? = null,
                         val challengeToken: String? = null,
                         val code: String? = null,
                         @SerializedName("identity_token")
                         val identityToken: String? = null,
                         @SerializedName("identity_provider")
                         val identityProvider: String? = null,
)
