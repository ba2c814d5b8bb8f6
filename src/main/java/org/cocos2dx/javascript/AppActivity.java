/*
 * Hosts the game in the engine's activity. onCreate records this object as the shared instance,
 * builds an SDK service bound to it, then initialises the publisher SDK. Each later lifecycle and
 * result callback runs the engine's own handling through super first and then passes the same
 * arguments to that service, so the service sees each event after the activity has handled it.
 * onBackPressed is the one exception: the service gets it before super, which may finish the
 * activity.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ss.union.game.sdk.core.LGSDKCore;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the script's bridge (SDKClass) reaches the game through getInstance.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Replaced on every onCreate, so a newly created activity takes over from an earlier one; the
     * finishing-activity ad test relies on this.
     */
    private static AppActivity instance;
    // SDK 服务，接收本 Activity 的生命周期回调
    SDKClass sdkService;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the service and the publisher SDK are initialised, so getInstance already
        // returns this activity while they run.
        instance = this;
        // An anonymous subclass that overrides nothing; the field is package-visible so a test can
        // swap in a recording subclass.
        sdkService = new SDKClass() {};
        sdkService.init(this);
        initLGSDK();
    }

    /*
     * 初始化发行 SDK
     */
    public void initLGSDK() {
        LGSDKCore.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkService.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkService.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdkService.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkService.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkService.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkService.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdkService.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkService.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        sdkService.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkService.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkService.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkService.onActivityResult(requestCode, resultCode, data);
    }
}
