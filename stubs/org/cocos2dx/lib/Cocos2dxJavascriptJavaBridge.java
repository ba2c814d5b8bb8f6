// Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so evalString
// logs the script it was asked to run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        // Cocos2d-x's own evalString is native and evaluates the script in its JavaScript engine.
        Log.i(TAG, script);
    }
}
