/*
 * Kinds of user data a publisher can send; only UPDATE_USER_ID exists.
 */
package com.velrivel.draft.support.analytics

enum class UserDataEventName {
    UPDATE_USER_ID
}
