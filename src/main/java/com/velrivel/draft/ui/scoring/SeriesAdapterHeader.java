/*
 * Wraps the header text at the top of the series list, with value equality on that text.
 */
package com.velrivel.draft.ui.scoring;

public class SeriesAdapterHeader {
    public String header;

    public SeriesAdapterHeader(String header) {
        this.header = header;
    }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SeriesAdapterHeader)) return false;

            SeriesAdapterHeader that = (SeriesAdapterHeader) o;

            // Two wrappers whose text is equal, or both null, compare equal.
            return header != null ? header.equals(that.header) : that.header == null;
        }

        @Override public int hashCode() {
            // Null text hashes to 0, consistent with equals treating two null headers as equal.
            return header != null ? header.hashCode() : 0;
        }

}
