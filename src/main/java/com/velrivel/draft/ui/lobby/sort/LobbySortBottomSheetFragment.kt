/*
 * Bottom sheet that lists the lobby sort choices. newInstance stores the selected option's ordinal
 * in the arguments. onViewCreated reads it back, defaulting to the first option, then builds the
 * presenter, which adds one item view per option through addSortOption. lobbySortBus is
 * field-injected, and dismissing the sheet publishes a close event on it.
 */
package com.velrivel.draft.ui.lobby.sort

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.velrivel.draft.R
import com.velrivel.draft.ui.fragments.BaseBottomSheetFragment

import javax.inject.Inject

class LobbySortBottomSheetFragment : BaseBottomSheetFragment(), LobbySortView {

    @field:[Inject]
    lateinit var lobbySortBus: LobbySortAndFilterBus
    lateinit var presenter: LobbySortPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_lobby_sort, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ordinal maps back through values(), so it only means the same option while the enum
        // order stays unchanged.
        val selectedSort = LobbySortOptions.values()[arguments?.getInt(SORT_OPTION) ?: 0]
        presenter = LobbySortPresenter(this, lobbySortBus, selectedSort)
        presenter.onViewCreated()
    }

    /**
     * Needs presenter and the inflated view, so it may only run once onViewCreated has assigned
     * presenter.
     */
    override fun addSortOption(options: LobbySortOptions) {
        val sortOptionItem = LobbySortOptionItemView(context)

        view.findViewById<LinearLayout>(R.id.lobby_sort_options_container).addView(sortOptionItem)
        sortOptionItem.bind(options, presenter)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        lobbySortBus.publishSortClose()
    }

    companion object {

        const val SORT_OPTION = "sort_option"

        fun newInstance(selectedSortOptions: LobbySortOptions): LobbySortBottomSheetFragment {
            return LobbySortBottomSheetFragment().apply {
                val arguments = Bundle().apply {
                    putInt(SORT_OPTION, selectedSortOptions.ordinal)
                }

                setArguments(arguments)
            }
        }
    }
}
