/*
 * Shows a single draft, either as a multiplayer stats screen or as a single-draft info screen.
 * Static helpers build launch intents that carry the draft id and display flags as extras.
 * `onCreate` creates an activity-scoped object graph, then takes the draft from cache or fetches
 * it before adding the matching fragment. `getSystemService` hands that graph out. `onDestroy`
 * drops the graph and cancels any fetch still running. Back presses go first to the fragment.
 */
package com.velrivel.draft.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ErrorHandlingUtils;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SnackbarHelper;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.notifications.PushNotificationHandler;
import com.velrivel.draft.ui.fragments.DraftInfoFragment;
import com.velrivel.draft.ui.scoring.StatsContainerData;
import com.velrivel.draft.ui.scoring.StatsContainerFragment;

import dagger.ObjectGraph;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class PostDraftContainerActivity extends BaseActivity implements PushNotificationHandler {

	/**
	 * Null until the cache or the fetch supplies it; while it is null, `handlesNotification`
	 * returns false.
	 */
	private Draft draft;
	String draftId;
	/**
	 * Set only when the cache misses; `onDestroy` cancels it so a late response cannot add a
	 * fragment.
	 */
	private Subscription fetchSub;
	private ObjectGraph activityGraph;

	public static final String LAUNCH_INVITE_ARGUMENT = "launch_invite";
	/**
	 * Extra keys read in `onCreate` and `setupWithFragment`: a missing SHOW_DRAFT_ANOTHER defaults
	 * to true, and a missing SHOW_RECAP, HIDE_RECAP or DRAFT_SERIES_KEY defaults to false.
	 */
	public static final String TIME_WINDOW_KEY = "time_window_id";
	public static final String SHOW_RECAP = "show_recap";
	public static final String HIDE_RECAP = "hide_recap";
	public static final String DRAFT_ARGUMENT = "draft_argument";
	public static final String SHOW_DRAFT_ANOTHER = "show_draft_another";
	public static final String DRAFT_SERIES_KEY = "is_draft_series";

	@Inject
	DraftsDataManager draftsDataManager;
	@Inject
	DraftBuild draftBuild;
	@Inject
	DraftHelper draftHelper;
	/**
	 * Either created in `setupWithFragment` or found again in the fragment manager after
	 * recreation; `onBackPressed` depends on it.
	 */
	Fragment picksOverviewFragment;

	public PostDraftContainerActivity() {
	}

	/**
	 * The slide transition is applied only when the caller is an Activity, since other contexts
	 * have no transition to override.
	 */
	public static void startActivity(Context context, String draftId) {
		context.startActivity(getIntent(context, draftId));
		if (context instanceof Activity)
			((Activity) context).overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_fade_out_40);
	}

	public static void startActivityPostDraft(Context context, String draftId) {
		context.startActivity(getPostDraftShowRecapIntent(context, draftId));
		if (context instanceof Activity)
			((Activity) context).overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_fade_out_40);
	}

	/**
	 * Builds its intent directly instead of through `getIntent`, so it carries no new-task flag;
	 * the result returns under request code 1051.
	 */
	public static void startActivityForResult(Activity activity, String draftId) {
		Intent intent = new Intent(activity, PostDraftContainerActivity.class);
		intent.putExtra(DRAFT_ARGUMENT, draftId);
		activity.startActivityForResult(intent, 1051);
	}

	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, PostDraftContainerActivity.class);
		// The new-task flag allows starting from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent getIntent(Context context, String draftId) {
		Intent intent = getIntent(context);
		intent.putExtra(DRAFT_ARGUMENT, draftId);
		return intent;
	}

	public static Intent getIntentNoDraftAnother(Context context, String draftId) {
		Intent intent = getIntent(context);
		intent.putExtra(DRAFT_ARGUMENT, draftId);
		// `setupWithFragment` reads this as false, which hides the draft-another option: the
		// multiplayer path passes `!false` = true to `setHideDraftAnother`.
		intent.putExtra(SHOW_DRAFT_ANOTHER, false);
		return intent;
	}

	public static Intent getPostDraftShowRecapIntent(final Context context, final String draftId) {
		return PostDraftContainerActivity.getIntent(context, draftId).putExtra(PostDraftContainerActivity.SHOW_RECAP, true);
	}

	public static Intent getIntent(final Context context, final String draftId, final String timeWindowId,
	                               final boolean isSeries, final boolean shouldHideRecap) {
		return PostDraftContainerActivity.getIntent(context, draftId)
				.putExtra(PostDraftContainerActivity.DRAFT_SERIES_KEY, isSeries)
				.putExtra(PostDraftContainerActivity.TIME_WINDOW_KEY, timeWindowId)
				.putExtra(PostDraftContainerActivity.HIDE_RECAP, shouldHideRecap);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before `super.onCreate`, so the graph is already there if `getSystemService` is
		// asked for it during the base setup.
		activityGraph = Injector.obtain(getApplicationContext()).plus(new PostDraftActivityModule(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		draftId = getIntent().getStringExtra(DRAFT_ARGUMENT);
		// `draftsDataManager` must already be injected at this point; the cache may return null.
		draft = draftsDataManager.loadCachedDraft(draftId);
		final boolean isSeries = getIntent().getBooleanExtra(DRAFT_SERIES_KEY, false);

		//if there isn't a cached draft, go ahead and fetch it
		if (draft == null) {
			SnackbarHelper.INSTANCE.showShortSnackBarWhiteText(findViewById(com.velrivel.velrivel.R.id.fragment_container),
					getString(R.string.loading));
			// On success the fetched draft replaces the null field and the fragment is added; on
			// failure the error is logged and the activity closes.
			fetchSub = draftsDataManager.getDraft(draftId)
					.compose(ErrorHandlingUtils.Companion.observableOnError())
					.subscribe(response -> {
						draft = response.getDraft();
						setupWithFragment(isSeries);
					}, e -> {
						Crashlytics.log("Unable to fetch draft " + draftId + " from stats container");
						Timber.e(e);
						finish();
					});
		} else {
			// After recreation the fragment manager has already restored the fragment, so adding
			// another would stack a duplicate; only the reference is recovered.
			if (savedInstanceState == null) {
				setupWithFragment(isSeries);
			} else {
				picksOverviewFragment = getSupportFragmentManager().findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
			}
		}
	}

	private void setupWithFragment(boolean isSeries) {
		// Takes the id from the loaded draft itself, not from the intent extra.
		draftId = draft.getId();
		Crashlytics.setString("last_draft_id", draftId);
		boolean isWinning = getIntent().getBooleanExtra(SHOW_RECAP, false);
		boolean showDraftAnother = getIntent().getBooleanExtra(SHOW_DRAFT_ANOTHER, true);
		// Multiplayer drafts get a stats fragment built only from ids and intent flags; other
		// drafts get the Draft object directly.
		if (draft.isMultiplayer()) {
			picksOverviewFragment = StatsContainerFragment.newInstance(
					new StatsContainerData.Builder()
							.setDraftId(draftId)
							.setSeries(isSeries)
							.setTimeWindowId(getIntent().getStringExtra(TIME_WINDOW_KEY))
							.setHideDraftAnother(!showDraftAnother)
							.setHideDraftRecap(getIntent().getBooleanExtra(HIDE_RECAP, false))
							.build(), isWinning);
		} else {
			picksOverviewFragment = DraftInfoFragment.newInstance(draft, isWinning, showDraftAnother);
		}

		// The fragment's simple class name serves as its tag.
		getSupportFragmentManager().beginTransaction().add(com.velrivel.velrivel.R.id.fragment_container, picksOverviewFragment,
				picksOverviewFragment.getClass().getSimpleName()).commit();
	}

	@Override
	public boolean handlesNotification(PushNotification pushNotification) {
		// Both sides are null-checked, and a notification matches only when its draft id equals
		// the loaded draft's id.
		return draft != null && pushNotification != null && draft.getId().equals(pushNotification.getDraftId());
	}

	@Override
	public void onBackPressed() {
		// The fragment returns true when it has consumed the press; only otherwise does the
		// default back action run.
		if (picksOverviewFragment instanceof OnBackPressedListener) {
			OnBackPressedListener listener = (OnBackPressedListener) picksOverviewFragment;
			if (!listener.onBackPressed()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public Object getSystemService(String name) {
		// Callers that ask for the injector service get the activity-scoped graph instead of a
		// system service.
		if (Injector.matches(name)) {
			return activityGraph;
		}
		return super.getSystemService(name);
	}

	@Override
	protected void onDestroy() {
		activityGraph = null;
		// Unsubscribing here stops the fetch callback from calling `setupWithFragment` or `finish`
		// on a destroyed activity.
		SubscriptionHelper.unsubscribe(fetchSub);
		fetchSub = null;
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// The fade-in and slide-out pair reverses the slide-in and fade-out used by the start
		// helpers.
		overridePendingTransition(R.anim.activity_fade_in_40, R.anim.activity_slide_out_right);
	}

	/**
	 * Parcelable holder for one string; it is written and read as a single field.
	 */
	public static class Invite implements Parcelable {
		private String invitesSent;

		public static final Creator<Invite> CREATOR = new Creator<Invite>() {
			@Override
			public Invite createFromParcel(Parcel in) {
				return new Invite(in);
			}

			@Override
			public Invite[] newArray(int size) {
				return new Invite[size];
			}
		};

		/**
		 * Reads must follow the same order as `writeToParcel`, which writes only this string.
		 */
		protected Invite(Parcel in) {
			invitesSent = in.readString();
		}

		public Invite(String invitesSent) {
			this.invitesSent = invitesSent;
		}

		public String getInvitesSent() {
			return invitesSent;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(invitesSent);
		}
	}

}
