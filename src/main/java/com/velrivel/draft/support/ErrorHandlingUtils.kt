/*
 * Converts API result wrappers into streams of bodies or errors, for Observable and Single alike.
 * The Result variants first turn a Retrofit Result into an ApiResult and then reuse the ApiResult
 * transformer, so both paths share toThrowable. Because these sit in a companion object without
 * @JvmStatic, Java reaches them through ErrorHandlingUtils.Companion.
 */
package com.velrivel.draft.support

import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.ApiResult

import java.io.IOException

import retrofit2.adapter.rxjava.Result
import rx.Observable
import rx.Single

/**
 * Turns wrapped API results into plain bodies: a successful response emits its body, anything else
 * becomes an onError. A non-2xx response errors with its ApiError, so callers can check
 * `is ApiError`; a network failure errors with an IOException.
 */
class ErrorHandlingUtils {

    companion object {

        /**
         * flatMap maps each result to exactly one emission or one error, so the stream ends at the
         * first failed result.
         */
        fun <T> observableOnError(): Observable.Transformer<ApiResult<T>, T> =
                Observable.Transformer { upstream ->
                    upstream.flatMap { result ->
                        if (result.isSuccess) Observable.just(result.body()) else Observable.error<T>(toThrowable(result))
                    }
                }

        fun <T> singleOnError(): Single.Transformer<ApiResult<T>, T> =
                Single.Transformer { upstream ->
                    upstream.flatMap { result ->
                        if (result.isSuccess) Single.just(result.body()) else Single.error<T>(toThrowable(result))
                    }
                }

        /**
         * For raw Retrofit results; a network failure keeps its original exception.
         */
        fun <T> observableOnErrorResult(): Observable.Transformer<Result<T>, T> =
                Observable.Transformer { upstream ->
                    upstream.flatMap { result ->
                        if (result.isError) Observable.error<ApiResult<T>>(result.error())
                        else Observable.just(ApiResult.transform(result))
                    }.compose(observableOnError<T>())
                }

        /**
         * A Result that carries an error means no response arrived. That throwable is passed on
         * directly, so toThrowable never sees it.
         */
        fun <T> singleOnErrorResult(): Single.Transformer<Result<T>, T> =
                Single.Transformer { upstream ->
                    upstream.flatMap { result ->
                        if (result.isError) Single.error<ApiResult<T>>(result.error())
                        else Single.just(ApiResult.transform(result))
                    }.compose(singleOnError<T>())
                }

        /**
         * An error body that could not be read leaves apiError null, so the same generic message
         * ApiResult uses for malformed bodies is given instead.
         */
        private fun toThrowable(result: ApiResult<*>): Throwable = when {
            // The network check comes first, so a network failure is reported as an IOException
            // even when an ApiError is also present.
            result.isNetworkError -> IOException("Network error")
            else -> result.apiError()
                    ?: ApiError("Oops!", listOf("There was an problem with our server."))
        }
    }
}
