/*
 * Shows the signed-in user's profile (balance, bonus cash, tickets, winnings, avatar, follower
 * counts) and sends taps to the deposit, withdraw, settings, followers, rules, transaction history
 * and account merge screens. Dependencies are injected into the lateinit fields before the view is
 * created. onViewCreated builds a ProfileFragmentPresenter from several of them, and this fragment
 * acts as its view, receiving stats, money, social, referral and error callbacks. The avatar flow
 * runs from onAvatarClicked through a chooser dialog to a gallery pick or camera capture, back
 * through onActivityResult, and into uploadPhoto, which turns the image into a RequestBody for the
 * presenter. Opening the camera first needs the CAMERA permission, requested under code 150.
 */
package com.velrivel.draft.ui.profile

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.api.Api
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.Statistics
import com.velrivel.draft.models.User
import com.velrivel.draft.support.BitmapTransformer
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftBuild
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.PermissionUtil
import com.velrivel.draft.support.SnackbarHelper
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.notifications.PushNotificationManager
import com.velrivel.draft.ui.SettingsActivity
import com.velrivel.draft.ui.TicketsActivity
import com.velrivel.draft.ui.WithdrawActivity
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity
import com.velrivel.draft.ui.deposit.DepositMoneyActivity
import com.velrivel.draft.ui.following.FollowersActivity
import com.velrivel.draft.ui.following.FollowersManager
import com.velrivel.draft.ui.following.FollowersTabLayout
import com.velrivel.draft.ui.following.InviteData
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper

import java.io.FileNotFoundException
import java.io.InputStream

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_profile.*

import okhttp3.RequestBody

import timber.log.Timber

/**
 * Works with ProfileFragmentPresenter through the ProfileFragmentView interface; presenter stays
 * null until onViewCreated, so every call to it goes through ?. and is skipped before then.
 */
class ProfileFragment : BaseFragment(), ProfileFragmentView {

    /**
     * Set by ProfileFragment$$InjectAdapter.injectMembers; reading any of these before injection
     * throws UninitializedPropertyAccessException. sessionManager is also read from
     * SignOutClickListener, so these fields are not private.
     */
    @Inject lateinit var api: Api
    @Inject lateinit var user: User
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var sessionManager: ISessionManager
    @Inject lateinit var contentResolver: ContentResolver
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var bitmapTransformer: BitmapTransformer
    @Inject lateinit var permissionUtil: PermissionUtil
    @Inject lateinit var draftBuild: DraftBuild
    @Inject lateinit var followersManager: FollowersManager
    @Inject lateinit var pushNotificationManager: PushNotificationManager
    @Inject lateinit var draftsDataManager: DraftsDataManager

