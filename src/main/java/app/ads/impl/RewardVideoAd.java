/*
 * Reward video format that passes Unity callback requests back into the Unity player as a
 * UnitySendMessage call.
 */
package app.ads.impl;

import app.ads.AdType;
import app.ads.GameActivity;
import app.ads.base.BaseAd;

import com.unity3d.player.UnityPlayer;

public class RewardVideoAd extends BaseAd {

    private static Boolean loaded = false;
    protected static String message="";

    public RewardVideoAd(GameActivity activity) {
        super(activity);
    }

    @Override
    public AdType getType() {
        return AdType.RewardVideo;
    }

    // objName carries "object|method|argument" for UnitySendMessage
    @Override
    public void handleCallback(String callBackName, String objName) {
        message = objName;
        // The regex "[|]" matches a literal pipe. "Shop|OnReward|10" yields three parts and sends
        // OnReward("10") to object Shop. "Shop|OnReward|" yields only two parts, because trailing
        // empty strings are dropped, so nothing is sent.
        final String[] strings = message.split("[|]");
        if(strings.length == 3)
            UnityPlayer.UnitySendMessage(strings[0], strings[1], strings[2]);
        // Cleared so the shared static field does not keep the last request.
        message = "";
    }

    @Override
    public void load() {

    }

    @Override
    public void destroy() {

    }
    @Override
    public boolean isAvailable() {
        return true;
    }
}
