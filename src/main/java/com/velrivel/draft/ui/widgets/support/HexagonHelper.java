/*
 * Writes a closed hexagon, with one vertex at the top and one at the bottom, into a
 * caller-supplied Path. The shape is inset by half the stroke so the outline fits inside a
 * sizeFull square.
 */
package com.velrivel.draft.ui.widgets.support;

import android.graphics.Path;

public class HexagonHelper {

    public static void buildHexagonPath(Path path, int sizeFull, int innerStroke) {
        int fullHalf = sizeFull / 2;
        int stroke = innerStroke / 2;

        int diff = sizeFull - innerStroke;
        int quarterDiff = diff / 4;
        int halfDiff = diff / 2;

        // 0.866 is √3/2, the half-width of a regular hexagon with side halfDiff. For example,
        // sizeFull 100 and innerStroke 10 give stroke 5, quarterDiff 22, halfDiff 45 and offset
        // 38, so the vertices are (50,5), (12,27), (12,72), (50,95), (88,72) and (88,27).
        int initialOffset = (int)((float)halfDiff * .866025403f);


        // Clears earlier contours so the same Path can be rebuilt on each call.
        path.rewind();

        // Top
        path.moveTo(fullHalf, stroke);
        // Left top
        path.lineTo(fullHalf - initialOffset, stroke + quarterDiff);
        // Left bottom
        path.lineTo(fullHalf - initialOffset, stroke + quarterDiff + halfDiff);
        // Bottom
        path.lineTo(fullHalf, (sizeFull - stroke));
        // Right bottom
        path.lineTo(fullHalf + initialOffset, quarterDiff + halfDiff + stroke);
        // Right top
        path.lineTo(fullHalf + initialOffset, quarterDiff + stroke);
        path.close();
    }
}
