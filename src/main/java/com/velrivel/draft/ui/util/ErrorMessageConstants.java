/*
 * Format template for reporting a draft's id, roster size and state.
 */
package com.velrivel.draft.ui.util;

public class ErrorMessageConstants {
    public static final String NULL_DRAFT_ROSTERS = "Draft Id: %s \nDraft rosters size: %s \nDraft State: %s";
}
