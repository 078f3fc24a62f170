/*
 * A Dagger module that builds a Retrofit client for the geo-IP service and provides that service's
 * API from it. Outside tests the API is Retrofit's generated implementation; under tests it is a
 * stub that makes no network call.
 */
package com.ixsafen.android.sdk.capture.network

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.ixsafen.android.sdk.capture.ui.country_selection.GeoIpResponse
import com.ixsafen.android.sdk.capture.utils.TestExtensions

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class NetworkModule {

    @Provides
    open fun provideGeoIpApi(retrofit: Retrofit): GeoIpApi {
        // Under tests the stub's getLocation emits an error at once, so callers take their failure
        // path.
        return if (!TestExtensions.isRunningTest()) {
            retrofit.create(GeoIpApi::class.java)
        } else {
            object : GeoIpApi {
                override fun getLocation(): Observable<GeoIpResponse> {
                    return Observable.error(Throwable())
                }
            }
        }
    }

    @Provides
    open fun provideGeoIpRetrofit(): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .retryOnConnectionFailure(true)
            .build()

        val gson = GsonBuilder()
            .setLenient()
            .create()

        // The RxJava2 adapter lets GeoIpApi methods return Observable, and the lenient Gson
        // accepts slightly malformed JSON.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .baseUrl(NetworkConstants.GEO_IP_API_BASE_URL)
            .build()
    }
}
