/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velrivel.draft.ui.scoring;

class Slot {
}
