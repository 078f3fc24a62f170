/*
 * Wraps an optional player pool, which is set after construction or passed to the secondary
 * constructor.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.PlayerPool

open class PlayerPoolResponse() {
    var playerPool: PlayerPool? = null

    constructor(pool: PlayerPool) : this () {
        playerPool = pool
    }
}
