/*
 * Nests a MergeUserBody in a credentials field for the merge request.
 */
package com.velrivel.draft.api.requests

data class MergeUserRequest(val credentials: MergeUserBody)
