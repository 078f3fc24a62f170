/*
 * Wraps a single non-null rankings pool in a response object.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.RankingsPool

data class RankingPoolResponse(val pool: RankingsPool)
