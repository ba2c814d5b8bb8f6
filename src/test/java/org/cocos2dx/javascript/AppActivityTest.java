/*
 * Checks under Robolectric that launching AppActivity publishes it through getInstance and
 * initialises the publisher SDK exactly once. It also checks that the activity's service is bound
 * to it and receives lifecycle calls in the order Android delivers them. Results are read back
 * from Robolectric's captured log, so the assertions depend on the exact messages LGSDKCore
 * writes.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Returns the message text logged under tag, oldest first; Robolectric clears the captured log
     * between tests, so only the current test's entries appear.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchBecomesInstanceAndInitialisesPublisherSdk() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);

        assertSame(activity, AppActivity.getInstance());
        // Exactly one init entry, naming the test application's package.
        assertEquals(List.of("init org.cocos2dx.javascript"), logs("LGSDKCore"));
    }

    @Test
    public void sdkServiceKeepsTheActivityAndGetsItsLifecycle() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        assertSame(activity, activity.sdkService.getContext());

        List<String> calls = new ArrayList<>();
        // The field is replaced after setup, so only calls from here on are recorded, and only the
        // hooks overridden below.
        activity.sdkService = new SDKClass() {
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
            @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        };
        controller.newIntent(new Intent()).pause().saveInstanceState(new Bundle()).stop().restart().resume().pause().stop().destroy();

        // The chain never calls start(), so the start entry comes from restart(), which starts the
        // activity again after onRestart.
        assertEquals(List.of("newIntent", "pause", "save", "stop", "restart", "start", "resume", "pause", "stop", "destroy"), calls);
    }
}
