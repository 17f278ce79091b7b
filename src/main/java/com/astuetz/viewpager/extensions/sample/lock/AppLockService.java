package com.astuetz.viewpager.extensions.sample.lock;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

/**
 * While it runs, looks about once a second at the app in front and opens the lock screen over an
 * app that comes to the front, unless it is this app, the home screen or the app just let through.
 */
public class AppLockService extends Service {

    private static final long CHECK_INTERVAL_MS = 1000;
    private static final long EVENT_WINDOW_MS = 60 * 1000;

    /** The package that the lock screen let through last; it stays open until another comes up. */
    static String sLetThrough;

    private final Handler mHandler = new Handler();
    private String mLastForeground;
    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            mHandler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public static boolean isRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void stop(Context context, Class<? extends Service> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    /**
     * Starts the service where it does not run and returns true; else stops it and returns false.
     */
    public static boolean toggle(Context context) {
        if (isRunning(context, AppLockService.class)) {
            stop(context, AppLockService.class);
            return false;
        }
        context.startService(new Intent(context, AppLockService.class));
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mHandler.removeCallbacks(mCheck);
        mHandler.post(mCheck);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mCheck);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        String foreground = getForegroundPackage();
        if (foreground == null || foreground.equals(mLastForeground)) {
            return;
        }
        mLastForeground = foreground;
        if (foreground.equals(getPackageName()) || foreground.equals(sLetThrough)) {
            return;
        }
        sLetThrough = null;
        if (!foreground.equals(getHomePackage())) {
            startActivity(new Intent(this, LockScreenActivity.class)
                    .putExtra(LockScreenActivity.EXTRA_PACKAGE, foreground)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The package of the last app moved to the front in the last minute, or null. */
    private String getForegroundPackage() {
        UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - EVENT_WINDOW_MS, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    private String getHomePackage() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null ? null : info.activityInfo.packageName;
    }
}
