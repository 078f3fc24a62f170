/*
 * Cell model for the payout grid: display text, a text appearance style resource, and a Gravity
 * bit mask naming the edges that get a border. It has no setters, and toString returns the text.
 */
package com.velrivel.draft.ui.tournaments;

class PayoutItem {
    private String text;
    private int styleId;
    /**
     * Gravity flags combined with |, such as TOP | BOTTOM | LEFT; PayoutItemView tests each edge
     * bit on its own.
     */
    private int borderGravity;

    public PayoutItem(String text, int styleId, int borderGravity) {
        this.text = text;
        this.styleId = styleId;
        this.borderGravity = borderGravity;
    }

    public String getText() {
        return text;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getBorderGravity() {
        return borderGravity;
    }

    @Override
    public String toString() {
        return text;
    }
}
