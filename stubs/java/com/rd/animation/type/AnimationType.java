// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here serves.
package com.rd.animation.type;

/**
 * How the selection moves between dots. The stand-in view draws COLOR as a colour blend, SCALE as
 * a colour blend with unselected dots shrunk, NONE as a jump, and treats the others as COLOR.
 */
public enum AnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP
}
