/*
 * Support screen that inflates its layout and sets up a toolbar with a back arrow and a balance
 * action view. The contact support button opens a dialog offering either the FAQ in a custom tab
 * or an email to support. The complaint, parental controls, close account and dependent limits
 * buttons each send an email with a matching subject, and two buttons open the dialer with a fixed
 * number. The injected user, address provider and connectivity manager feed account and device
 * details into these messages.
 */
package com.velrivel.draft.ui.fragments;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;

import javax.inject.Inject;

public class ContactSupportFragment extends BaseFragment
{
    // region Dependencies

    @Inject
    AddressProvider addressProvider;
    @Inject
    ISessionManager sessionManager;
    @Inject
    User user;
    @Inject
    ConnectivityManager connectivityManager;

    // endregion

    int paddingRight;

    /**
     * BaseFragment.onViewCreated binds these through ButterKnife, so they are null before then and
     * after onDestroyView.
     */
    @BindView(R.id.contact_support) View contactSupport;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_contact_support, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // The superclass call binds the views and injects the dependencies, so initToolbar and the
        // click handlers can rely on them only after it.
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }

    @OnClick(R.id.contact_support)
    void onContactSupport()
    {
        // The dialog is shown directly rather than stored in the inherited dialog field, so
        // BaseFragment.onDestroyView does not destroy it.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.contact_support_modal_title)
                .content(R.string.contact_support_modal_description)
                .positiveText(R.string.contact_support_view_faq)
                .negativeText(R.string.contact_support)
                .onPositive((materialDialog, dialogAction) ->
                {
                    CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse("https://support.example/faq/deposit-faq"));
                })
                .onNegative((materialDialog, dialogAction) ->
                {
                    // This path takes the user from the session manager rather than the injected
                    // user field, and passes null for the two arguments after the context.
                    EmailHelper.contactSupport(getContext(), null, null, sessionManager.getUser(), addressProvider, connectivityManager);
                })
                .show();
    }

    void onSMSSupport() {
        // SENDTO with an sms URI opens a messaging app addressed to the fixed number, with the
        // body prefilled with device information and a blank line.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", "2125550143", null));
        smsIntent.putExtra("sms_body", DraftBuild.generateDeviceInformationText(user.getUsername(), addressProvider, connectivityManager) + "\n\n");
        startActivity(smsIntent);
    }

    @OnClick(R.id.contact_support_file_a_complaint)
    void fileAComplaint()
    {
        // The subject is the complaint string formatted with the username, and the next two
        // buttons follow the same pattern.
        EmailHelper.contactSupport(this, getString(R.string.contact_support_file_a_complaint_subject, user.getUsername()), user, addressProvider, connectivityManager);
    }

    @OnClick(R.id.contact_support_parental_controls)
    void parentalControls()
    {
        EmailHelper.contactSupport(this, getString(R.string.contact_support_parental_controls_subject, user.getUsername()), user, addressProvider, connectivityManager);
    }

    @OnClick(R.id.contact_support_close_account)
    void closeAccount()
    {
        EmailHelper.contactSupport(this, getString(R.string.contact_support_close_account_subject, user.getUsername()), user, addressProvider, connectivityManager);
    }

    @OnClick(R.id.contact_support_set_dependent_limits)
    void setDependentLimits()
    {
        // Unlike the other email subjects, this one is formatted without the username.
        EmailHelper.contactSupport(this, getString(R.string.contact_support_set_dependent_limits_subject), user, addressProvider, connectivityManager);
    }

    @OnClick(R.id.contact_support_in_state)
    void contactSupportByPhone()
    {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call, so no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        Uri phNumUri = Uri.parse("tel:2125550187");
        callIntent.setData(phNumUri);
        startActivity(callIntent);
    }

    @OnClick(R.id.contact_support_out_state)
    void contactGamingCenterByPhone()
    {
        // Same dialer flow as contactSupportByPhone, with a different number.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        Uri phNumUri = Uri.parse("tel:8005224700");
        callIntent.setData(phNumUri);
        startActivity(callIntent);
    }

    private void initToolbar()
    {
        // The title is upper-cased using the default locale.
        toolbarTitle.setText(this.getString(R.string.contact_support).toUpperCase());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v ->
        {
            // The back arrow hands off to the activity's back handling instead of removing the
            // fragment itself.
            getActivity().onBackPressed();
        });

        // toolbar menu - balance
        View actionView = LayoutInflater.from(getActivity()).inflate(R.layout.action_view_balance_no_merge, toolbar, false);
        // The inflated left, top and bottom padding is kept, and only the right side is replaced
        // with paddingRight.
        actionView.setPadding(actionView.getPaddingLeft(), actionView.getPaddingTop(), paddingRight, actionView.getPaddingBottom());

        // SHOW_AS_ACTION_IF_ROOM puts the balance view in the toolbar only when there is space;
        // otherwise it moves to the overflow menu.
        toolbar.getMenu().add(Menu.NONE, R.id.menu_user_balance, Menu.NONE, R.string.menu_user_balance)
                .setActionView(actionView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
}
