/*
 * Carries the deposit screen's arguments (toolbar action, requested amount, contest and promotion
 * offer) between Android components as a Parcelable, built directly or through its Builder.
 * getDefaultAmount picks the amount to preselect from the request and the user's cash.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.velrivel.draft.ui.deposit

import android.os.Parcel
import android.os.Parcelable
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.User

public data class DepositMoney(public var toolbarAction: String?=null, public var amount: Double=0.0,
                               public var contest: Contest?=null, public var promotionOfferId: String?=null) : Parcelable {

    /**
     * True once a contest or a nonzero amount was given; exactly 0.0 with no contest counts as not
     * passed.
     */
    fun hasPassedDefaultAmount(): Boolean {
        return (contest != null || amount != 0.0)
    }

    internal fun getDefaultAmount(user: User): Double {
        var defaultAmount = amount
        // Zero means no amount was requested, so the contest's entry cost is used, or 25.0 when
        // there is no contest.
        if ( amount == 0.0) {
            defaultAmount = contest?.entryCost ?: 25.0
        }

        // If cash exceeds the amount, the amount is returned unchanged. Otherwise the shortfall is
        // returned, raised to at least 25.0: an amount of 40 with cash 10 gives 30, and with cash
        // 30 gives 25.
        return if (user.cash > defaultAmount) defaultAmount else Math.max(25.0, defaultAmount - user.cash)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toolbarAction)
        dest.writeDouble(amount)
        dest.writeParcelable(contest, flags)
        dest.writeString(promotionOfferId)
    }

    public class Builder {
        private var toolbarAction: String? = null
        private var amount: Double = 0.0
        private var contest: Contest? = null
        private var promotionOfferId: String? = null

        public fun setToolbarAction(toolbarAction: String): Builder {
            this.toolbarAction = toolbarAction
            return this
        }

        public fun setAmount(amount: Double): Builder {
            this.amount = amount
            return this
        }

        public fun setContest(contest: Contest): Builder {
            this.contest = contest
            return this
        }

        public fun setPromotionOfferId(offerId: String?): Builder {
            this.promotionOfferId = offerId
            return this
        }

        public fun build(): DepositMoney {
            return DepositMoney(toolbarAction = toolbarAction, amount = amount, contest = contest,
                    promotionOfferId = promotionOfferId)
        }
    }

    companion object {
        @JvmField()
        public val CREATOR: Parcelable.Creator<DepositMoney> = object : Parcelable.Creator<DepositMoney> {

            override fun createFromParcel(source: Parcel): DepositMoney {
                // Reads in the order writeToParcel writes: string, double, contest, string.
                return DepositMoney(source.readString(), source.readDouble(), source.readParcelable<Contest>(DepositMoney::class.java.getClassLoader()), source.readString())
            }

            override fun newArray(size: Int): Array<DepositMoney?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
