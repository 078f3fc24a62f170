/*
 * Hosts either the settings screen or the contact-support screen in one activity. The two start
 * helpers differ only in the "contact_support" extra, which `onCreate` reads to choose the
 * fragment.
 */
package com.velrivel.draft.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.fragments.ContactSupportFragment;
import com.velrivel.draft.ui.fragments.SettingsFragment;

public class SettingsActivity extends BaseActivity {

	public static void start(Context context) {
		startActivity(context, new Intent(context, SettingsActivity.class));
	}

	public static void startContactSupport(Context context) {
		startActivity(context, new Intent(context, SettingsActivity.class).putExtra("contact_support", true));
	}

	/**
	 * The slide-up transition is applied only when the caller is an Activity.
	 */
	private static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(
					R.anim.activity_slide_in_up, R.anim.activity_fade_out_40);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);

		// On recreation the fragment manager restores the earlier fragment, so one is added only
		// on first creation.
		if (savedInstanceState == null) {
			BaseFragment settingsFragment = !getIntent().getBooleanExtra("contact_support", false) ?
					SettingsFragment.newInstance() : new ContactSupportFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(com.velrivel.velrivel.R.id.fragment_container, settingsFragment, SettingsFragment.TAG)
					.commit();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Slides down, reversing the slide-up used on start.
		overridePendingTransition(R.anim.activity_fade_in_40, R.anim.activity_slide_out_down);
	}
}
