/*
 * Exposes the provider's ads id Single for the held context, composed with
 * DraftSchedulers.applySingle() on every read.
 */
package com.velrivel.draft.support

import android.content.Context

import rx.Single

class AdsIdManager(private val adsIdProvider: AdsIdProvider, val context: Context?) {
    val adsIdSingle: Single<String>
        get() = adsIdProvider.create(context).compose(DraftSchedulers.applySingle())
}
