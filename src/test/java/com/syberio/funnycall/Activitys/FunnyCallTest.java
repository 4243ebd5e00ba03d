/*
 * Robolectric tests that drive the app end to end: listing callers, opening a caller's details,
 * starting the delayed service, and receiving, answering and ending the call. One test also checks
 * the ad banner. Shared helpers register fake video durations, build activities with caller
 * extras, and press buttons by their label text. Every call extra is built from the caller at
 * index 1. Assertions therefore compare phone, image and video against that caller, while the
 * title may be overridden.
 */
package com.syberio.funnycall.Activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syberio.funnycall.Model.RecylerViewDataModel;
import com.syberio.funnycall.Model.RecylerViewMVC;
import com.syberio.funnycall.R;
import com.syberio.funnycall.Services.BroadcastService;
import com.syberio.funnycall.Utils.GetVideoDuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FunnyCallTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<RecylerViewMVC> callers = new RecylerViewDataModel().getRecylerViewArrayList();
    /**
     * Its video is registered at 4500 ms, which is why the details screen expects 4 second.
     */
    final RecylerViewMVC caller = callers.get(1);

    /** Tells Robolectric's media stand-in that the callers' videos last 3.5 s, 4.5 s, ... */
    void registerVideos() {
        for (int i = 0; i < callers.size(); i++) {
            // Durations are i*1000+3500 ms, giving 3500, 4500 and 5500, which Duration turns into
            // 3, 4 and 5 seconds. The key must use the same Uri that GetVideoDuration builds, or
            // the shadow finds no metadata.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, GetVideoDuration.VideoUri(app, callers.get(i).VideoPath)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(i * 1000 + 3500));
        }
    }

    RecyclerView launch() throws Exception {
        registerVideos();
        // Resolves the activity to launch from the manifest's launcher entry instead of a fixed
        // class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Runs anything posted to the main looper during setup before the list is inspected.
        ShadowLooper.idleMainLooper();
        // Assumes the launched activity sets the RecyclerView itself as its content, as
        // MainActivity does.
        return (RecyclerView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    DetailsActivity openDetails() {
        registerVideos();
        // Sends the same extras a list card would, keeping the caller's own title.
        Intent intent = callOf(caller.VideoTitle, new Intent(app, DetailsActivity.class));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return details;
    }

    /**
     * Clicks the first view in the window whose text equals the string resource. It throws
     * IndexOutOfBoundsException when none matches.
     */
    static void press(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    Intent callOf(String title, Intent intent) {
        return intent.putExtra("TITLE", title).putExtra("PHONE", caller.PhoneNumber)
                .putExtra("IMAGE", caller.ImagePath).putExtra("VIDEO", caller.VideoPath);
    }

    void assertCallOf(String title, Intent intent) {
        assertEquals(title, intent.getStringExtra("TITLE"));
        assertEquals(caller.PhoneNumber, intent.getStringExtra("PHONE"));
        assertEquals(caller.ImagePath, intent.getStringExtra("IMAGE"));
        assertEquals(caller.VideoPath, intent.getStringExtra("VIDEO"));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listShowsEachCallerWithOwnPicture() throws Exception {
        RecyclerView list = launch();
        // Binds row 0 a second time, so the checks below run on a rebound row.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        // All three rows must be laid out at once, so child i is caller i.
        assertEquals(callers.size(), list.getChildCount());
        int[] colours = new int[callers.size()];
        for (int i = 0; i < callers.size(); i++) {
            View row = list.getChildAt(i);
            assertEquals(callers.get(i).VideoTitle, text(row.findViewById(R.id.tvTitle)));
            assertEquals(callers.get(i).PhoneNumber, text(row.findViewById(R.id.tvNumber)));
            // The registered 3500, 4500 and 5500 ms must show as 3, 4 and 5 second.
            assertEquals((i + 3) + " second", text(row.findViewById(R.id.tvDuration)));
            // Samples one pixel of each row's picture. The distinct count below passes only if
            // every caller shows a different image.
            colours[i] = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.circularImageView)).getDrawable()).getBitmap().getPixel(48, 48);
        }
        assertEquals(callers.size(), java.util.Arrays.stream(colours).distinct().count());
    }

    @Test
    public void cardOpensItsOwnCaller() throws Exception {
        RecyclerView list = launch();
        // The second card must start DetailsActivity carrying the extras of caller index 1.
        list.getChildAt(1).findViewById(R.id.cardview).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertCallOf(caller.VideoTitle, details);
    }

    @Test
    public void detailsShowTheCallToEdit() {
        DetailsActivity details = openDetails();
        assertEquals(caller.VideoTitle, details.etName.getText().toString());
        assertEquals(caller.PhoneNumber, details.etNumber.getText().toString());
        // 4500 ms truncated to whole seconds.
        assertEquals("4 second", details.etDuration.getText().toString());
        assertNotNull(details.circularImageView.getDrawable());
        // Seven delay choices, matching the delays table in the next test.
        assertEquals(7, details.spinner.getCount());
    }

    @Test
    public void startSendsTheEditedCallAfterTheChosenDelay() {
        DetailsActivity details = openDetails();
        // Granting the camera lets Start go ahead instead of taking the permission path tested
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        details.etName.setText("Uncle Bob");
        int[] delays = {1, 5, 15, 30, 60, 300, 600};
        Intent service = null;
        // Spinner position p must send DURA delays[p], so position 0 gives 1 and position 6 gives
        // 600. Only the last intent is kept for the checks after the loop.
        for (int position = 0; position < delays.length; position++) {
            details.spinner.setSelection(position);
            // Lets the spinner's selection callback run before Start is pressed.
            ShadowLooper.idleMainLooper();
            press(details, R.string.start);
            service = shadowOf(app).getNextStartedService();
            assertEquals(delays[position], service.getIntExtra("DURA", 0));
        }
        assertEquals(BroadcastService.class.getName(), service.getComponent().getClassName());
        assertCallOf("Uncle Bob", service);
        // After starting, details moves its task to the back and toasts the last chosen delay.
        assertTrue(shadowOf(details).isTaskMovedToBack());
        assertEquals("600 " + details.getString(R.string.after_second), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithoutCameraAsksForItAndStartsNothing() {
        DetailsActivity details = openDetails();
        // Without the camera grant, the first press only toasts the error.
        press(details, R.string.start);
        assertEquals(details.getString(R.string.permision_Error), ShadowToast.getTextOfLatestToast());
        // With a rationale due, the second press requests CAMERA. The null check below proves
        // neither press started the service.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        press(details, R.string.start);
        assertNull(shadowOf(app).getNextStartedService());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(details).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void callArrivesAfterTheDelayAndIsAnsweredAndEnded() {
        Intent start = callOf("Uncle Bob", new Intent(app, BroadcastService.class)).putExtra("DURA", 5);
        // startCommand runs onStartCommand once, which posts the delayed launch.
        BroadcastService service = Robolectric.buildService(BroadcastService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Four seconds into a five-second delay nothing has started yet. The next second fires the
        // posted launch.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        assertCallOf("Uncle Bob", intent);

        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        assertEquals("Uncle Bob", text(call.findViewById(R.id.tvTitle)));
        assertEquals(caller.PhoneNumber, text(call.findViewById(R.id.tvNumber)));
        assertNotNull(((ImageView) call.findViewById(R.id.circularImageView)).getDrawable());

        // Registers camera 0 as front-facing in Robolectric's camera shadow, so Answer's search
        // opens it.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        press(call, R.string.answer);
        assertEquals(ShadowVideoView.START, shadowOf(call.videoView).getCurrentVideoState());
        // Read before End, which sets the field back to null.
        Camera camera = call.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        press(call, R.string.end);
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(call.isFinishing());
    }

    @Test
    public void bannerJoinsTheLayoutOnceTheAdsLoad() {
        DetailsActivity details = openDetails();
        // The banner holds exactly one AdView before loading, and the load must not add a second
        // one.
        assertEquals(1, details.banner.getChildCount());
        assertTrue(details.banner.getChildAt(0) instanceof AdView);
        // The stub AdView posts onAdLoaded, and the idle below delivers it.
        details.adView.loadAd(new AdRequest.Builder().build());
        ShadowLooper.idleMainLooper();
        assertEquals(1, details.banner.getChildCount());
    }
}
