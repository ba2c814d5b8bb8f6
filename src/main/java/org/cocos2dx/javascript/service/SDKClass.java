/*
 * Static bridge between the Cocos JavaScript layer and native SDKs, plus empty lifecycle hooks
 * that subclasses of SDKInterface can override. Ad calls from script are posted to the UI thread
 * and forwarded to the shared RewardVideoActivity. Results come back through the callback methods,
 * which run evalString on the GL thread to call functions on Root.Logic_Platform.platform.
 * customSDKEvent turns a key=value&key=value string into a JSON object for AppLog. Two static
 * flags hold preload and real-name state for the script to read back.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.LGSDKCore;

import java.util.regex.Pattern;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.RewardVideoActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKClass implements SDKInterface {
	/**
	 * Set by init and returned by getContext; it stays null until init runs.
	 */
	private Context  mainActive = null;
    private static boolean isPreloadSdk = false;
    private static boolean isRealName = false;

    @Override
    public void setGLSurfaceView(GLSurfaceView cocos2dxGLSurfaceView) {
	}

	@Override
	public void init(Context context)
	{
		mainActive = context;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

    public static int checkRoleName(String roleName){
	    // Returns 1 for every name, whatever its content.
	    return 1;
    }

    public static String getDid(){
        return AppLog.getDid();
    }
    public static int getElapsedTime(){
        // elapsedRealtime is a long count of milliseconds since boot. The cast keeps only the low
        // 32 bits, so the value turns negative after about 24.8 days of uptime.
        return (int)SystemClock.elapsedRealtime();
    }

    public static boolean isInteger(String str) {
        // Matches an optional + or - followed by any number of digits, so "-" and "+" alone also
        // match, while "12a" and "1.5" do not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /*
     * 参数格式为 key=value&key=value；数字值按 int 上报，键名以 _string 结尾时去掉后缀并按字符串上报
     */
    public static void customSDKEvent(String eventName, String parameter) {
        JSONObject parameterJson = new JSONObject();
        try {
            // Pairs are split on '&' and then on '='. A pair with no value after its '=' is skipped.
            String [] pairs= parameter.split("&");
            for (int i = 0; i < pairs.length; i++) {
                // split drops trailing empty strings, so "k=" gives one element and is skipped.
                // "k=a=b" gives three elements, and only "a" is used.
                String [] pair = pairs[i].split("=");
                if(pair.length<2){
                    continue;
                }
                if(isInteger(pair[1])){
                    // The suffix is removed by cutting the last 7 characters whenever "_string"
                    // appears anywhere in the key. For example, "ad_code_string=2000" becomes key
                    // ad_code with the string "2000".
                    if(pair[0].indexOf("_string")!=-1){
                        parameterJson.put(pair[0].substring(0,pair[0].length()-7), pair[1]);
                    }else{
                        try {
                            parameterJson.put(pair[0], Integer.parseInt(pair[1]));
                        } catch (NumberFormatException e) {
                            // A sign alone or a number beyond int range is sent as a string.
                            parameterJson.put(pair[0], pair[1]);
                        }
                    }
                }else{
                    // Non-numeric values keep their key unchanged, including any _string suffix.
                    // For example, "ad_type=激励视频" is sent under ad_type.
                    parameterJson.put(pair[0], pair[1]);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the loop, but the event is still sent with the pairs added so
            // far.
            e.printStackTrace();
        }
        AppLog.onEventV3(eventName, parameterJson);
    }



    public Context getContext() {
	    return mainActive;
    }

    public static void setHasPreloadSdk(boolean isPreload){
        isPreloadSdk = isPreload;
    }

    public static boolean getHasPreloadSdk(){
        return isPreloadSdk;
    }

    public static  void reInitSdk(){
        // Does the same as forceInitSDKLightGame: it calls AppActivity.initLGSDK again.
        AppActivity.getInstance().initLGSDK();
    }

    public static boolean getIsVisitor(){
        // Returns true on every call.
        return true;
    }

    public static void setIsRealName(boolean isReal){
        isRealName = isReal;
    }

    public static boolean getIsRealName(){
        return isRealName;
    }

    public static void openSystemSetting(String title){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details screen for this app's own package.
        Uri uri = Uri.parse("package:" + AppActivity.getInstance().getPackageName());
        intent.setData(uri);
        AppActivity.getInstance().startActivity(intent);
    }

    public static String showAgeLimitTips() {
        return LGSDKCore.fetchAgeLimitTips();
    }

    public static void forceInitSDKLightGame() {
        AppActivity.getInstance().initLGSDK();
    }

    public static void openPersonalPrivacySettingWindow() {
        LGSDKCore.openPrivacyProtocol();
    }

    public static void openIdentifyProtocol(){
        LGSDKCore.openIdentifyProtocol();
    }

    public static void openUserProtocol(){
        LGSDKCore.openUserProtocol();
    }

    public static void showGameMsg(final int weight) {
        // evalString is posted to the GL thread, where the JS engine runs. weight is written into
        // the script call as an int literal.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Root.Logic_Platform.platform._showGameMsg("+weight+");");
            }
        });
    }

    public static void loadRewardAd() {
        // Load and show both run on the UI thread. Their results return to script through the
        // GL-thread callbacks below.
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.getInstance().loadRewardVideoAd();
            }
        });
    }

    public static void showRewardAd() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.getInstance().showRewardVideoAd();
            }
        });
    }

    /**
     * errorId from RewardVideoActivity: 0 means an ad is held, 1 means the load failed, and 2
     * means a request is already in flight.
     */
    public static void loadRewardAdCallback(final int errorId) {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Root.Logic_Platform.platform._loadRewardAdCallback("+errorId+");");
            }
        });
    }

    /**
     * errorId: 0 when the ad closed with the reward verified; 1 when it closed unverified or
     * failed to show; 2 while loading or when no ready ad exists.
     */
    public static void showRewardAdCallback(final int errorId) {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Root.Logic_Platform.platform._playRewardAdCallback("+errorId+");");
            }
        });
    }

    /**
     * Fired when the ad appears, before _playRewardAdCallback reports the result.
     */
    public static void showAdCallback() {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Root.Logic_Platform.platform._showAdCallback();");
            }
        });
    }

    public static String getAdRitId(){
        // Returns the fixed ad unit id. Calling getInstance here creates the shared
        // RewardVideoActivity if none exists yet.
        return RewardVideoActivity.getInstance().getAdNetworkRitId();
    }
}
