// Stand-in for the Cocos2d-x engine's script bridge: there is no JS engine, so each script line is
// written to the Android log under the tag Cocos2dxJsBridge.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJsBridge", script);
    }
}
