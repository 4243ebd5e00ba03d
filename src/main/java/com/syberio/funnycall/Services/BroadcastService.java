/*
 * Runs in the foreground with a low-importance notification. After DURA seconds, it hands every
 * extra of its starting intent to CallActivity on the main thread and stops itself. The
 * notification channel is created only on Android O and later, where the builder takes a channel
 * id. Each start command schedules its own delayed launch.
 */
package com.syberio.funnycall.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.syberio.funnycall.Activitys.CallActivity;
import com.syberio.funnycall.R;

/**
 * Waits DURA seconds in the foreground, then opens the call screen with the caller's TITLE, PHONE,
 * IMAGE and VIDEO and stops itself.
 */
public class BroadcastService extends Service {
    static final String CHANNEL = "call";
    /**
     * Bound to the main looper, so the delayed launch runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // Id 1 is fixed, so each start replaces the same notification.
        startForeground(1, builder.setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.waiting)).build());

        // The delay is DURA times 1000 as a long: 5 gives 5000 ms. A missing DURA gives 0, which
        // posts the launch with no delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // NEW_TASK is needed to start an activity from a service context. putExtras copies
                // every extra, DURA included.
                startActivity(new Intent(BroadcastService.this, CallActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(intent));
                stopSelf();
            }
        }, intent.getIntExtra("DURA", 0) * 1000L);
        // The service is not restarted if the system kills it, so a pending call is then lost.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
