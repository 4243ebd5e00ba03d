/*
 * Shows a fake incoming call built from the TITLE, PHONE, IMAGE and VIDEO extras that started it.
 * When the call is answered, it plays the caller's video while the front camera previews into a
 * surface. Answer and End serve the call screen's buttons. End can only release a camera that
 * Answer opened before it, and End stops both the video and the preview and then closes the
 * screen.
 */
package com.syberio.funnycall.Activitys;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.syberio.funnycall.R;
import com.syberio.funnycall.Utils.GetVideoDuration;

import java.io.IOException;
import java.io.InputStream;

/** The fake incoming video call that BroadcastService opens. */
public class CallActivity extends Activity {
    VideoView videoView;
    SurfaceView surfaceView;
    /**
     * Null until Answer finds a front camera, and null again after End releases it.
     */
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        videoView = findViewById(R.id.videoView);
        surfaceView = findViewById(R.id.surfaceView);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("TITLE"));
        ((TextView) findViewById(R.id.tvNumber)).setText(getIntent().getStringExtra("PHONE"));
        try {
            // IMAGE names a file under assets/images/. A missing file lands in the catch below and
            // leaves the picture unset.
            InputStream ims = getAssets().open("images/" + getIntent().getStringExtra("IMAGE"));
            ((CircularImageView) findViewById(R.id.circularImageView)).setImageBitmap(BitmapFactory.decodeStream(ims));
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** The answer button: the caller's video beside the front camera's preview. */
    public void Answer(View view) {
        // VIDEO is a res/raw name that is turned into an android.resource Uri. Playback starts
        // before the camera search, so the video plays even when no front camera is found.
        videoView.setVideoURI(GetVideoDuration.VideoUri(this, getIntent().getStringExtra("VIDEO")));
        videoView.start();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first front-facing camera and returns at once. With none, camera stays null.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(id);
                try {
                    // A failed bind is only logged, and startPreview still runs.
                    camera.setPreviewDisplay(surfaceView.getHolder());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                camera.startPreview();
                return;
            }
        }
    }

    public void End(View view) {
        // Null when Answer was never pressed or found no front camera. Clearing the field stops a
        // second End from releasing the same camera twice.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        videoView.stopPlayback();
        finish();
    }
}
