/*
 * Resolves the app's launcher activity through the package manager, loads that class by name and
 * runs it through create, start and resume. Robolectric's log is sent to standard output.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, with Robolectric as the host: starts the manifest's launcher activity and prints
 * the log, so what the app tells Unity shows. Not a test; run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before the activity starts, so every log line, Unity messages included, is printed.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Null when the manifest has no launcher activity, and the next line then throws.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .create().start().resume();
    }
}
