package com.quaririx.idscan.check;

import java.util.Set;

/**
 * Base of the approvers that judge the {@link IdImageCheckResult} of one document type.
 */
public abstract class IdImageResultApprover {

    /**
     * A hint on which side of the document the checks are computed against, "front" or "back".
     */
    protected String cardSide;

    /**
     * @return {@code true} if the document is too close to the image edges for this document
     * type.
     */
    protected abstract boolean isBorderTooSmall(IdImageCheckResult result);

    /**
     * Removes from {@code errors} the errors that do not apply to the front of this document type.
     */
    public abstract void removeInvalidFrontErrors(Set<String> errors);
}
