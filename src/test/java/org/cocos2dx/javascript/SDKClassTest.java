/*
 * Exercises SDKClass's static bridge methods after launching AppActivity, so they run against that
 * activity. Each result is checked through a return value, the captured log, or the intent
 * Robolectric records.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.ss.union.game.sdk.core.LGSDKCore;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKClassTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void customEventParsesIntsStringKeysAndText() {
        SDKClass.customSDKEvent("level_end", "level=12&score_string=-30&mode=hard&note_string=easy");

        // For a numeric value a _string suffix forces text and is dropped, so score_string=-30
        // becomes "score":"-30". For a text value the key is kept whole, so note_string=easy stays
        // note_string.
        assertEquals(List.of("level_end {\"level\":12,\"score\":\"-30\",\"mode\":\"hard\",\"note_string\":\"easy\"}"),
                logs("AppLog"));

        SDKClass.customSDKEvent("level_end", "level=&sign=-&big=99999999999&score=3");
        SDKClass.customSDKEvent("level_start", "");

        // Taking entries 1 and 2 skips the first event. level= with no value is left out, a lone
        // minus stays text, 99999999999 (too big for an int) stays text, and an empty string gives
        // an empty object.
        assertEquals(List.of("level_end {\"sign\":\"-\",\"big\":\"99999999999\",\"score\":3}", "level_start {}"),
                logs("AppLog").subList(1, 3));
    }

    @Test
    public void didIsKeptAcrossCalls() {
        String did = SDKClass.getDid();

        assertFalse(did.isEmpty());
        assertEquals(did, SDKClass.getDid());
    }

    @Test
    public void reInitCallsInitialiseThePublisherSdkAgain() {
        SDKClass.reInitSdk();
        SDKClass.forceInitSDKLightGame();

        // Three entries: the one from launch plus one for each call.
        assertEquals(3, logs("LGSDKCore").size());
    }

    @Test
    public void ageTipsAndProtocolPagesReachThePublisherSdk() {
        assertEquals(LGSDKCore.fetchAgeLimitTips(), SDKClass.showAgeLimitTips());
        SDKClass.openPersonalPrivacySettingWindow();
        SDKClass.openIdentifyProtocol();
        SDKClass.openUserProtocol();

        // openPersonalPrivacySettingWindow reaches the SDK as the privacy protocol page.
        assertEquals(List.of("init org.cocos2dx.javascript", "open privacy protocol", "open identify protocol",
                "open user protocol"), logs("LGSDKCore"));
    }

    @Test
    public void systemSettingOpensThisAppsDetails() {
        SDKClass.openSystemSetting("设置");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:org.cocos2dx.javascript"), intent.getData());
    }

    @Test
    public void gameMsgReachesTheScript() {
        SDKClass.showGameMsg(7);

        assertEquals(List.of("Root.Logic_Platform.platform._showGameMsg(7);"), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void flagsAndValuesTheScriptReads() {
        SDKClass.setHasPreloadSdk(true);
        SDKClass.setIsRealName(true);
        assertTrue(SDKClass.getHasPreloadSdk() && SDKClass.getIsRealName());
        SDKClass.setHasPreloadSdk(false);
        SDKClass.setIsRealName(false);
        assertFalse(SDKClass.getHasPreloadSdk() || SDKClass.getIsRealName());

        assertTrue(SDKClass.getIsVisitor());
        assertEquals(1, SDKClass.checkRoleName("名字"));
        int before = SDKClass.getElapsedTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getElapsedTime follows the main looper's clock in milliseconds, so idling two seconds
        // adds exactly 2000.
        assertEquals(before + 2000, SDKClass.getElapsedTime());
    }
}
