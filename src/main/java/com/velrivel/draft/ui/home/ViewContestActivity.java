package com.velrivel.draft.ui.home;

import com.velrivel.draft.ui.BaseActivity;

/**
 * Listed in DraftModule's injects; nothing in the app starts it.
 */
public class ViewContestActivity extends BaseActivity {
}
