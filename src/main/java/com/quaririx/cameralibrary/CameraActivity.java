/*
 * Runs a two-shot capture screen. It opens the front or back camera, previews it on a surface, and
 * turns two button presses into two scaled Base64 pictures for CameraLib's callback. The camera is
 * opened in onResume and released in onPause, while the surface arrives separately through the
 * SurfaceHolder callbacks. startPreview is called from both paths and proceeds only once both are
 * present. mFrontImage marks the step: while it is null the next picture is the front, and once it
 * is set the next picture finishes the screen.
 */
package com.quaririx.cameralibrary;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaririx.utilities.ImageHelper;
import com.velrivel.draft.R;

import java.io.IOException;
import java.util.HashMap;

/**
 * Camera screen started by CameraLib. It captures the front and then the back of a driver's
 * license and hands them to the CameraCallBack2 as Base64 JPEG strings under "Front_Image" and
 * "Back_Image", with "Document_Type". The "Preference" extra selects the selfie (front-facing)
 * camera.
 */
public class CameraActivity extends AppCompatActivity implements ICameraActivity, SurfaceHolder.Callback, Camera.PictureCallback {

    /**
     * Request code matched in onRequestPermissionsResult to recognise this permission request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1050;
    private static final String DOCUMENT_TYPE = "driverLicense";
    // Captured images are scaled down to at most this width before encoding.
    private static final int MAX_IMAGE_WIDTH = 1024;

    /**
     * Read once from the "Preference" extra. It picks both the camera facing and the overlay type.
     */
    private boolean mUseSelfie;
    /**
     * Non-null only between a successful open in onResume and the release in onPause. captureImage
     * and startPreview do nothing while it is null.
     */
    private Camera mCamera;
    /**
     * Filled by findCameraId and read by startPreview to compute the display orientation.
     */
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    /**
     * Set while the preview surface exists and cleared in surfaceDestroyed, so startPreview waits
     * for the next surfaceCreated.
     */
    private SurfaceHolder mSurfaceHolder;
    private TextView mInstructions;
    private View mCaptureButton;
    // Null until the front side has been captured.
    private String mFrontImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mUseSelfie = getIntent().getBooleanExtra("Preference", false);

        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        new ScreenCompat(this).getOverlay(mUseSelfie ? "SELFIE" : DOCUMENT_TYPE, (RelativeLayout) findViewById(R.id.camera_overlay));
        mInstructions = findViewById(R.id.camera_instructions);
        mInstructions.setText(R.string.camera_scan_front);
        mCaptureButton = findViewById(R.id.camera_capture);
        mCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Only the request is made here. The camera opens in onResume, which runs again once
            // the permission dialog closes.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens in onResume once granted; without the permission there is nothing to show.
        if (requestCode == REQUEST_CAMERA_PERMISSION && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // An empty grantResults array, as after an interrupted request, also ends the screen
            // here.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops a repeated onResume from opening the camera twice. Without the
        // permission nothing opens, and onRequestPermissionsResult decides what happens.
        if (mCamera == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                mCamera = Camera.open(findCameraId());
            } catch (RuntimeException e) {
                // The camera is missing or in use by another app.
                Log.e("com_quaririx_idscan_chk", e.getMessage(), e);
                finish();
                return;
            }
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause, and nulled so that the next onResume passes its null check and
        // reopens the camera. Button presses are ignored in between.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Returns the first camera facing the chosen way and fills mCameraInfo, or camera 0 with
     * default info when none matches.
     */
    private int findCameraId() {
        // Example: with back camera 0 and front camera 1, the selfie preference returns 1, and
        // mCameraInfo then holds camera 1's info.
        int facing = mUseSelfie ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == facing) {
                return i;
            }
        }
        // No camera matched, so camera 0 is opened and treated as a back camera with 0 degree
        // sensor orientation; startPreview then uses the back-camera formula.
        mCameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        mCameraInfo.orientation = 0;
        return 0;
    }

    /**
     * Starts the preview once both the camera and the surface are ready.
     */
    private void startPreview() {
        if (mCamera == null || mSurfaceHolder == null) {
            return;
        }
        // Display orientation as the Camera documentation computes it, mirrored for the front camera.
        int degrees = getDeviceRotation() * 90;
        // Example: a front camera with orientation 270 on a device at rotation 1 (90 degrees)
        // gives (360 - (270 + 90) % 360) % 360 = 0. A back camera with orientation 90 at rotation
        // 0 gives (90 - 0 + 360) % 360 = 90.
        int orientation = mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (mCameraInfo.orientation + degrees) % 360) % 360
                : (mCameraInfo.orientation - degrees + 360) % 360;
        try {
            mCamera.setDisplayOrientation(orientation);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            // Also re-enables capture after a pause interrupted a picture.
            mCaptureButton.setEnabled(true);
        } catch (IOException e) {
            Log.e("com_quaririx_idscan_chk", e.getMessage(), e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
    }

    @Override
    public void captureImage() {
        if (mCamera == null) {
            return;
        }
        // Disabled until the picture arrives, so one press gives one picture.
        mCaptureButton.setEnabled(false);
        // Only the third, JPEG callback is given, so onPictureTaken receives the compressed
        // picture bytes.
        mCamera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // An undecodable picture gives an empty string.
        String image = ImageHelper.convertToBase64(ImageHelper.getSmallBitmap(data, MAX_IMAGE_WIDTH));
        // The first picture becomes the front. A picture taken while mFrontImage is set becomes
        // the back and ends the screen.
        if (mFrontImage == null) {
            mFrontImage = image;
            mInstructions.setText(R.string.camera_scan_back);
            // Re-enabled because captureImage disabled it, and the same screen now waits for the
            // back.
            mCaptureButton.setEnabled(true);
            // The preview stops after a picture is taken.
            camera.startPreview();
            return;
        }
        HashMap<String, String> results = new HashMap<>();
        results.put("Front_Image", mFrontImage);
        results.put("Back_Image", image);
        results.put("Document_Type", DOCUMENT_TYPE);
        // The callback is a static on CameraLib. With none set, the pictures are dropped, but the
        // screen still closes.
        if (CameraLib.mCameraCallBack != null) {
            CameraLib.mCameraCallBack.captureResults(results);
        }
        // finish leads to onPause, which stops the preview and releases the camera.
        finish();
    }

    @Override
    public int getDeviceRotation() {
        // Returns a Surface rotation constant from 0 to 3, which startPreview multiplies by 90 to
        // get degrees.
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public void setLivelinessDetected(boolean livelinessDetected) {
        // This screen captures on the button; liveliness does not gate it.
    }
}
