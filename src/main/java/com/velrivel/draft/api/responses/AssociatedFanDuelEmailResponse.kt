/*
 * Holds an optional email address from the server, which is null by default.
 */
package com.velrivel.draft.api.responses

data class AssociatedFanDuelEmailResponse(
        val email: String? = null
)
