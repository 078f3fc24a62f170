/*
 * RecyclerView item decoration that pads every item on its right by a fixed pixel amount, leaving
 * the other sides as passed in.
 */
package com.velrivel.draft.ui.decorator

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class LeftRightOffsetDecoration(val rightOffset: Int) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?,
								state: RecyclerView.State?) {
		outRect?.right = rightOffset
	}
}
