/*
 * Lets an activity drive an SDK service. The service is given a Context once to set itself up and
 * may be handed the engine's GL view. Otherwise it receives each Activity lifecycle and result
 * callback with the arguments Android passed, in the order the activity forwards them.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * An SDK service: AppActivity initialises it and hands it the activity's lifecycle calls.
 */
public interface SDKInterface {
    void init(Context context);
    void setGLSurfaceView(GLSurfaceView view);
    void onStart();
    void onResume();
    void onSaveInstanceState(Bundle outState);
    void onPause();
    void onStop();
    void onDestroy();
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onConfigurationChanged(Configuration newConfig);
    void onBackPressed();
    void onRestart();
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
