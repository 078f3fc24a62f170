package com.quaririx.idscan.check;

import java.util.Set;

/**
 * {@link IdImageResultApprover} for duplex card.
 */
public class DuplexCardResultApprover extends IdImageResultApprover {
    private long previousErrorCount;
    private String countryCode;

    /**
     * Class constructor
     *
     * @param countryCode Country code of the current document.
     * @param cardSide    A {@link String} hint on which side of the card the checks passed to this method are being computed against.
     */
    public DuplexCardResultApprover(String countryCode, String cardSide) {
        // Starts with a zero previous error count; cardSide is set after the delegated constructor
        // has run.
        this(0, countryCode);
        this.cardSide = cardSide;
    }

    /**
     * Class constructor.
     */
    DuplexCardResultApprover(long previousErrorCount, String countryCode) {
        super();
        this.previousErrorCount = previousErrorCount;
        this.countryCode = countryCode;
    }

    @Override
    protected boolean isBorderTooSmall(IdImageCheckResult result){
        return result.isBorderTooSmall(IdImageCheckResult.Border.Top)
                || result.isBorderTooSmall(IdImageCheckResult.Border.Right)
                || result.isBorderTooSmall(IdImageCheckResult.Border.Bottom)
                || result.isBorderTooSmall(IdImageCheckResult.Border.Left);
    }

    @Override
    public void removeInvalidFrontErrors(Set<String> errors) {
        // No front errors are removed for duplex cards
    }

}
