/*
 * Wraps a Retrofit RxJava Result as one of three outcomes: a network error with no response, a
 * success with a 2xx response, or an API error. For an API error, transform parses the error body
 * into an ApiError once. The Func1 from transform() lets an Rx map convert each emitted Result,
 * and the accessors then derive body, code and flags from the wrapped Result.
 */
package com.velrivel.draft.api.responses;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

import timber.log.Timber;

public class ApiResult<T> {

  /**
   * Shared by every instance; it maps snake_case JSON keys onto camelCase ApiError fields.
   */
  private static Gson gson = new GsonBuilder()
      .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
      .create();

  private final Result<T> result;

  private ApiError apiError;

  public ApiResult(Result<T> result, ApiError apiError) {
    this.result = result;
    this.apiError = apiError;
  }

  public static <T> Func1<Result<T>, ApiResult<T>> transform() {
    return ApiResult::transform;
  }

  public static <T> ApiResult<T> transform(Result<T> result) {
    ApiError apiError = null;
    // The error body is read only when a response arrived with a non-2xx code; otherwise apiError
    // stays null.
    if (result.isError() || result.response().isSuccessful()) {
      //network error or success - no error body to parse
    } else {
      ResponseBody errorBody = result.response().errorBody();
      String raw;
      try {
        raw = errorBody.string();
      } catch (IOException e1) {
        // An unreadable body is logged and parsing still runs on an empty string.
        raw = "";
        Timber.e(e1, "error converting raw response to string");
      }
      // JSON that cannot be mapped onto ApiError is replaced by a generic message.
      try {
        apiError = gson.fromJson(raw, ApiError.class);
      } catch (JsonSyntaxException | IllegalStateException e) {
        apiError = new ApiError("Oops!", Collections.singletonList("There was an problem with our server."));
      }
    }
    return new ApiResult<>(result, apiError);
  }

  public boolean isNetworkError() {
    return result.isError();
  }

  public boolean isSuccess() {
    return !result.isError() && result.response().isSuccessful();
  }

  public T body() {
    return isSuccess() ? response().body() : null;
  }

  /**
   * -1 stands for a network error, where there is no HTTP code.
   */
  public int code() {
    return isNetworkError() ? -1 : response().code();
  }

  public ApiError apiError() {
    return apiError;
  }

  private Response<T> response() {
    return result.response();
  }

  /**
   * True only for a received non-2xx response, the one case where transform sets apiError.
   */
  public boolean isApiError() {
    return !isNetworkError() && !isSuccess();
  }
}
