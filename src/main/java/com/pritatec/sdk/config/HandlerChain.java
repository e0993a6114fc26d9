/*
 * Defines every request a dispatcher module can receive: activity lifecycle hooks, an init step,
 * permission lists, ad show, skip and close requests, tracing, and payment and account requests.
 * Each default does nothing and never calls its callback, except init, which answers true; a
 * caller waiting on a module that leaves a method alone therefore gets no reply. The permission
 * defaults return empty arrays, so a module asks for nothing unless it overrides them.
 */
package com.pritatec.sdk.config;

import android.content.Intent;
import android.os.Bundle;

import com.pritatec.core.Callback;
import com.pritatec.sdk.AdEvent;

import java.util.Map;

/**
 * A module of the dispatcher's chain. Every member has a default, so a module overrides only what
 * it serves; the default init reports true so the init chain moves on.
 */
public interface HandlerChain {

    default void onInit(InitConfig config) {
    }

    default void onPageStart(String pageName) {
    }

    default void onStart() {
    }

    default void onRestart() {
    }

    /**
     * Answering true lets a module with no setup pass the init step; a module overriding this must
     * call the callback itself, or its caller hears nothing.
     */
    default void init(Callback<Boolean> callback) {
        callback.onResult(true);
    }

    default void onCreate(Bundle savedInstanceState) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A new empty array on each call, so a caller can change the result without affecting later
     * calls.
     */
    default String[] getRequiredPermissions() {
        return new String[0];
    }

    default String[] getPermissionsToCheck() {
        return new String[0];
    }

    /**
     * Show requests carry the event code and the option and answer through AdEvent callbacks; the
     * default sends none.
     */
    default void showIngameSplash(String code, AdOption option, Callback<AdEvent> callback) {
    }

    /**
     * Skip requests carry only the option, with no code, and by default send no event.
     */
    default void skipIngameSplash(AdOption option, Callback<AdEvent> callback) {
    }

    default void showSplash(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void skipSplash(AdOption option, Callback<AdEvent> callback) {
    }

    default void showBanner(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void showNativeBanner(String code, AdOption option, Callback<AdEvent> callback) {
    }

    /**
     * Like showEnInsert, this variant takes no code, only the option.
     */
    default void showEnBanner(AdOption option, Callback<AdEvent> callback) {
    }

    default void skipBanner(AdOption option, Callback<AdEvent> callback) {
    }

    default void showInsert(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void showInsertVideo(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void skipInsert(AdOption option, Callback<AdEvent> callback) {
    }

    default void skipInsertVideo(AdOption option, Callback<AdEvent> callback) {
    }

    default void showNativeInsert(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void showEnInsert(AdOption option, Callback<AdEvent> callback) {
    }

    default void skipNativeInsert(AdOption option, Callback<AdEvent> callback) {
    }

    default void showNativeReward(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void showNativeRewardBanner(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void showNativeRewardTimer(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void showVideo(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void skipNativeRewardBanner(AdOption option, Callback<AdEvent> callback) {
    }

    default void skipNativeRewardTimer(AdOption option, Callback<AdEvent> callback) {
    }

    default void skipVideo(AdOption option, Callback<AdEvent> callback) {
    }

    default void showReward(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void skipReward(AdOption option, Callback<AdEvent> callback) {
    }

    default void showBoat(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void skipBoat(AdOption option, Callback<AdEvent> callback) {
    }

    default void showComment(String code, AdOption option, Callback<AdEvent> callback) {
    }

    default void skipComment(AdOption option, Callback<AdEvent> callback) {
    }

    default void showFloatIcon(String code, AdOption option, Callback<AdEvent> callback) {
    }

    /**
     * Close requests take no option or callback and give no result.
     */
    default void closeBoat() {
    }

    default void closeBanner() {
    }

    default void closeInsert() {
    }

    default void onExitCleanup() {
    }

    /**
     * Trace hooks take a key with either a text or a map value; the default records nothing.
     */
    default void traceString(String key, String value) {
    }

    default void traceMap(String key, Map value) {
    }

    /**
     * From here on, requests answer through a Boolean callback, which the defaults never call.
     */
    default void exitApp(AdOption option, Callback<Boolean> callback) {
    }

    default void showRater(AdOption option, Callback<Boolean> callback) {
    }

    /**
     * pay, login, preLogin and bindAccount take an extra param object; logout and unbindAccount
     * take only the option.
     */
    default void pay(AdOption option, Object param, Callback<Boolean> callback) {
    }

    /**
     * Daily limit checks and counts take only the option and, by default, answer nothing.
     */
    default void checkDailyMax(AdOption option, Callback<Boolean> callback) {
    }

    default void incrementDailyCount(AdOption option, Callback<Boolean> callback) {
    }

    default void login(AdOption option, Object param, Callback<Boolean> callback) {
    }

    default void logout(AdOption option, Callback<Boolean> callback) {
    }

    default void preLogin(AdOption option, Object param, Callback<Boolean> callback) {
    }

    default void bindAccount(AdOption option, Object param, Callback<Boolean> callback) {
    }

    default void unbindAccount(AdOption option, Callback<Boolean> callback) {
    }

    default void showRewardScene(AdOption option, Callback<Boolean> callback) {
    }
}
