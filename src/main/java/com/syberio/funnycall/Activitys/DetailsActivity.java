/*
 * Shows one entry whose title, phone, image asset name and video name arrive as intent extras,
 * lets the user pick a delay, and starts BroadcastService with those values. Ad unit IDs are read
 * from the "ADS" node of Firebase Realtime Database, and the interstitial and banner are built
 * only once that data arrives. showInterstitial is called from onCreate, from the interstitial's
 * load callback and from StartProgres, but it shows the ad only when one is loaded. StartProgres
 * checks CAMERA permission before StartCamera starts the service and sends the task to the
 * background. onDestroy removes the database listener that onCreate registers.
 */
package com.syberio.funnycall.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.syberio.funnycall.R;
import com.syberio.funnycall.Services.BroadcastService;
import com.syberio.funnycall.Utils.GetVideoDuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class DetailsActivity extends Activity {
    TextInputEditText etName, etNumber, etDuration;
    String title, phone, image, video;
    Spinner spinner;
    String[] spinnerArrays;

    DatabaseReference databaseads;
    ValueEventListener adsListener;

    /**
     * Delay value sent to the service as "DURA". It stays 0 until the spinner reports a selection.
     */
    int DURA;

    /**
     * Request code passed with the CAMERA request so onRequestPermissionsResult can match the
     * answer.
     */
    static final int MY_PERMISSIONS_REQUEST_CAMERA = 1242;

    CircularImageView circularImageView;
    private InterstitialAd mInterstitialAd;

    RelativeLayout banner;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInterstitialAd is still null on a new instance, so this call only logs.
        showInterstitial();
        setContentView(R.layout.activity_details);

        // requireNonNull throws if the activity was started without extras. The next lines call
        // getExtras again without a check, and getString gives null for any key that is absent.
        title = Objects.requireNonNull(getIntent().getExtras()).getString("TITLE");
        phone = getIntent().getExtras().getString("PHONE");
        image = getIntent().getExtras().getString("IMAGE");
        video = getIntent().getExtras().getString("VIDEO");

        banner = findViewById(R.id.banner);

        // The returned listener is kept so onDestroy can remove it. onDataChange fires once with
        // the current data and again after every change, so each change builds a new interstitial
        // and a new banner.
        databaseads = FirebaseDatabase.getInstance().getReference().child("ADS");
        adsListener = databaseads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Both banner_id and interstitial_id must exist under ADS, because getValue
                // returns null for a missing child.
                String bannerid = dataSnapshot.child("banner_id").getValue().toString();
                String interstitialID = dataSnapshot.child("interstitial_id").getValue().toString();
                mInterstitialAd = new InterstitialAd(DetailsActivity.this);
                mInterstitialAd.setAdUnitId(interstitialID);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                loadbanner(bannerid);
                // The listener is attached after loadAd. onAdLoaded shows the interstitial as soon
                // as it is ready, even when the user has not tapped anything.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("ADS", "ADs Loaded");
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.i("ADS", "ADs Walo");
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.isLoading();

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        etDuration = findViewById(R.id.etDuration);
        etName = findViewById(R.id.etName);
        etNumber = findViewById(R.id.etNumber);
        circularImageView = findViewById(R.id.circularImageView);
        spinner = findViewById(R.id.spinner);

        // Spinner positions index this array, and onItemSelected maps the same positions to DURA
        // values, so the array order must match the switch.
        spinnerArrays = getResources().getStringArray(R.array.Spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrays));


        etName.setText(title);
        // The duration text is the GetVideoDuration result followed by the "second" string
        // resource.
        etDuration.setText(GetVideoDuration.Duration(DetailsActivity.this, video) + " " + getResources().getString(R.string.second));
        etNumber.setText(phone);
        try {
            // image is a file name under assets/images. On an IOException the trace is printed and
            // the view keeps its layout image.
            InputStream ims = getAssets().open("images/" + image);
            // Set it in the ImageView
            circularImageView.setImageBitmap(BitmapFactory.decodeStream(ims));
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the position to a delay. For example, position 3 sets DURA to 30 and
                // position 6 sets it to 600. Any other position leaves DURA unchanged.
                switch (i) {
                    case 0:
                        DURA = 1;
                        break;
                    case 1:
                        DURA = 5;
                        break;
                    case 2:
                        DURA = 15;
                        break;
                    case 3:
                        DURA = 30;
                        break;
                    case 4:
                        DURA = 60;
                        break;
                    case 5:
                        DURA = 300;
                        break;
                    case 6:
                        DURA = 600;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The View parameter gives this the click-handler signature. It sends the possibly edited
     * name, not the original title, together with the other extras and the current DURA. When
     * CAMERA is not granted, this call only requests it, and the service starts only on a call
     * where the permission is already held.
     */
    public void StartProgres(View view) {
        showInterstitial();

        Intent i = new Intent(DetailsActivity.this, BroadcastService.class);
        i.putExtra("TITLE", Objects.requireNonNull(etName.getText()).toString());
        i.putExtra("PHONE", phone);
        i.putExtra("IMAGE", image);
        i.putExtra("VIDEO", video);
        i.putExtra("DURA", DURA);

        if (ContextCompat.checkSelfPermission(DetailsActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Both branches make the same request. The branch where no rationale is needed also
            // shows the permission error toast first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(DetailsActivity.this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(DetailsActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                Toast.makeText(DetailsActivity.this, getResources().getString(R.string.permision_Error), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(DetailsActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            // Permission has already been granted
            StartCamera(i);

        }
    }
    /**
     * From API 26 on, the service has to be started with startForegroundService. In both branches
     * moveTaskToBack(true) sends the whole task behind other apps right after the start, and the
     * toast reports DURA followed by the after_second string.
     */
    public void StartCamera(Intent i) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(i);
                moveTaskToBack(true);

            } else {
                startService(i);
                moveTaskToBack(true);
            }
            Toast.makeText(this, DURA + " " + getResources().getString(R.string.after_second), Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if (ActivityCompat.checkSelfPermission(DetailsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                }
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Firebase from calling onDataChange, and so from building ads, for a destroyed
        // activity.
        databaseads.removeEventListener(adsListener);
    }

    /**
     * Shows the interstitial only when it exists and has finished loading. Otherwise it only logs.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.i("ADS", "ADs Walo");
        }
    }

    /**
     * Each call makes a fresh AdView. The banner container is cleared and refilled only when this
     * ad loads, so an earlier banner stays visible until its replacement is ready.
     */
    public void loadbanner(String bannerid) {
        adView = new AdView(DetailsActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerid);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.removeAllViews();
                banner.addView(adView);
            }
        });
    }
}
