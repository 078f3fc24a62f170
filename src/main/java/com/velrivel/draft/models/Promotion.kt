/*
 * Holds one promotion as parsed by Gson (its type key is mapped through SerializedName) and
 * carries it between Android components as a Parcelable, exposing its rank to the lobby through
 * FeaturableItem. writeToParcel and CREATOR mirror each other field for field, so any field added,
 * removed or reordered must change both together.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.velrivel.draft.ui.lobby.featured.FeaturableItem

data class Promotion(
        val id: String,
        val headerText: String? = null,
        val subheaderText: String? = null,
        val subheaderTextLong: String? = null,
        val actionText: String? = null,
        val depositText: String? = null,
        private var color: String? = null,
        val image: String? = null,
        val imageWeb: String? = null,
        val promotionUrl: String? = null,
        val disclaimerText: String? = null,
        val expirationText: String? = null,
        val instructionText: String? = null,
        val minimumDeposit: Double? = null,
        private val lobbyRank: Int? = null,
        @SerializedName("promotion_type")
        val type: PromotionType,
        var promotionOfferId: String? = null)
    : Parcelable, FeaturableItem {

    // Prefixes a non-empty color with '#' when it is missing and keeps the result.
    fun getColor(): String? {
        // For example "ff0000" becomes "#ff0000", and "ab#c" becomes "#ab#c" because its '#' is
        // not at index 0; null and empty values come back unchanged.
        if (color?.isNotEmpty() == true && color?.indexOf('#') != 0) {
            // The prefixed value is stored, so a later writeToParcel writes "#ff0000" rather than
            // the raw value.
            color = "#$color"
        }
        return color
    }

    /**
     * Gives FeaturableItem read access to the private lobbyRank.
     */
    override val lobbyRank_2: Int? get() = lobbyRank

    override fun describeContents(): Int = 0

    /**
     * Writes values in a fixed order that createFromParcel reads back in the same order; Parcel
     * has no field names, so any mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(id)
            it.writeString(headerText)
            it.writeString(subheaderText)
            it.writeString(subheaderTextLong)
            it.writeString(actionText)
            it.writeString(depositText)
            it.writeString(color)
            it.writeString(image)
            it.writeString(imageWeb)
            it.writeString(promotionUrl)
            it.writeString(disclaimerText)
            it.writeString(expirationText)
            it.writeString(instructionText)

            // A nullable Double is written as a flag, 1 followed by the value or just 0, and the
            // reader takes a double only when the flag is not 0.
            if (minimumDeposit != null) {
                it.writeInt(1)
                it.writeDouble(minimumDeposit)
            } else {
                it.writeInt(0)
            }

            // Same flag scheme as minimumDeposit, so a null rank survives the round trip as null
            // rather than a default number.
            if (lobbyRank != null) {
                it.writeInt(1)
                lobbyRank?.let { lobbyRank -> it.writeInt(lobbyRank) }
            } else {
                it.writeInt(0)
            }

            // The enum goes in by constant name and comes back through valueOf, which throws
            // IllegalArgumentException for any name that isn't a PromotionType constant.
            it.writeString(type.name)
            it.writeString(promotionOfferId)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
            override fun createFromParcel(source: Parcel): Promotion = source.let {
                Promotion(
                        id = it.readString(),
                        headerText = it.readString(),
                        subheaderText = it.readString(),
                        subheaderTextLong = it.readString(),
                        actionText = it.readString(),
                        depositText = it.readString(),
                        color = it.readString(),
                        image = it.readString(),
                        imageWeb = it.readString(),
                        promotionUrl = it.readString(),
                        disclaimerText = it.readString(),
                        expirationText = it.readString(),
                        instructionText = it.readString(),
                        minimumDeposit = if (it.readInt() != 0) {
                            it.readDouble()
                        } else {
                            null
                        },
                        lobbyRank = if (it.readInt() != 0) {
                            it.readInt()
                        } else {
                            null
                        },
                        type = PromotionType.valueOf(it.readString()),
                        promotionOfferId = it.readString()
                )
            }

            override fun newArray(size: Int):  Array<Promotion?>  {
                return arrayOfNulls<Promotion>(size)
            }
        }
    }

    /**
     * SerializedName maps the JSON values such as "DepositPromotion" to these constants, while
     * parcelling uses the Kotlin constant name instead.
     */
    enum class PromotionType: Parcelable {
        @SerializedName("DepositPromotion")
        DEPOSIT,
        @SerializedName("ReferralPromotion")
        REFERRAL,
        @SerializedName("RegistrationPromotion")
        REGISTRATION;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<PromotionType> {
                override fun createFromParcel(source: Parcel): PromotionType =
                        PromotionType.valueOf(source.readString())

                override fun newArray(size: Int): Array<PromotionType?> {
                    return arrayOfNulls<PromotionType>(size)
                }
            }
        }
    }
}
