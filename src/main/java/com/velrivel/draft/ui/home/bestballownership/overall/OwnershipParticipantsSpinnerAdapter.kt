package com.velrivel.draft.ui.home.bestballownership.overall

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A BaseAdapter whose every method throws, so attaching it to a spinner crashes when it is
 * queried.
 */
class OwnershipParticipantsSpinnerAdapter : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        TODO("not implemented")
    }

    override fun getItem(position: Int): Any {
        TODO("not implemented")
    }

    override fun getItemId(position: Int): Long {
        TODO("not implemented")
    }

    override fun getCount(): Int {
        TODO("not implemented")
    }
}
