package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;

import com.fl.net.drawcard.mi.R;
import com.umeng.analytics.MobclickAgent;

import miAd.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: lays the ad views over the game's view and hands itself to AdManager, whose
 * calls the script makes.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the game's view first; addContentView then lays the ad layout over
        // it, filling the screen.
        super.onCreate(savedInstanceState);
        addContentView(getLayoutInflater().inflate(R.layout.ad_layout, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set last; script calls into AdManager before this point throw.
        AdManager.activity = this;
    }

    // 友盟统计事件
    public static void umEvent(String eventId, String label) {
        // Static, so the script can call it without an instance.
        MobclickAgent.onEvent(getContext(), eventId, label);
    }
}
