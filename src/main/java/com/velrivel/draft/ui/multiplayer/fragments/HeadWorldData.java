/*
 * Wraps the per-roster row list, which createHeadWorldData leaves null when no draft is in
 * progress.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import java.util.List;

public class HeadWorldData {
    public List<HeadWorldItemData> itemData;
}
