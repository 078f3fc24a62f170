/*
 * Builds and shows snackbars whose message is tinted with a given color, falling back to a generic
 * message when the text is null.
 */
package com.velrivel.draft.support

import android.graphics.Color
import android.support.design.widget.Snackbar
import android.view.View

object SnackbarHelper{

    private fun getErrorSnackbar(rootView: View, errorText: String?, textColor: Int): Snackbar =
            Snackbar.make(rootView, TextHelper.colorText(errorText ?: "Oops! Something went wrong", textColor),
                    Snackbar.LENGTH_LONG)

    fun showErrorSnackbar(rootView: View, errorText: String?, textColor: Int) {
        getErrorSnackbar(rootView,errorText, textColor).show()
    }

    /**
     * textColor is a color string parsed by Color.parseColor and defaults to white, unlike the
     * long snackbar, which takes a resolved color int.
     */
    private fun getShortSnackbar(rootView: View, errorText: String?, textColor: String = "#FFFFFF"): Snackbar =
            Snackbar.make(rootView,
                    TextHelper.colorText(errorText ?: "Oops! Something went wrong", Color.parseColor(textColor)),
                    Snackbar.LENGTH_SHORT)


    fun showShortSnackBarWhiteText(rootView: View, errorText: String?) {
        getShortSnackbar(rootView, errorText).show()
    }
}
