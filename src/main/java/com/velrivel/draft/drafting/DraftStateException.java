package com.velrivel.draft.drafting;

/**
 * Raised when a live pick does not follow the picks already applied to the draft, so the draft has
 * to be fetched again.
 */
public class DraftStateException extends RuntimeException {
}
