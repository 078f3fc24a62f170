/*
 * Screen that shows diagnostics about device location: the system location mode, each location
 * provider with its enabled state, the last known coordinates and the address resolved from them.
 * onCreate wires the support button and the toolbar. onResume and the REFRESH item both rerun init
 * and fetchLocation, so the display updates on returning from the settings screen. fetchLocation
 * stores the location and then starts fetchAddress, and onPause cancels both subscriptions so no
 * result updates the views afterwards.
 */
package com.velrivel.draft.ui.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.support.location.LocationProvider;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.fragments.EmailHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;

public class TroubleshootLocationActivity extends BaseActivity {

    /**
     * Kept so onPause can unsubscribe; onResume and the refresh item reassign them on each fetch.
     */
    private Subscription locationSub;
    private Subscription addressSub;
    /**
     * Set by fetchLocation before fetchAddress runs, since fetchAddress reads this field rather
     * than taking a parameter.
     */
    private Location location;

    // Views
    @BindView(R.id.location_mode) TextView locationMode;

    @BindView(R.id.location_providers_container) LinearLayout locationProviders;

    @BindView(R.id.location_current) TextView currentLocation;
    @BindView(R.id.location_address) TextView currentAddress;
    @BindView(R.id.location_contact_support) TextView contactSupport;

    // Dependencies
    @Inject LocationProvider locationProvider;
    /**
     * Filled by TroubleshootLocationActivity$$InjectAdapter's injectMembers.
     */
    @Inject AddressProvider addressProvider;
    @Inject User user;
    @Inject ConnectivityManager connectivityManager;

    @BindColor(R.color.error_red) int errorRed;
    @BindColor(R.color.green_active) int successGreen;
    @BindColor(R.color.auto_draft) int caution;

    /**
     * The toolbar ids come from the com.velrivel.velrivel R class rather than this package's R.
     */
    @BindView(com.velrivel.velrivel.R.id.toolbar) Toolbar toolbar;
    @BindView(com.velrivel.velrivel.R.id.toolbar_title) TextView title;

    LocationManager locationManager;

