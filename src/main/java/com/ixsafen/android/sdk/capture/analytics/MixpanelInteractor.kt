/*
 * Reports the steps of an identity-capture flow to Mixpanel as analytics events. identifyUser ties
 * the tracking identity and the people profile to the host user's identifier. It also registers
 * super properties, so events tracked afterwards carry the locale, host package, SDK version and,
 * when known, the Play Services version. Every track method builds a JSONObject of properties and
 * hands it to trackEvent, which records the event and flushes at once. Events use three names:
 * FLOW for state changes, PERMISSION for the camera prompt, and SCREEN for screen visibility, with
 * screen names assembled from the companion constants, an optional video prefix and the document
 * side.
 */
package com.ixsafen.android.sdk.capture.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import com.ixsafen.api.client.data.DocSide
import org.json.JSONException
import org.json.JSONObject

/**
 * Open so it can be subclassed; its only state is the Mixpanel client and the identity source
 * passed in, and neither is reassigned.
 */
open class MixpanelInteractor(
        private val mixpanelApi: MixpanelAPI,
        private val identityInteractor: IdentityInteractor
) : AnalyticsInteractor {

    /**
     * Uses the same identifier for event tracking and for the people profile, reading it from
     * identityInteractor once for each call.
     */
    override fun identifyUser() {
        mixpanelApi.identify(identityInteractor.getUserUniqueIdentifier())
        mixpanelApi.people.identify(identityInteractor.getUserUniqueIdentifier())

        mixpanelApi.registerSuperProperties(JSONObject().apply {
            put(USER_LOCALE_KEY, identityInteractor.getCurrentLocale())
            put(HOST_APP_NAME, identityInteractor.getAppPackageName())
            // The SDK version is a fixed string literal, so it changes only when this line is
            // edited.
            put(SDK_VERSION, "3.0.0")

            // A negative value fails takeIf and the key is left out; the value is fetched again
            // inside let instead of using it, so both reads must agree.
            identityInteractor.getGooglePlayServicesVersion().takeIf { it >= 0 }?.let {
                put(PLAY_SERVICES_VERSION_KEY, identityInteractor.getGooglePlayServicesVersion())
            }
        })
    }

    /**
     * The four flow methods differ only in the state value they put under the same key of the FLOW
     * event.
     */
    override fun trackFlowStart() {
        JSONObject().apply {
            put(FLOW_STATE_KEY, FLOW_START_VALUE)
        }.also {
            trackEvent(FLOW_EVENT_NAME, it)
        }
    }

    override fun trackFlowCancellation() {
        JSONObject().apply {
            put(FLOW_STATE_KEY, FLOW_CANCELED_VALUE)
        }.also {
            trackEvent(FLOW_EVENT_NAME, it)
        }
    }

    override fun trackFlowError() {
        JSONObject().apply {
            put(FLOW_STATE_KEY, FLOW_ERROR_VALUE)
        }.also {
            trackEvent(FLOW_EVENT_NAME, it)
        }
    }

    override fun trackFlowCompletion() {
        JSONObject().apply {
            put(FLOW_STATE_KEY, FLOW_COMPLETED_VALUE)
        }.also {
            trackEvent(FLOW_EVENT_NAME, it)
        }
    }

    /**
     * With org.json, put with a null value removes the key, so when granted is null the event
     * carries only request and required_hardware.
     */
    override fun trackCameraPermission(requested: Boolean, granted: Boolean?) {
        JSONObject().apply {
            put(PERMISSION_GRANTED_KEY, granted)
            put(PERMISSION_REQUEST_KEY, requested)
            put(PERMISSION_REQUIRED_HW_KEY, PERMISSION_GRANTED_HW_CAMERA)
        }.also {
            trackEvent(PERMISSION_EVENT_NAME, it)
        }
    }

    override fun trackWelcome(isVisible: Boolean) {
        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, SCREEN_NAME_WELCOME)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    override fun trackDocumentTypeSelection(isVisible: Boolean) {
        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, SCREEN_NAME_DOCUMENT_TYPE_SELECTION)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    override fun trackCountrySelection(isVisible: Boolean) {
        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, SCREEN_NAME_COUNTRY_SELECTION)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    /**
     * Picks the screen name from side and confirmation; for example, BACK with isConfirmation true
     * reaches the else branch and gives DOCUMENT_CAPTURE_CONFIRMATION_BACK, while a null side
     * gives the side-less names.
     */
    override fun trackDocumentCapture(isVisible: Boolean,
                                      isConfirmation: Boolean,
                                      isPortrait: Boolean,
                                      docType: DocumentType,
                                      docSide: DocSide?) {
        val captureName = when {
            docSide == null && !isConfirmation -> SCREEN_NAME_DOCUMENT_CAPTURE
            docSide == null && isConfirmation -> SCREEN_NAME_DOCUMENT_CONFIRMATION
            docSide == DocSide.FRONT && !isConfirmation -> SCREEN_NAME_DOCUMENT_CAPTURE_FRONT
            docSide == DocSide.BACK && !isConfirmation -> SCREEN_NAME_DOCUMENT_BACK
            docSide == DocSide.FRONT && isConfirmation -> SCREEN_NAME_DOCUMENT_FRONT_CONFIRMATION
            else -> SCREEN_NAME_DOCUMENT_BACK_CONFIRMATION
        }

        // Orientation is nested as its own object under the mode key, giving a payload like
        // {"lifecycle":"VISIBLE","name":"DOCUMENT_CAPTURE","mode":{"orientation":"PORTRAIT"}}.
        JSONObject().apply {
            put(SCREEN_ORIENTATION_KEY, isPortrait.toOrientationValue())
        }.also {
            JSONObject().apply {
                put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
                put(SCREEN_NAME_KEY, captureName)
                // Here it still refers to the outer orientation object, because the shadowing it
                // of the inner also only begins after this apply returns.
                put(SCREEN_MODE_KEY, it)
            }.also { trackEvent(SCREEN_EVENT_NAME, it) }
        }
    }

    /**
     * The screen name is the same for every side and type; only the cause, taken from the error
     * type's key, tells the failures apart.
     */
    override fun trackDocumentCaptureError(isVisible: Boolean, errorType: UploadErrorType) {
        val errorName = SCREEN_NAME_DOCUMENT_CONFIRMATION_ERROR

        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, errorName)
            put(ERROR_CAUSE_KEY, errorType.key)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    /**
     * The name joins the optional video prefix to the base name; for example, VIDEO with
     * isConfirmation true gives VIDEO_FACIAL_CAPTURE_CONFIRMATION, and any other type gives
     * FACIAL_CAPTURE_CONFIRMATION.
     */
    override fun trackFaceCapture(isVisible: Boolean,
                                  isConfirmation: Boolean,
                                  isPortrait: Boolean,
                                  captureType: CaptureType) {
        val captureTypePrefix = captureType.toScreenNamePrefix()
        val faceCaptureBaseName = if (isConfirmation) SCREEN_NAME_FACIAL_CONFIRMATION else SCREEN_NAME_FACIAL_CAPTURE

        JSONObject().apply {
            put(SCREEN_ORIENTATION_KEY, isPortrait.toOrientationValue())
        }.also {
            JSONObject().apply {
                put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
                put(SCREEN_NAME_KEY, captureTypePrefix + faceCaptureBaseName)
                put(SCREEN_MODE_KEY, it)
            }.also { trackEvent(SCREEN_EVENT_NAME, it) }
        }
    }

    override fun trackFaceCaptureError(isVisible: Boolean, captureType: CaptureType, errorType: UploadErrorType) {
        val captureTypePrefix = captureType.toScreenNamePrefix()
        // For a video capture this yields VIDEO_FACIAL_CAPTURE_CONFIRMATION_ERROR; other capture
        // types get no prefix.
        val errorName = captureTypePrefix + SCREEN_NAME_FACIAL_CONFIRMATION_ERROR

        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, errorName)
            put(ERROR_CAUSE_KEY, errorType.key)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    /**
     * Unlike the other screen methods, this one uses the enum constant's name rather than the
     * prefix helper and sends no lifecycle key; CaptureType.VIDEO becomes VIDEO_UPLOAD.
     */
    override fun trackUploadingScreen(captureType: CaptureType) {
        JSONObject().apply {
            put(SCREEN_NAME_KEY, captureType.name + SCREEN_NAME_UPLOAD)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    override fun trackFinalScreen(isVisible: Boolean) {
        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, SCREEN_NAME_FINAL)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    /**
     * Adds the same VIDEO_ prefix as the face capture screens, so the video intro reports as
     * VIDEO_FACIAL_INTRO.
     */
    override fun trackFaceIntro(isVisible: Boolean, captureType: CaptureType) {
        val captureTypePrefix = captureType.toScreenNamePrefix()

        JSONObject().apply {
            put(SCREEN_LIFECYCLE_KEY, isVisible.toVisibilityValue())
            put(SCREEN_NAME_KEY, captureTypePrefix + SCREEN_NAME_FACIAL_INTRO)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    /**
     * The annotation exposes the JSONException that JSONObject.put declares to Java callers. The
     * index is appended to the name, so index 2 gives VIDEO_FACIAL_CAPTURE_STEP_2, and lifecycle
     * is always the literal VISIBLE.
     */
    @Throws(JSONException::class)
    override fun trackChallenge(index: Int, id: String) {
        JSONObject().apply {
            put(SCREEN_NAME_KEY, SCREEN_NAME_VIDEO_CHALLENGE + index)
            put(SCREEN_LIFECYCLE_KEY, "VISIBLE")
            put(SCREEN_VIDEO_CHALLENGE_TYPE_KEY, id)
        }.also {
            trackEvent(SCREEN_EVENT_NAME, it)
        }
    }

    /**
     * Only VIDEO gets a prefix; every other capture type maps to the empty string, so names are
     * unchanged.
     */
    private fun CaptureType.toScreenNamePrefix(): String =
            if (this == CaptureType.VIDEO) SCREEN_NAME_VIDEO_CAPTURE_PREFIX else ""

    /**
     * Maps the screen's visibility flag to the lifecycle value shared by all SCREEN events.
     */
    private fun Boolean.toVisibilityValue(): String =
            if (this) SCREEN_LIFECYCLE_VISIBLE else SCREEN_LIFECYCLE_NOT_VISIBLE

    /**
     * true maps to PORTRAIT and false to LANDSCAPE; there is no third value.
     */
    private fun Boolean.toOrientationValue(): String =
            if (this) SCREEN_ORIENTATION_PORTRAIT else SCREEN_ORIENTATION_LANDSCAPE

    /**
     * Every event goes through here. Calling flush after each track asks Mixpanel to send its
     * queue right away instead of waiting for its own batching.
     */
    private fun trackEvent(name: String, json: JSONObject) {
        mixpanelApi.track(name, json)
        mixpanelApi.flush()
    }

    /**
     * Keys and values here form the event schema seen in Mixpanel reports, so renaming a string
     * changes the reported data rather than just the code.
     */
    companion object {

        const val USER_LOCALE_KEY = "locale"
        const val FLOW_STATE_KEY = "state"
        const val FLOW_EVENT_NAME = "FLOW"
        const val FLOW_START_VALUE = "START"
        const val FLOW_CANCELED_VALUE = "CANCELED"
        const val FLOW_ERROR_VALUE = "ERROR"
        const val FLOW_COMPLETED_VALUE = "COMPLETED"
        const val PERMISSION_EVENT_NAME = "PERMISSION"
        const val PERMISSION_GRANTED_HW_CAMERA = "CAMERA"
        const val PERMISSION_REQUEST_KEY = "request"
        const val PERMISSION_GRANTED_KEY = "granted"
        const val PERMISSION_REQUIRED_HW_KEY = "required_hardware"
        const val SCREEN_EVENT_NAME = "SCREEN"
        const val SCREEN_LIFECYCLE_KEY = "lifecycle"
        const val SCREEN_LIFECYCLE_VISIBLE = "VISIBLE"
        const val SCREEN_LIFECYCLE_NOT_VISIBLE = "NOT_VISIBLE"
        const val SCREEN_NAME_KEY = "name"
        const val SCREEN_NAME_WELCOME = "WELCOME"
        const val SCREEN_NAME_COUNTRY_SELECTION = "COUNTRY_SELECTION"
        const val SCREEN_NAME_DOCUMENT_TYPE_SELECTION = "DOCUMENT_TYPE_SELECTION"
        const val SCREEN_NAME_DOCUMENT_CAPTURE = "DOCUMENT_CAPTURE"
        const val SCREEN_NAME_DOCUMENT_CAPTURE_FRONT = "DOCUMENT_CAPTURE_FRONT"
        const val SCREEN_NAME_DOCUMENT_CONFIRMATION = "DOCUMENT_CAPTURE_CONFIRMATION"
        const val SCREEN_NAME_DOCUMENT_FRONT_CONFIRMATION = "DOCUMENT_CAPTURE_CONFIRMATION_FRONT"
        const val SCREEN_NAME_DOCUMENT_BACK = "DOCUMENT_CAPTURE_BACK"
        const val SCREEN_NAME_DOCUMENT_BACK_CONFIRMATION = "DOCUMENT_CAPTURE_CONFIRMATION_BACK"
        const val SCREEN_NAME_DOCUMENT_CONFIRMATION_ERROR = "DOCUMENT_CAPTURE_CONFIRMATION_ERROR"
        const val SCREEN_NAME_FACIAL_CAPTURE = "FACIAL_CAPTURE"
        const val SCREEN_NAME_VIDEO_CAPTURE_PREFIX = "VIDEO_"
        const val SCREEN_NAME_FACIAL_CONFIRMATION = "FACIAL_CAPTURE_CONFIRMATION"
        const val SCREEN_NAME_FACIAL_CONFIRMATION_ERROR = "FACIAL_CAPTURE_CONFIRMATION_ERROR"
        const val SCREEN_NAME_UPLOAD = "_UPLOAD"
        const val SCREEN_NAME_FINAL = "FINAL"
        const val SCREEN_NAME_FACIAL_INTRO = "FACIAL_INTRO"
        const val SCREEN_NAME_VIDEO_CHALLENGE = "VIDEO_FACIAL_CAPTURE_STEP_"
        const val SCREEN_VIDEO_CHALLENGE_TYPE_KEY = "challenge_type"
        const val SCREEN_MODE_KEY = "mode"
        const val SCREEN_ORIENTATION_KEY = "orientation"
        const val SCREEN_ORIENTATION_PORTRAIT = "PORTRAIT"
        const val SCREEN_ORIENTATION_LANDSCAPE = "LANDSCAPE"
        const val ERROR_CAUSE_KEY = "cause"
        const val HOST_APP_NAME = "host_app_name"
        const val PLAY_SERVICES_VERSION_KEY = "play_services_version"
        const val SDK_VERSION = "sdk_version"
    }
}
