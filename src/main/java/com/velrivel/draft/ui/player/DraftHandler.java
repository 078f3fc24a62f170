/*
 * Callback an ancestor view implements to receive button error messages.
 */
package com.velrivel.draft.ui.player;

interface DraftHandler {
    void onError(String errorMessage);
}
