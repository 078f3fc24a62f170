/*
 * Carries a draft id and display flags for a stats screen. It can be built step by step through
 * Builder and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must agree on field order: the id, then three booleans stored as ints, then the
 * optional time window id.
 */
package com.velrivel.draft.ui.scoring

import android.os.Parcel
import android.os.Parcelable

data class StatsContainerData(var draftId: String,
                              var isSeries: Boolean = false,
                              var alwaysHideDraftAnother: Boolean = false,
                              var alwaysHideShowRecap: Boolean = false,
                              var timeWindowId: String? = null) : Parcelable {

    /**
     * Starts with an empty draft id and all flags false. Each setter returns the builder so calls
     * can be chained, and build copies the current values into a new object.
     */
    class Builder {
        private var draftId = ""
        private var series = false
        private var hideDraftAnother = false
        private var hideDraftRecap = false
        private var timeWindowId : String? = null


        fun setDraftId(id: String) : Builder {
            draftId = id
            return this
        }

        fun setSeries(series: Boolean) : Builder {
            this.series = series
            return this
        }

        fun setHideDraftAnother(hide: Boolean) : Builder {
            hideDraftAnother = hide
            return this
        }

        fun setHideDraftRecap(hide: Boolean) : Builder {
            hideDraftRecap = hide
            return this
        }

        fun setTimeWindowId(timeWindowId: String?) : Builder {
            this.timeWindowId = timeWindowId
            return this
        }

        fun build(): StatsContainerData {
            return StatsContainerData(draftId, series, hideDraftAnother, hideDraftRecap, timeWindowId)
        }
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(draftId)
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (isSeries) 1 else 0)
        out.writeInt(if (alwaysHideDraftAnother) 1 else 0)
        out.writeInt(if (alwaysHideShowRecap) 1 else 0)
        out.writeString(timeWindowId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsContainerData> {
        override fun createFromParcel(parcel: Parcel): StatsContainerData {
            // Values are read in the same order they were written, so reordering either side would
            // shift values into the wrong fields.
            return StatsContainerData(parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<StatsContainerData?> {
            return arrayOfNulls(size)
        }
    }
}
