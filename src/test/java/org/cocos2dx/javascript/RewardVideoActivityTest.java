/*
 * Drives reward-video loading and showing through SDKClass's static methods and checks the scripts
 * sent to the game and the analytics events, both read from the log. The ad service answers only
 * on the main looper, so idle() marks where asynchronous callbacks arrive. Result 0 means success
 * and 1 failure; 2 answers a load while another is in flight, or a show when no loaded ad is
 * ready.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each test leaves RewardVideoActivity's singleton with no ad loaded and no load in flight. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private static final String LOAD = "Root.Logic_Platform.platform._loadRewardAdCallback(";
    private static final String PLAY = "Root.Logic_Platform.platform._playRewardAdCallback(";
    private static final String SHOWN = "Root.Logic_Platform.platform._showAdCallback();";
    /**
     * Logged once for each new ad request, so counting it gives the number of real loads.
     */
    private static final String REQUEST = "ohayoo_game_request {\"ad_type\":\"激励视频\",\"rit_id\":\"102075948\"}";

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void loadAndShowFromTheBridge() {
        assertEquals("102075948", SDKClass.getAdRitId());
        SDKClass.loadRewardAd();
        idle();
        SDKClass.showRewardAd();
        idle();

        // One load yields two load-success scripts, matching the two callbacks the ad service
        // makes per load (loaded, then cached).
        assertEquals(List.of(LOAD + "0);", LOAD + "0);", SHOWN, PLAY + "0);"), scripts());
        assertEquals(List.of(REQUEST,
                "ohayoo_game_send {\"ad_type\":\"激励视频\",\"rit_id\":\"102075948\",\"ad_code\":\"2000\"}"),
                logs("AppLog"));
    }

    @Test
    public void loadInFlightAnswers2AndALoadedAdIsNotRequestedAgain() {
        SDKClass.loadRewardAd();
        SDKClass.loadRewardAd();
        SDKClass.showRewardAd();
        idle();
        SDKClass.loadRewardAd();
        SDKClass.showRewardAd();
        idle();
        SDKClass.showRewardAd();

        // The second load and first show come while the first load is in flight and answer 2.
        // Idling delivers two successes. The third load finds the ad loaded and answers 0 with no
        // new request, the idle plays it, and the last show finds no ad left and answers 2.
        assertEquals(List.of(LOAD + "2);", PLAY + "2);", LOAD + "0);", LOAD + "0);", LOAD + "0);", SHOWN, PLAY + "0);",
                PLAY + "2);"), scripts());
        assertEquals(1, logs("AppLog").stream().filter(REQUEST::equals).count());
    }

    @Test
    public void unknownSlotFailsWithTheSdkCode() {
        String codeId = RewardVideoActivity.SAMPLE_CODE_ID_HORIZONTAL;
        // Not all digits, so the service rejects it with 40029; the field is static, so the
        // finally block restores it for later tests.
        RewardVideoActivity.SAMPLE_CODE_ID_HORIZONTAL = "banner";
        try {
            SDKClass.loadRewardAd();
            idle();
        } finally {
            RewardVideoActivity.SAMPLE_CODE_ID_HORIZONTAL = codeId;
        }

        assertEquals(List.of(LOAD + "1);"), scripts());
        assertEquals("ohayoo_game_send {\"ad_type\":\"激励视频\",\"rit_id_string\":\"banner\",\"ad_code\":\"40029\"}",
                logs("AppLog").get(1));
    }

    @Test
    public void showOnAFinishingActivityFailsAndTheNextLoadRequestsAFreshAd() {
        SDKClass.loadRewardAd();
        idle();
        activity.finish();
        SDKClass.showRewardAd();
        SDKClass.loadRewardAd();
        idle();
        Robolectric.setupActivity(AppActivity.class);
        SDKClass.showRewardAd();
        idle();

        // After finish() the show fails at once with 1. The next load requests a fresh ad (the
        // second REQUEST), and the show on the newly set-up activity succeeds.
        assertEquals(List.of(LOAD + "0);", LOAD + "0);", PLAY + "1);", LOAD + "0);", LOAD + "0);", SHOWN, PLAY + "0);"),
                scripts());
        assertEquals(2, logs("AppLog").stream().filter(REQUEST::equals).count());
    }
}
