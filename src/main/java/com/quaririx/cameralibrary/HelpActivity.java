/*
 * Shows the help layout and finishes itself on back press instead of running the default back
 * handling.
 */
package com.quaririx.cameralibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
