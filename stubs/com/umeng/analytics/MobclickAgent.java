// Stand-in for UMeng analytics (not served): writes each event and its label to the Android log
// under the tag MobclickAgent instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", eventId + " " + label);
    }
}
