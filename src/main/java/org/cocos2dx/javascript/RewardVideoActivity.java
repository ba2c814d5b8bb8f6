/*
 * Loads and shows one rewarded video ad through the mediation ad service, and reports each outcome
 * to the script layer through SDKClass callbacks. getInstance hands out one shared object.
 * loadRewardVideoAd requests an ad and keeps it in rewardVideoAd. showRewardVideoAd shows that ad
 * only when it is present and ready, then reports whether the reward was verified. The three
 * fields rewardVideoAd, isLoadingAd and isWatchEnd carry state between these calls and the SDK
 * listeners. After a close or a show failure the ad is destroyed, so another load must finish
 * before the next show can succeed.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

import org.cocos2dx.javascript.service.SDKClass;

public class RewardVideoActivity extends Activity {
    public static final String TAG = "RewardVideoActivity";
    // 单例
    private static RewardVideoActivity instance;
    /**
     * Holds the loaded ad between load and show. Null means no ad is held; it is set back to null
     * after a close, a show failure or onDestroy.
     */
    private LGMediationAdRewardVideoAd rewardVideoAd;
    // 广告播放完毕标记位
    private boolean isWatchEnd = false;
    // 是否请求广告中
    private boolean isLoadingAd = false;

    /**
     * 激励视频广告位id
     */
    public static String SAMPLE_CODE_ID_HORIZONTAL = "102075948";

    /*
     * 全局唯一的激励视频实例
     */
    public static RewardVideoActivity getInstance() {
        // Created lazily on first use, with no locking. SDKClass.loadRewardAd and showRewardAd
        // reach it from inside runOnUiThread.
        if (instance == null) {
            instance = new RewardVideoActivity();
        }
        return instance;
    }

    /*
     * 获取配置的广告位id
     */
    public String getAdNetworkRitId() {
        return SAMPLE_CODE_ID_HORIZONTAL;
    }

    public void loadRewardVideoAd(){
        // The value 1 is passed unchanged into the request's videoPlayOrientation.
        loadAd(SAMPLE_CODE_ID_HORIZONTAL, 1);
    }

    public  void showRewardVideoAd(){
        showAd();
    }

    /*********************************下面是激励视频的代码实现部分**********************************/

    /*
     * 加载结果通过 SDKClass.loadRewardAdCallback 回传：0 成功（或已有广告），1 加载失败，2 正在加载中
     */
    private void loadAd(String codeId, int videoPlayOrientation) {
        // An ad already held counts as success, so calling load again before a show reports 0
        // without a second request.
        if(this.rewardVideoAd!=null){
            SDKClass.loadRewardAdCallback(0);
            return;
        }
        // While a request is in flight, a repeated load answers 2 instead of starting another
        // request.
        if(this.isLoadingAd){
            SDKClass.loadRewardAdCallback(2);
            return;
        }
        // Cleared before each fresh request so that a verification from an earlier show cannot
        // make the next close report 0.
        this.isWatchEnd=false;
        // Cleared again in each listener path below (loaded, cached, error), so both loadAd and
        // showAd report 2 only while they wait for the SDK.
        this.isLoadingAd = true;
        LGMediationAdRewardVideoAdDTO rewardVideoAdDTO = new LGMediationAdRewardVideoAdDTO();
        rewardVideoAdDTO.context = AppActivity.getInstance();
        rewardVideoAdDTO.codeID = codeId;
        rewardVideoAdDTO.userID = SDKClass.getDid();
        rewardVideoAdDTO.rewardName = "跳过";
        rewardVideoAdDTO.rewardAmount = 1;
        rewardVideoAdDTO.videoPlayOrientation = videoPlayOrientation;
        rewardVideoAdDTO.isPopDownLoadWindow = true;
        final String ritId = this.getAdNetworkRitId();
        // customSDKEvent sends rit_id_string as key rit_id with a string value, because the id is
        // all digits and the key ends in _string.
        SDKClass.customSDKEvent("ohayoo_game_request", "ad_type=激励视频&rit_id_string=" + ritId);
        LGAdManager.getMediationAdService().loadRewardAd(AppActivity.getInstance(), rewardVideoAdDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "onRewardVideoAdLoad");
                RewardVideoActivity.this.rewardVideoAd = rewardVideoAd;
                RewardVideoActivity.this.isLoadingAd = false;
                SDKClass.loadRewardAdCallback(0);
                // The code 2000 is sent on this success path; onError sends the SDK's own code in
                // its place.
                SDKClass.customSDKEvent("ohayoo_game_send", "ad_type=激励视频&rit_id_string=" + ritId + "&ad_code_string=2000");
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "RewardVideoAd onRewardVideoCached");
                // If both loaded and cached fire for one request, the same ad is stored twice and
                // the script receives 0 twice.
                RewardVideoActivity.this.rewardVideoAd = rewardVideoAd;
                RewardVideoActivity.this.isLoadingAd = false;
                SDKClass.loadRewardAdCallback(0);
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"code:"+code+",message:"+message);
                // Only the flag is reset. rewardVideoAd stays null, so the next load issues a new
                // request.
                RewardVideoActivity.this.isLoadingAd = false;
                SDKClass.loadRewardAdCallback(1);
                SDKClass.customSDKEvent("ohayoo_game_send", "ad_type=激励视频&rit_id_string=" + ritId + "&ad_code_string=" + code);
            }
        });
    }

    private void showAd(){
        // Both this case and the missing-or-unready case below report 2, so the script side cannot
        // tell them apart.
        if(this.isLoadingAd){
            SDKClass.showRewardAdCallback(2);
            return;
        }
        if (this.rewardVideoAd == null || !this.rewardVideoAd.isReady()){
            //降级兜底
            SDKClass.showRewardAdCallback(2);
            return;
        }
        // 设置激励广告事件监听
        this.rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            @Override
            public void onRewardedAdShow() {
                // Tells the script that the ad is on screen, before any reward result arrives.
                SDKClass.showAdCallback();
            }

            @Override
            public void onRewardClick() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                // Holds the verification result until onRewardedAdClosed reads it to choose
                // between 0 and 1.
                isWatchEnd = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardedAdShowFail(int code, String message) {
                // Destroying and dropping the ad lets the next load request a fresh one.
                rewardVideoAd.destroy();
                rewardVideoAd = null;
                SDKClass.showRewardAdCallback(1);
            }

            @Override
            public void onRewardedAdClosed() {
                Log.e(TAG, "rewardVideoAd close");
                // Reports 0 only when the reward was verified, otherwise 1. The ad is destroyed
                // and dropped so each loaded ad is shown at most once.
                rewardVideoAd.destroy();
                rewardVideoAd = null;
                SDKClass.showRewardAdCallback(isWatchEnd?0:1);
                finish();
            }
        });
        // 开始聚合广告展示
        rewardVideoAd.showRewardAd(AppActivity.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases an ad that was loaded but never shown.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }
}
