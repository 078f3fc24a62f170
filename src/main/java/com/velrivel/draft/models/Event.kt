package com.velrivel.draft.models

/**
 * One message received on a socket channel; data is the raw JSON payload.
 */
data class Event(val channel: String?, val name: String?, val data: String?)