    /**
     * Built on the first avatar tap and reused on later taps; onDestroyView destroys and nulls it
     * so the next view builds a fresh one.
     */
    private var changeAvatarDialog: MaterialDialog? = null
    private var presenter: ProfileFragmentPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is made for each view, after the views exist, because its callbacks
        // write straight into them.
        presenter = ProfileFragmentPresenter(this, user, sessionManager, draftsDataManager, followersManager, pushNotificationManager)
        inflateToolbar()
        // Passing null fills balance, bonus, title, avatar and ticket count from the injected
        // user, but leaves winnings and draft count untouched until statistics arrive.
        updateUserAndStats(null)
        setupSignOut()
        setupAvatar()
        setupSocialContainer()
        setupMoneyActions()
        setupScrollingListActions()
        // Called last so any callback the presenter fires already finds every listener and text
        // field set up.
        presenter?.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        // When the id checked here is non-null, the account merge row is hidden and the username
        // text is refreshed before the presenter resumes.
        if (user.fanduelId != null) {
            profile_account_merge.visibility = View.GONE
            profile_username.text = user.username
        }
        presenter?.onResume()
    }

    override fun onDestroyView() {
        // The presenter is told first, while the views still exist.
        presenter?.onDestroy()
        // Removing listeners means the views no longer hold lambdas that capture this fragment.
        toolbar.setOnMenuItemClickListener(null)
        toolbar.setNavigationOnClickListener(null)
        profile_deposit_money.setOnClickListener(null)
        profile_withdraw_money.setOnClickListener(null)
        profile_avatar.setOnClickListener(null)
        // The dialog's click listeners capture this fragment; destroying it and setting the field
        // to null makes onAvatarClicked rebuild it for the next view.
        DialogHelper.destroy(changeAvatarDialog)
        changeAvatarDialog = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Camera results carry a small Bitmap under the "data" extra, and gallery results carry a
        // content Uri in data. Any other request code, or a result that isn't RESULT_OK, goes to
        // the superclass.
        if (requestCode == REQUEST_IMAGE_CAPTURE && Activity.RESULT_OK == resultCode) {
            // Capture Image for Avatar
            val image = data?.extras?.get("data")
            // The cast picks the Bitmap overload of uploadPhoto, which skips the ContentResolver.
            uploadPhoto(image as Bitmap)
        } else if (requestCode == REQUEST_IMAGE_PICKER && Activity.RESULT_OK == resultCode) {
            // User chose an avatar from the gallery
            val data1 = data?.data
            // Picks the Uri overload, which decodes through the ContentResolver and shows a toast
            // if the file can't be opened.
            uploadPhoto(data1)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 150 is the same code passed to requestPermissions from the avatar dialog and from the
        // retry button below.
        if (requestCode == 150) {
            // If a rationale should be shown, offer a retry dialog. Otherwise, if the permission
            // is now granted, go straight to the camera. A denial with no rationale does nothing.
            if (permissionUtil.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.CAMERA)) {
                if (activity == null) return
                MaterialDialog.Builder(activity!!)
                              .title(R.string.camera_permission_denied_title)
                              .content(R.string.camera_permission_denied_content)
                              .positiveText(R.string.re_try)
                              .negativeText(R.string.cancel)
                              .onPositive { _, _ ->
                                  requestPermissions(arrayOf(Manifest.permission.CAMERA), 150)
                              }
                              .build()
                              .show()
            } else if (permissionUtil.checkSelfPermissionGranted(activity, Manifest.permission.CAMERA)) {
                // The chooser dialog is passed so it is dismissed before the camera opens.
                startImageCapture(changeAvatarDialog)
            }
        }
    }

    private fun inflateToolbar() {
        toolbar.inflateMenu(R.menu.menu_with_settings)
        // Returning true marks the settings item as handled; every other item returns false and
        // falls back to default handling.
        toolbar.setOnMenuItemClickListener{ item ->
            when (item.itemId) {
                R.id.menu_item_settings -> {
                    SettingsActivity.start(activity)
                    true
                }
                else -> false
            }
        }
    }

    private fun setupScrollingListActions() {
        profile_view_rules.setOnClickListener{ onRulesClicked() }
        profile_account_merge.setOnClickListener{ onAccountMergeClicked() }
        profile_transaction_history.setOnClickListener{ onTransactionHistoryClicked() }
        profile_bonus_container.setOnClickListener{ onBonusCashClicked() }
    }

    private fun setupSignOut() {
        // A separate listener class holds this fragment so it can reach sessionManager and the
        // activity when tapped.
        profile_sign_out.setOnClickListener(SignOutClickListener(this))
    }

    private fun setupSocialContainer() {
        profile_username.text = user.username
        profile_name.text = user.fullName
        val primaryColor = ResourcesCompat.getColor(resources, R.color.primary, null)
        profile_add_social_icon.init(primaryColor)
        profile_add_social_icon.select(true, primaryColor, 0)
        // Add social opens the suggested tab. The follower and following counts are made tappable
        // through their parent containers, so the whole tile opens the matching tab.
        profile_add_social.setOnClickListener{ onAddSocialClicked() }
        (profile_followers.parent as ViewGroup).setOnClickListener{ onFollowersClicked() }
        (profile_following.parent as ViewGroup).setOnClickListener{ onFollowingClicked() }
    }

    private fun setupAvatar() {
        profile_avatar.setOnClickListener{ onAvatarClicked() }
        // The edit badge shows only when avatarUrl is null or empty.
        if (TextUtils.isEmpty(user.avatarUrl)) {
            profile_avatar_edit.visibility = View.VISIBLE
        } else {
            profile_avatar_edit.visibility = View.GONE
        }
    }

    override fun showError(formattedMessage: String) {
        SnackbarHelper.showErrorSnackbar(
            profile_user_container, formattedMessage, ResourcesCompat.getColor(
                resources, R.color.white, null))
    }

    /**
     * A null promotion leaves the tile as it is; hiding it is the separate hideReferralTile call.
     */
    override fun setUpReferralTile(referral: Promotion?) {
        referral?.let { profile_refer_a_friend.setUpFromPromo(referral) }
    }

    override fun hideReferralTile() {
        profile_refer_a_friend.visibility = View.GONE
    }

    override fun updateSocialText(followers: String, following: String) {
        profile_followers.text = followers
        profile_following.text = following
    }

    /**
     * Values arrive already formatted, so a zero bonus is found by string comparison with
     * CashFormatter.currency(0.0). A bonusCash equal to that formatted zero hides the tile, and
     * any other string, including null, shows it.
     */
    override fun updateMoneyText(cash: String?, bonusCash: String?) {
        profile_balance.text = cash
        profile_balance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        profile_bonus_cash.text = bonusCash
        if (bonusCash != CashFormatter.currency(0.0)) {
            profile_bonus_container.visibility = View.VISIBLE
        } else {
            profile_bonus_container.visibility = View.GONE
        }
    }

    override fun updateUserAndStats(statistics: Statistics?) {
        profile_balance.text = CashFormatter.currency(user.cash)

        // Here the raw double is checked, so only an exact 0.0 hides the bonus tile; a negative or
        // very small amount still shows it.
        if (user.bonusCash != 0.0) {
            profile_bonus_cash.text = CashFormatter.currency(user.bonusCash)
            profile_bonus_container.visibility = View.VISIBLE
        } else {
            profile_bonus_container.visibility = View.GONE
        }

        toolbar.title = user.username

        profile_avatar.setHeadshot(user)

        profile_number_of_tickets.text = user.ticketCount.toString()
        // Winnings and draft count change only when statistics are given; a null call keeps
        // whatever was shown before.
        statistics?.let {
            profile_winnings.text = CashFormatter.currency(statistics.winnings)
            profile_number_of_drafts.text = statistics.totalContests.toString()
        }
    }

    private fun setupMoneyActions() {
        profile_deposit_money.setOnClickListener{ onDepositMoneyClicked() }
        profile_withdraw_money.setOnClickListener{ onWithdrawMoneyClicked() }
        profile_settings.setOnClickListener{ onSettingsCLicked() }
        // The settings row and the toolbar settings item both open SettingsActivity.
        profile_number_of_tickets_container.setOnClickListener { startActivity(TicketsActivity.newInstance(activity)) }
    }

    private fun uploadPhoto(imageUri: Uri?) {
        // Attempt to decode the data from the result URI
        val transformedImageData = transformUriToByteArray(imageUri)
        // Null means the Uri could not be opened; the user sees a short toast and nothing is
        // uploaded.
        if (transformedImageData != null) {
            presenter?.uploadPhoto(transformedImageData)
        } else {
            Toast.makeText(activity, R.string.profile_file_not_found_message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun uploadPhoto(image: Bitmap) {
        presenter?.uploadPhoto(bitmapTransformer.transform(image))
    }

    /**
     * Only FileNotFoundException is caught and mapped to null, and every other exception
     * propagates. The decoded Bitmap goes to bitmapTransformer, which produces the RequestBody
     * handed to the presenter.
     */
    private fun transformUriToByteArray(imageUri: Uri?): RequestBody? {
        //open an input stream to our image
        val imageStream: InputStream?
        try {
            imageStream = contentResolver.openInputStream(imageUri)
        } catch (ex: FileNotFoundException) {
            Timber.e(ex, "Error couldn't find file for uri: %s", imageUri)
            return null
        }

        val selectedImage = BitmapFactory.decodeStream(imageStream)
        return bitmapTransformer.transform(selectedImage)
    }

    /**
     * The chooser is dismissed before launching; the picked image comes back to onActivityResult
     * under REQUEST_IMAGE_PICKER.
     */
    private fun startImagePicker(dialog: MaterialDialog?) {
        dialog?.dismiss()
        val pickIntent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickIntent, REQUEST_IMAGE_PICKER)
    }

    private fun startImageCapture(dialog: MaterialDialog?) {
        dialog?.dismiss()
        // No output Uri is put on the intent, so the camera app returns only the small Bitmap that
        // onActivityResult reads from the "data" extra.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
    }

    private fun onAvatarClicked() {
        // The dialog and its click wiring are built only once; later taps just show the cached
        // instance.
        if (changeAvatarDialog == null) {
            // Without an activity the dialog can't be built, so the tap is ignored.
            if (activity == null) {
                return
            }

            changeAvatarDialog = MaterialDialog.Builder(activity!!)
                    .title(R.string.profile_change_avatar_title)
                    .customView(R.layout.dialog_change_avatar_chooser, false)
                    .build()

            val customView = changeAvatarDialog?.customView
            // Both chooser rows must exist in dialog_change_avatar_chooser; if either is missing,
            // a TypeCastException is thrown on the first tap.
            val chooseImageView = customView?.findViewById<View>(R.id.change_avatar_choose) ?: throw TypeCastException(
                "null cannot be cast to non-null type android.view.View")
            val takeImageView = customView.findViewById<View>(R.id.change_avatar_take) ?: throw TypeCastException(
                "null cannot be cast to non-null type android.view.View")

            chooseImageView.setOnClickListener { startImagePicker(changeAvatarDialog) }

            takeImageView.setOnClickListener {
                // Without CAMERA permission the request goes out under code 150 and the dialog
                // stays open; onRequestPermissionsResult opens the camera once it is granted.
                if (!permissionUtil.checkSelfPermissionGranted(activity, Manifest.permission.CAMERA)) {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), 150)
                } else {
                    startImageCapture(changeAvatarDialog)
                }
            }
        }

        changeAvatarDialog?.show()
    }

    private fun onWithdrawMoneyClicked() {
        // The withdrawal tap is logged before the screen opens; the deposit tap has no matching
        // log.
        analyticsManager.logWithdrawalClicked()
        startActivity(WithdrawActivity.newIntent(activity))
    }

    private fun onDepositMoneyClicked() {
        DepositMoneyActivity.startActivity(activity)
    }

    /**
     * All three follower entries open FollowersActivity with no draft or invites and differ only
     * in the starting tab.
     */
    private fun onAddSocialClicked() {
        val invitedData = InviteData(draft = null, invites = null,
            defaultView = FollowersTabLayout.Relationship.SUGGESTED)
        startActivity(FollowersActivity.newIntent(activity, invitedData))
    }

    private fun onFollowingClicked() {
        val invitedData = InviteData(draft = null, invites = null,
            defaultView = FollowersTabLayout.Relationship.FOLLOWING)
        startActivity(FollowersActivity.newIntent(activity, invitedData))
    }

    private fun onFollowersClicked() {
        val invitedData = InviteData(draft = null, invites = null,
            defaultView = FollowersTabLayout.Relationship.FOLLOWERS)
        startActivity(FollowersActivity.newIntent(activity, invitedData))
    }

    private fun onSettingsCLicked() {
        SettingsActivity.start(activity)
    }

    private fun onBonusCashClicked() {
        // The dialog shows only while attached; with no activity the tap does nothing.
        activity?.let {
            MaterialDialog.Builder(it)
                    .content(R.string.profile_bonus_dialog_content)
                    .positiveText(R.string.ok)
                    .show()
        }
    }

    private fun onTransactionHistoryClicked() {
        // The URL is transactionLogUrl followed by four query parameters taken from the user, in
        // this order: authToken, authLoginToken, authId and id.
        val transactionLogUrlStringBuilder = StringBuilder()

        transactionLogUrlStringBuilder
            .append(configurationManager.settings?.transactionLogUrl)
            .append("?authToken=")
            .append(user.authToken)
            .append("&authLoginToken=")
            .append(user.authLoginToken)
            .append("&userAuthId=")
            .append(user.authId)
            .append("&userId=")
            .append(user.id)

        CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(transactionLogUrlStringBuilder.toString()))
    }

    private fun onAccountMergeClicked() {
        // Uses context rather than activity. NEW_TASK lets the start work from a non-activity
        // context, and SINGLE_TOP reuses an instance already at the top instead of stacking a
        // second one.
        startActivity(AccountMergeActivity.newIntent(context)
                          .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun onRulesClicked() {
        // Uri.parse throws on a null string, so this needs both settings and rulesUrl to be
        // present.
        CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(configurationManager.settings?.rulesUrl))
    }

    companion object {
        val TAG: String = ProfileFragment::class.java.simpleName

        /**
         * onActivityResult dispatches on these two codes, so they must differ from each other and
         * from the permission code 150.
         */
        const val REQUEST_IMAGE_CAPTURE = 23
        const val REQUEST_IMAGE_PICKER = 82
        const val SHARE_MIME_TYPE = "text/plain"

        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
