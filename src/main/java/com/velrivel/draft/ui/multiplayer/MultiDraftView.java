/*
 * Contract a caller uses to install a list adapter and layout manager, rotate an arrow by a given
 * angle and obtain a Context.
 */
package com.velrivel.draft.ui.multiplayer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public interface MultiDraftView {
    void rotateArrow(float degrees);
    void setAdapter(MultiDraftBarAdapter adapter);
    void setLayoutManager(LinearLayoutManager linearLayoutManager);
    Context context();
}
