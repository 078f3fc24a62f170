/*
 * Carries the target screen and optional data for in-app message navigation.
 */
package com.velrivel.draft.ui.home

data class InAppMessagingNavigationData(
        val screen: String,
        val data: String?
)
