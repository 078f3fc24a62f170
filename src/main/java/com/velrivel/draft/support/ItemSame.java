package com.velrivel.draft.support;

/**
 * Tells whether an item is the same as another and whether its contents are the same.
 *
 */

public interface ItemSame<T> {

    /**
     * Returns <code>true</code> if this instance represents the same
     * object as <code>other</code>.
     *
     * @param other  the object to be compared with this instance.
     * @return <code>boolean</code>
     */
    boolean sameAs(T other);

    /**
     * Returns <code>true</code> if the contents of this instance are equal to
     * the contents of <code>other</code>.
     *
     * @param other  the object to be compared with this instance.
     * @return <code>boolean</code>
     */
    boolean contentsSameAs(T other);
}