    public static Intent newIntent(Context context) {
        return new Intent(context, TroubleshootLocationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_troubleshoot_location);

        // Must be set before init and the support button use it to list providers.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        contactSupport.setOnClickListener(v -> {
            StringBuilder builder = new StringBuilder();

            builder.append("Location Mode:\n")
                    .append(getLocationMode()).append("\n\n")
                    .append("Location Providers:\n");
            for(String provider : locationManager.getAllProviders()) {
                builder.append(provider);
                if(!locationManager.isProviderEnabled(provider)) builder.append(" (disabled)");
                builder.append("\n");
            }
            // The shown location and address text are Base64-encoded from platform-charset bytes;
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
            builder.append("\n\nCurrent Loc:\n").append(Base64.encodeToString(currentLocation.getText().toString().getBytes(), Base64.DEFAULT)).append("\n\n")
                    .append("Current Add:\n").append(Base64.encodeToString(currentAddress.getText().toString().getBytes(), Base64.DEFAULT));


            // The subject includes the username, and the report built above becomes the message
            // body.
            EmailHelper.contactSupport(this, "Troubleshoot location for " + user.getUsername(), builder.toString(), user, addressProvider, connectivityManager);
        });

        init();
        initToolbar();
    }

    private void init() {
        // Location mode
        String mode = getLocationMode();
        locationMode.setText(getLocationMode());
        boolean color = true;
        // mode equals Sensors.HIGH_ACCURACY only when LOCATION_MODE is 3; for example, a value of
        // 2 gives BATTERY SAVING, which is shown red, underlined and clickable.
        if(Sensors.HIGH_ACCURACY.equals(mode)) {
            locationMode.setTextColor(successGreen);
            color = false;
        } else {
            locationMode.setTextColor(errorRed);
        }
        
        if(color) {
            SpannableStringBuilder b = new SpannableStringBuilder(locationMode.getText());
            b.setSpan(new UnderlineSpan(), 0, b.length(), 0);
            locationMode.setText(b);
            // The dialog's positive button opens the system location settings; when the user
            // returns, onResume reruns init and shows the new mode.
            locationMode.setOnClickListener(v ->
                    new MaterialDialog.Builder(this)
                        .title("Please turn on High Accuracy Mode")
                        .positiveText(R.string.enable)
                        .onPositive((dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                        .negativeText(R.string.cancel)
                        .show());
        } else {
            // Needed because init runs again on resume and refresh; without this, a listener set
            // while the mode was lower would remain after switching to high accuracy.
            locationMode.setOnClickListener(null);
        }

        // Location providers
        locationProviders.removeAllViews();
        // The container is emptied first so repeated init calls don't stack rows. The hasNext
        // check puts separators only between entries, so gps plus a disabled network gives "gps,
        // network (disabled)".
        StringBuilder stringBuilder = new StringBuilder();
        for(Iterator<String> iterator = locationManager.getAllProviders().iterator(); iterator.hasNext(); ) {
            String provider = iterator.next();
            stringBuilder.append(provider);
            if(!locationManager.isProviderEnabled(provider)) stringBuilder.append(" (disabled)");
            if(iterator.hasNext()) stringBuilder.append(", ");
        }
        // Wrapping the context applies the settings item style to the new view.
        TextView providersTextView = new TextView(new ContextThemeWrapper(this, R.style.Draft_Settings_Item));
        providersTextView.setText(stringBuilder);
        // Keeps the styled left and bottom padding and sets top and right to zero.
        providersTextView.setPadding(providersTextView.getPaddingLeft(), 0, 0, providersTextView.getPaddingBottom());
        locationProviders.addView(providersTextView);
    }

    private void initToolbar() {
        title.setText("Troubleshoot Location");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.getMenu().add("REFRESH").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both providers are cleared before the views reset and the fetch restarts, so the
                // new fetch runs only after the clear.
                addressProvider.clearAddress();
                locationProvider.clearCache();
                currentLocation.setText("Searching...");
                currentAddress.setText("");
                init();
                fetchLocation();
                return false;
            }
        });
    }

    private void fetchLocation() {
        locationSub = locationProvider.getLastLocation().compose(DraftSchedulers.applySingle()).subscribe(location -> {
            // A result equal to LocationProvider.EMPTY is reported as TIMEOUT in red, and no
            // address lookup follows.
            if(LocationProvider.EMPTY.equals(location)) {
                currentLocation.setText("TIMEOUT");
                currentLocation.setTextColor(errorRed);
            } else {
                // Rounds to four decimals in the default locale, so 40.712776, -74.005974 shows as
                // 40.7128, -74.0060; some locales print a comma as the decimal mark.
                currentLocation.setText(String.format(Locale.getDefault(), "%.4f, %.4f", location.getLatitude(), location.getLongitude()));
                this.location = location;
                fetchAddress();
                currentLocation.setTextColor(successGreen);
            }
        }, error -> {
            currentLocation.setText(error.getMessage());
            currentLocation.setTextColor(errorRed);
        });
    }

    /**
     * Runs after onCreate on first start and on every return to the screen, so the mode, providers
     * and location are rebuilt each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
        fetchLocation();
    }

    private void fetchAddress() {
        currentAddress.setText("Searching...");
        addressSub = addressProvider.fromLocation(location).compose(DraftSchedulers.applySingle())
                .subscribe(address -> {
                    ArrayList<String> list = new ArrayList<>();
                    // getMaxAddressLineIndex() is the index of the last line, so it is inclusive
                    for(int i = 0; i <= address.getMaxAddressLineIndex(); i ++) {
                        list.add(address.getAddressLine(i));
                    }
                    currentAddress.setText(TextUtils.join(", ", list));
                    currentAddress.setTextColor(successGreen);
                }, error -> {
                    currentAddress.setText(error.getMessage());
                    currentAddress.setTextColor(errorRed);
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the fields after unsubscribing lets the next onResume start with no subscription
        // held.
        SubscriptionHelper.unsubscribe(locationSub, addressSub);
        locationSub = null;
        addressSub = null;
    }

    /**
     * Maps the secure LOCATION_MODE setting to a label: 0 OFF, 1 SENSORS ONLY, 2 BATTERY SAVING, 3
     * HIGH ACCURACY. Any other value also gives OFF, and a missing setting gives UNKNOWN. The
     * labels must match the Sensors strings because init compares against them.
     */
    public String getLocationMode() {
        int value;
        try {
            value = Settings.Secure.getInt(getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            return "UNKNOWN";
        }
        switch (value) {
            case 0:
                return "OFF";
            case 1:
                return "SENSORS ONLY";
            case 2:
                return "BATTERY SAVING";
            case 3:
                return "HIGH ACCURACY";
        }
        return "OFF";
    }


    /**
     * String labels that match those returned by getLocationMode, used for comparison in init.
     */
    private static final class Sensors {

        private static final String OFF = "OFF";
        private static final String SENSORS_ONLY = "SENSORS ONLY";
        private static final String BATTERY_SAVING = "BATTERY SAVING";
        private static final String HIGH_ACCURACY = "HIGH ACCURACY";
    }

}
