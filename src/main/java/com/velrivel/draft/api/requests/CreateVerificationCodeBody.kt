/*
 * Carries a phone number split into its local part and country code, serialized under snake_case
 * keys.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

class CreateVerificationCodeBody(@field:SerializedName("local_phone_number") var localPhoneNumber: String?,
                                 @field:SerializedName("country_code") var countryCode: String?)
