package com.velrivel.draft.ui;

/**
 * Listed in DraftModule's injects; nothing in the app starts it.
 */
public class DraftInfoActivity extends BaseActivity {
}
