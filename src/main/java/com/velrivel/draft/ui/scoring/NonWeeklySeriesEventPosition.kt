/*
 * Positions of rows in a series event list, with SUMMARY first at ordinal 0.
 */
package com.velrivel.draft.ui.scoring

enum class NonWeeklySeriesEventPosition {
    SUMMARY, DAILY
}
