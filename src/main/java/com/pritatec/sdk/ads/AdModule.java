/*
 * Serves each ad show request of the dispatcher's chain by logging the code, type and value and
 * then calling the callback three times. The three calls happen synchronously inside the show
 * method, so the caller has received every event before the call returns. Skip and close requests
 * are not overridden and keep HandlerChain's empty defaults, so they report nothing.
 */
package com.pritatec.sdk.ads;

import com.pritatec.core.Callback;
import com.pritatec.sdk.AdEvent;
import com.pritatec.sdk.Logger;
import com.pritatec.sdk.config.AdOption;
import com.pritatec.sdk.config.HandlerChain;

/**
 * Stand-in for the ad network behind the ad module: the network can't be had here, so every show
 * reports the ad as opened, completed and closed at once. Exit, rater and reward scene answer yes.
 */
public class AdModule implements HandlerChain {

    /**
     * Events always go out in the order open, complete, close; a listener reacting to close has
     * already been sent complete.
     */
    private void report(String code, AdOption option, Callback<AdEvent> callback) {
        // option.type and option.value are read directly, so a null option throws here before any
        // event is sent.
        Logger.infoFormat(">>ad stand-in:[%s:%s:%s] open, complete, close", code, option.type, option.value);
        callback.onResult(AdEvent.open);
        callback.onResult(AdEvent.complete);
        callback.onResult(AdEvent.close);
    }

    @Override
    public void showIngameSplash(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showSplash(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showBanner(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showNativeBanner(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showEnBanner(AdOption option, Callback<AdEvent> callback) {
        // The En variants carry no code, so the log shows an empty code field.
        report("", option, callback);
    }

    @Override
    public void showInsert(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showInsertVideo(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showNativeInsert(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showEnInsert(AdOption option, Callback<AdEvent> callback) {
        report("", option, callback);
    }

    @Override
    public void showNativeReward(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showNativeRewardBanner(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showNativeRewardTimer(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showVideo(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showReward(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showBoat(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showComment(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void showFloatIcon(String code, AdOption option, Callback<AdEvent> callback) {
        report(code, option, callback);
    }

    @Override
    public void exitApp(AdOption option, Callback<Boolean> callback) {
        // Answers true at once without exiting; the rater and reward scene below answer the same
        // way, each with a single Boolean result instead of three events.
        callback.onResult(true);
    }

    @Override
    public void showRater(AdOption option, Callback<Boolean> callback) {
        callback.onResult(true);
    }

    @Override
    public void showRewardScene(AdOption option, Callback<Boolean> callback) {
        callback.onResult(true);
    }
}
