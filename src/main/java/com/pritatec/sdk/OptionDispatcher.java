/*
 * Routes named events to configured option blocks and then to registered channel handlers.
 * dispatchEvent counts the event, reads its options from ConfigStore and runs them one after
 * another through a queue of chain callbacks, ending with the caller's callback; executeOption
 * picks the action for each option type. Full-screen ads wait in a single-slot queue guarded by
 * adBusy, while banner-like ads go straight to their handler. Handlers are looked up per channel
 * and type, with the first registered one as fallback; lifecycle, permission, trace and close
 * calls fan out to every handler. Delayed tasks are posted on one Handler and tracked by key so
 * they can be cancelled.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;
import com.pritatec.sdk.config.AdStatus;
import com.pritatec.sdk.config.ConfigStore;
import com.pritatec.sdk.config.HandlerChain;
import com.pritatec.sdk.config.InitConfig;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Obtained through getInstance. It implements the same HandlerChain interface it dispatches to, so
 * callers drive it like one handler while it forwards to many.
 */
public class OptionDispatcher implements HandlerChain {

    /**
     * Overwritten by every getInstance call, so the latest context passed wins; ExitCallback and
     * the loading dialog both need it to be an Activity.
     */
    public static Context appContext;
    public static Activity currentActivity;
    /**
     * Gates event dispatch and the onCreate to onDestroy calls; while false, dispatchEvent returns
     * without ever calling its callback.
     */
    public boolean enabled;
    /**
     * 广告事件计数器
     */
    private Map<String, Integer> eventCounts;
    /**
     * 单实例
     */
    private static OptionDispatcher instance;
    /**
     * Created with no looper argument, so it posts onto the looper of the thread that first builds
     * the singleton.
     */
    private Handler handler = new Handler();
    /**
     * 延时展示广告任务列表 -- 用于取消
     */
    Map<String, Runnable> pendingTasks = new HashMap<>();

    /**
     * Substituted in dispatchEvent when the caller passes no callback, so the option chain always
     * has a non-null final step.
     */
    Callback<Boolean> defaultCallback = new OptionOwnerCallback(this);

    /**
     * 广告队列
     */
    private Queue<Object[]> adQueue;
    /**
     * 广告队列轮询标识
     */
    boolean adBusy;

    /**
     * Set by a redirect option to the event code that triggered it, just before the redirect
     * target event is dispatched.
     */
    public static String redirectId;

    /**
     * ====控制器链====
     */
    private List<HandlerChain> handlers = new ArrayList<>();

    /**
     * Maps channel to option type to handler. registerHandler fills it and getHandler reads it; a
     * later registration for the same pair replaces the earlier one.
     */
    private Map<OptionChannel, Map<OptionType, HandlerChain>> channelHandlers = new HashMap<>();

    /**
     * Stores the given context on every call, not only the first, and creates the instance lazily.
     */
    public static OptionDispatcher getInstance(Context appContext) {
        OptionDispatcher.appContext = appContext;
        if (instance == null)
            instance = new OptionDispatcher();

        return instance;
    }

    /**
     * Runs a runnable after delay milliseconds. With a non-empty key, any task still pending under
     * that key is first taken off the Handler, so posting key a for 3000 ms and again a second
     * later runs only the second. With an empty key the runnable is posted bare and cannot be
     * cancelled through pendingTasks.
     */
    void postTask(String key, Runnable runnable, long delay) {

        if (!TextUtils.isEmpty(key)) {
            if (pendingTasks.containsKey(key)) {
                handler.removeCallbacks(pendingTasks.get(key));
                pendingTasks.remove(key);
            }

            // The wrapper drops its key from pendingTasks when it fires, so the map keeps only
            // tasks that have not yet run.
            DelayedTask delayedTask = new DelayedTask(this, key, runnable);
            pendingTasks.put(key, delayedTask);
            runnable = delayedTask;
        }

        // 逻辑调度器新增延时任务逻辑
        handler.postDelayed(runnable, delay);
    }

    /**
     * Returns 0 for an event never dispatched, or when no counter map exists yet.
     */
    protected int getEventCount(String eventName) {

        int count = 0;
        if (eventCounts != null && eventCounts.containsKey(eventName))
            count = eventCounts.get(eventName);
        return count;
    }

    /**
     * Creates the counter map on first write; getEventCount handles it still being null before
     * then.
     */
    private void setEventCount(String eventName, int count) {

        if (eventCounts == null)
            eventCounts = new HashMap<>();

        eventCounts.put(eventName, count);
    }

    /**
     * =======================
     * ====== 广告事件 ========
     * =======================
     */

    public void triggerEvent(String eventName) {
        // The trigger methods differ only in the value they pass: an empty string, which
        // traceEvent reports as a string, or a parameter map, which it reports as a map.
        dispatchEvent(eventName, null, "");
    }

    public void triggerEventWithCallback(String eventName, Callback<Boolean> callback) {
        dispatchEvent(eventName, callback, "");
    }

    public void triggerEventWithValue(String eventName, String value) {
        dispatchEvent(eventName, null, value);
    }


    public void triggerEventWithParams(String eventName, Map<String, String> params) {
        dispatchEvent(eventName, null, params);
    }

    /**
     * Runs every option configured for eventName in order, then the caller's callback. An empty
     * name skips counting and the config lookup and answers true at once.
     */
    public <T> void dispatchEvent(final String eventName, Callback<Boolean> callback, final T value) {

        if (!enabled)
            return;

        if (callback == null)
            callback = defaultCallback;

        if (TextUtils.isEmpty(eventName)) {
            callback.onResult(true);
            return;
        }

        //1.计数器自增1
        int count = getEventCount(eventName);
        setEventCount(eventName, count + 1);

        //2.分发控制代码块
        ConfigStore configStore = ConfigStore.getInstance(appContext);
        // options.length is read directly, so getOptions must return an array, empty when nothing
        // is configured.
        AdOption[] options = configStore.getOptions(eventName);
        if (Logger.enabled) {
            Logger.debugFormat(">>event:[%s:%s] options:%d", eventName, value == null ? "" : JSON.toJSONString(value), options.length);
            ChannelLogger.infoFormat(">>广告点:[%s:%s] 控制代码块:%d", eventName, value == null ? "" : JSON.toJSONString(value), options.length);
        }
        // With no options, the event is only traced with its value and the callback gets true.
        if (options.length == 0) {
            traceEvent(eventName, value);
            Logger.info(">>This id's option is empty！");
            callback.onResult(true);
        } else {
            // Builds the chain: one OptionChainCallback per option, each holding the shared queue,
            // then the caller's callback as the last entry. With options a and b the queue is [a,
            // b, callback], and polling the head and calling it with true starts a.
            Queue<Callback<Boolean>> queue = new LinkedList<>();
            for (int i = 0; i < options.length; i++) {
                AdOption option = options[i];
                OptionChainCallback optionCallback = new OptionChainCallback(this, queue, option, count, eventName, callback, value);
                queue.offer(optionCallback);
            }
            queue.offer(callback);
            //3.开始
            queue.poll().onResult(true);
        }
    }




    /**
     * 执行广告点代码块
     */
    <T> void executeOption(final String code, final T param, final AdOption option, final Callback<Boolean> callback) {
        // 格式: 控制代码块开始
        Logger.debugFormat(">>id:[%s]option:[%s:%s] excute. callback:[%s]", code, option.type, option.value, callback);

        // Maps the option type to its action. Ads go through enqueueAdOption, and redirect and
        // hover dispatch another event. Close and trace types act at once and report true,
        // account, pay and daily types go to their own methods, and unknown types are logged and
        // pass with true.
        Boolean[] isValid;
        switch (option.type) {
            case splash:
            case reward:
            case n_insert:
            case insert_video:
            case ingamesplash:
            case insert:
            case en_insert:
            case n_reward:
            case n_reward_timer:
            case video:
            case comment:
                // Full-screen ads are wrapped in CloseCallback with a one-element array starting
                // at false, which gives the wrapper a mutable flag.
                isValid = new Boolean[]{false};
                Callback<AdEvent> closeCallback = new CloseCallback(this, isValid, option, callback);
                enqueueAdOption(code, param, option, closeCallback);
                break;

            case banner:
            case boat:
            case n_banner:
            case en_banner:
            case n_reward_banner:
            case float_icon:

                // Persistent ads such as banners and the float icon get ShowCallback instead, with
                // the same kind of flag.
                isValid = new Boolean[]{false};
                Callback<AdEvent> showCallback = new ShowCallback(this, isValid, option, callback);
                enqueueAdOption(code, param, option, showCallback);
                break;

            case redirect:
                // No break here: after recording the code, redirect falls into the hover branch
                // and dispatches the option's target event with the same callback and param. The
                // outer chain then continues only through that nested dispatch's callback.
                redirectId = code;
            case hover:
                dispatchEvent(option.getEventName(), callback, param);
                break;

            case rater:
                showRater(option, callback);
                break;

            // Each close type fans out to every handler and reports true without waiting for any
            // handler result.
            case c_banner:
                closeBanner();
                callback.onResult(true);
                break;
            case c_insert:
                closeInsert();
                callback.onResult(true);
                break;
            case c_boat:
                closeBoat();
                callback.onResult(true);
                break;
            case c_event:
                cancelDelayedOption(option);

            case trace:
            case levelstart:
            case levelend:
            case levelfail:
            case playerlevel:
                // buildKey and buildValue turn the event code and param into the key and value
                // passed to every handler's trace call.
                traceEvent(option.buildKey(code), option.buildValue(param));
                callback.onResult(true);
                break;

            case exit:
                exitApp(option, callback);
                break;

            case pay:
                pay(option, param, callback);
                break;

            case login:
                login(option, param, callback);
                break;

            case prelogin:
                preLogin(option, param, callback);
                break;

            case logout:
                logout(option, callback);
                break;

            case bind:
                bindAccount(option, param, callback);
                break;

            case unbind:
                unbindAccount(option, callback);
                break;

            case reward_scene:
                showRewardScene(option, callback);
                break;

            case daily_max_check:
                checkDailyMax(option, callback);
                break;

            case daily_max_count:
                incrementDailyCount(option, callback);
                break;

            default:
                Logger.debugFormat("invalid option. id:%s type:%s", code, option.type);
                callback.onResult(true);
                break;
        }
    }

    /**
     * Sends an ad option toward its handler. If the value text is empty nothing is shown, and the
     * wrapper gets complete and then undefined, in that order. Banner-like types run at once,
     * beside anything else, while full-screen types join adQueue and start only when no queued ad
     * is busy.
     */
    private void enqueueAdOption(final String code, final Object param, final AdOption option, final Callback<AdEvent> callback) {

        if (TextUtils.isEmpty(option.getValueText())) {
            Logger.debugFormat(">>eventAd:[eventAd:%s]'s value is empty.", option.type);
            callback.onResult(AdEvent.complete);
            callback.onResult(AdEvent.undefined);
            return;
        }

        // Packs param, option and wrapped callback into one array, so queued and direct ads share
        // the same processAdQueue entry point.
        Object[] item = {param, option, callback};
        switch (option.type) {
            case boat:
            case banner:
            case n_banner:
            case en_banner:
            case n_reward_banner:
            case float_icon:
                processAdQueue(code, item);
                break;

            default:
                // The queue is created on first use; processAdQueue(code, null) reads it right
                // after, so it must exist before that call.
                if (adQueue == null)
                    adQueue = new LinkedList<>();

                adQueue.offer(item);
                processAdQueue(code, null);
                break;
        }
    }

    /**
     * A null item means take the next entry from adQueue. A non-null item is a direct banner-like
     * ad that bypasses the queue and adBusy.
     */
    private void processAdQueue(final String code, Object[] item) {

        final boolean isQueue = item == null;
        if (isQueue) {
            // Returns while adBusy is set or nothing is waiting; the entry stays queued for a
            // later call.
            if (adBusy || adQueue.size() == 0)
                return;
            else {
                adBusy = true;
                item = adQueue.poll();
            }
        }

        final Object param = item[0];
        final AdOption option = (AdOption) item[1];
        final Callback<AdEvent> callback = (Callback<AdEvent>) item[2];

        // 格式: 控制代码块开始
        Logger.debugFormat(">>eventAd:'%s' [type:%s value:%s] excute.", isQueue ? "eventAd.queue" : "eventAd.direct", option.type, option.getValueText());

        // The handler's events all reach eventCallback. That is this EventDispatcher, which queued
        // ads also wrap in DialogDismissCallback below.
        final List<AdEvent> eventAds = new ArrayList<>();
        Callback<AdEvent> eventCallback = new EventDispatcher(this, eventAds, callback, option, param);

        // Takes the union of every handler's required permissions and keeps the ones still denied.
        List<String> permissions = SdkUtils.getDeniedPermissions(appContext, getRequiredPermissions());

        // If any permission required by a handler is still denied, nothing is shown and the ad
        // reports error. Queued ads pass through the queue wrapper later in this method only when
        // permissions are granted, so a queued ad releases the queue here itself.
        if (permissions.size() > 0) {
            if (isQueue)
                adBusy = false;
            // A toast message set on the option tells the user why nothing is shown.
            if (!TextUtils.isEmpty(option.getToastMessage())) {
                Toast.makeText(appContext, option.getToastMessage(), Toast.LENGTH_SHORT).show();
            }
            eventCallback.onResult(AdEvent.error);
            Logger.error("request permission:" + TextUtils.join(",", permissions));
            return;
        }

        final ProgressDialog dialog;
        // Only queued ads get a loading dialog and DialogDismissCallback; direct banner-like ads
        // report straight through EventDispatcher.
        if (isQueue) {
            // A dialog needs an activity's window; with only the application context none is shown.
            dialog = option.needsLoading() && appContext instanceof Activity ? new ProgressDialog(appContext) : null;
            if (dialog != null) {
                // Back and outside touches cannot close the dialog, so it stays until code
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("loading");
                dialog.show();
            }
            // Wrapped around EventDispatcher, so the handler's events reach this wrapper first; it
            // holds the dialog, which may be null, and the code.
            eventCallback = new DialogDismissCallback(this, dialog, code, eventCallback);
        }

        // 按类型分发到对应的控制器
        switch (option.type) {
            // Each type calls the show method of the same kind, which looks up the handler for the
            // option's channel. A type with no branch here shows nothing.
            case splash:
                showSplash(code, option, eventCallback);
                break;

            case banner:
                showBanner(code, option, eventCallback);
                break;

            case ingamesplash:
                showIngameSplash(code, option, eventCallback);
                break;

            case insert:
                showInsert(code, option, eventCallback);
                break;

            case insert_video:
                showInsertVideo(code, option, eventCallback);
                break;

            case reward:
                showReward(code, option, eventCallback);
                break;

            case video:
                showVideo(code, option, eventCallback);
                break;

            case boat:
                showBoat(code, option, eventCallback);
                break;

            case comment:
                showComment(code, option, eventCallback);
                break;

            case n_insert:
                showNativeInsert(code, option, eventCallback);
                break;
            case en_insert:
                showEnInsert(option, eventCallback);
                break;
            case n_banner:
                showNativeBanner(code, option, eventCallback);
                break;
            case en_banner:
                showEnBanner(option, eventCallback);
                break;
            case n_reward:
                showNativeReward(code, option, eventCallback);
                break;
            case n_reward_timer:
                showNativeRewardTimer(code, option, eventCallback);
                break;
            case n_reward_banner:
                showNativeRewardBanner(code, option, eventCallback);
                break;

            case float_icon:
                showFloatIcon(code, option, eventCallback);
                break;

        }
    }

    /**
     * Adds the handler to the fan-out list only once, however often it is registered, and maps
     * each given type under the channel to it. Registering A for channel x with banner, then B for
     * x with banner, leaves B serving x banner while both stay in the list.
     */
    public void registerHandler(HandlerChain handler, OptionChannel channel, OptionType... optionTypes) {

        if (!handlers.contains(handler))
            handlers.add(handler);

        if (!channelHandlers.containsKey(channel))
            channelHandlers.put(channel, new HashMap<OptionType, HandlerChain>());

        Map<OptionType, HandlerChain> optionHandlerMap = channelHandlers.get(channel);
        for (OptionType type : optionTypes) {
            optionHandlerMap.put(type, handler);
        }
    }

    /**
     * Starts from the first registered handler and replaces it only when the channel has a handler
     * for this exact type. An unmapped channel or type therefore falls back to the first
     * registration, and the list must hold at least one handler before any routed call.
     */
    private HandlerChain getHandler(OptionChannel channel, OptionType optionType) {

        HandlerChain handler = handlers.get(0);

        if (channelHandlers.containsKey(channel)) {
            Map<OptionType, HandlerChain> optionHandlerMap = channelHandlers.get(channel);
            if (optionHandlerMap.containsKey(optionType))
                handler = optionHandlerMap.get(optionType);
        }

        Logger.debugFormat(">>handler:[%s:%s.%s]", handler, channel, optionType);

        return handler;
    }


    @Override
    public void onInit(InitConfig config) {

        // onInit, onPageStart, onStart and onRestart reach every handler in registration order
        // and, unlike onCreate through onDestroy, ignore enabled.
        int handlerSize = handlers.size();
        for (int i = 0; i < handlerSize; i++) {
            handlers.get(i).onInit(config);
        }
    }

    @Override
    public void onPageStart(String pageName) {

        int handlerSize = handlers.size();
        for (int i = 0; i < handlerSize; i++) {
            handlers.get(i).onPageStart(pageName);
        }
    }


    @Override
    public void onStart() {
        int handlerSize = handlers.size();
        for (int i = 0; i < handlerSize; i++) {
            handlers.get(i).onStart();
        }
    }

    @Override
    public void onRestart() {
        int handlerSize = handlers.size();
        for (int i = 0; i < handlerSize; i++) {
            handlers.get(i).onRestart();
        }
    }

    @Override
    public void init(Callback<Boolean> callback) {

        // Runs the handlers' init calls one after another. Each InitStepCallback holds its handler
        // and the shared queue, and InitDoneCallback with the caller's callback sits last. With no
        // handlers the queue holds only InitDoneCallback, which is polled and called with true at
        // once.
        Queue<Callback<Boolean>> queue = new LinkedList<>();
        int handlerSize = handlers.size();
        for (int i = 0; i < handlerSize; i++) {
            HandlerChain handler = handlers.get(i);
            InitStepCallback call = new InitStepCallback(this, handler, queue);
            queue.offer(call);
        }

        queue.offer(new InitDoneCallback(this, callback));

        queue.poll().onResult(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Calls from onCreate to onDestroy are dropped while disabled; permission and activity
        // results below are forwarded regardless of enabled.
        if (!enabled)
            return;

        for (HandlerChain handler : handlers) {
            handler.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (!enabled)
            return;

        for (HandlerChain handler : handlers) {
            handler.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!enabled)
            return;

        for (HandlerChain handler : handlers) {
            handler.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!enabled)
            return;

        for (HandlerChain handler : handlers) {
            handler.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!enabled)
            return;

        for (HandlerChain handler : handlers) {
            handler.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        for (HandlerChain handler : handlers) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        for (HandlerChain handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String[] getRequiredPermissions() {

        // Builds the union of every handler's permissions in first-seen order, so handler lists
        // {a, b} and {b, c} give [a, b, c].
        List<String> permissions = new ArrayList<>();
        for (HandlerChain handler : handlers) {
            String[] perms = handler.getRequiredPermissions();
            for (String perm : perms) {
                if (!permissions.contains(perm)) {
                    permissions.add(perm);
                }
            }
        }

        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public String[] getPermissionsToCheck() {

        // Same union as getRequiredPermissions, but over the permissions handlers ask to check,
        // with each handler's count logged.
        List<String> permissions = new ArrayList<>();
        for (HandlerChain handler : handlers) {
            String[] perms = handler.getPermissionsToCheck();
            Logger.warn("需要核实的权限个数是：" + perms.length);
            for (String perm : perms) {
                if (!permissions.contains(perm)) {
                    permissions.add(perm);
                }
            }
        }

        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public void showIngameSplash(String code, AdOption option, Callback<AdEvent> callback) {
        // Each show method asks getHandler for the option's channel and the fixed type in the
        // method's name, not option.type, so the handler registered for that type gets the call.
        getHandler(option.channel, OptionType.ingamesplash).showIngameSplash(code, option, callback);
    }

    @Override
    public void skipIngameSplash(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showSplash(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.splash).showSplash(code, option, callback);
    }

    @Override
    public void skipSplash(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showBanner(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.banner).showBanner(code, option, callback);
    }

    @Override
    public void showNativeBanner(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.n_banner).showNativeBanner(code, option, callback);
    }

    @Override
    public void showEnBanner(AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.en_banner).showEnBanner(option, callback);
    }

    @Override
    public void skipBanner(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showInsert(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.insert).showInsert(code, option, callback);
    }

    @Override
    public void showInsertVideo(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.insert_video).showInsertVideo(code, option, callback);
    }


    @Override
    public void skipInsert(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void skipInsertVideo(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showNativeInsert(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.n_insert).showNativeInsert(code, option, callback);
    }

    @Override
    public void showEnInsert(AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.en_insert).showEnInsert(option, callback);
    }

    @Override
    public void skipNativeInsert(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showNativeReward(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.n_reward).showNativeReward(code, option, callback);
    }

    @Override
    public void showNativeRewardBanner(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.n_reward_banner).showNativeRewardBanner(code, option, callback);
    }

    @Override
    public void showNativeRewardTimer(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.n_reward_timer).showNativeRewardTimer(code, option, callback);
    }

    @Override
    public void showVideo(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.video).showVideo(code, option, callback);
    }

    @Override
    public void skipNativeRewardBanner(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void skipNativeRewardTimer(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void skipVideo(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showReward(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.reward).showReward(code, option, callback);
    }

    @Override
    public void skipReward(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showBoat(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.boat).showBoat(code, option, callback);
    }

    @Override
    public void skipBoat(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showComment(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.comment).showComment(code, option, callback);
    }

    @Override
    public void skipComment(AdOption option, Callback<AdEvent> callback) {

    }

    @Override
    public void showFloatIcon(String code, AdOption option, Callback<AdEvent> callback) {
        getHandler(option.channel, OptionType.float_icon).showFloatIcon(code, option, callback);
    }

    @Override
    public void closeBoat() {

        // Close calls go to every registered handler, whatever channel showed the ad.
        for (HandlerChain handler : handlers) {
            Logger.debugFormat(">>handler:[%s:%s.%s]", handler, "", OptionType.c_boat);
            handler.closeBoat();
        }
    }

    @Override
    public void closeBanner() {
        for (HandlerChain handler : handlers) {
            Logger.debugFormat(">>handler:[%s:%s.%s]", handler, "", OptionType.c_banner);
            handler.closeBanner();
        }
    }

    @Override
    public void closeInsert() {
        for (HandlerChain handler : handlers) {
            Logger.debugFormat(">>handler:[%s:%s.%s]", handler, "", OptionType.c_insert);
            handler.closeInsert();
        }
    }

    @Override
    public void onExitCleanup() {

        // Exit cleanup reaches every handler in registration order.
        for (HandlerChain handler : handlers) {
            handler.onExitCleanup();
        }
    }

    /**
     * option.value is the key that was given to postTask; the matching pending runnable is taken
     * off the Handler so it does not run.
     */
    private void cancelDelayedOption(AdOption option) {

        if (pendingTasks.containsKey(option.value)) {
            handler.removeCallbacks(pendingTasks.get(option.value));
        }
    }

    /**
     * Picks the trace form by runtime type: a String goes to traceString, a Map to traceMap, and
     * any other type is only logged.
     */
    private <T> void traceEvent(String key, T value) {

        if (value instanceof String)
            traceString(key, String.valueOf(value));
        else if (value instanceof Map)
            traceMap(key, (Map) value);
        else
            Logger.errorFormat("invalid trace type:%s", value.getClass());
    }

    @Override
    public void traceString(String key, String value) {
        // Every handler gets the trace, each after a debug line naming it.
        for (HandlerChain handler : handlers) {
            Logger.debugFormat(">>handler:[%s:%s.%s]", handler, "", OptionType.trace);
            handler.traceString(key, value);
        }
    }

    @Override
    public void traceMap(String key, Map value) {
        for (HandlerChain handler : handlers) {
            Logger.debugFormat(">>handler:[%s:%s.%s]", handler, "", OptionType.trace);
            handler.traceMap(key, value);
        }
    }

    /**
     * A non-empty value text wraps the callback in ExitCallback, which finishes the activity on a
     * true result. With empty text the handler's result passes through unchanged.
     */
    @Override
    public void exitApp(AdOption option, Callback<Boolean> callback) {

        if (!TextUtils.isEmpty(option.getValueText())) {
            callback = new ExitCallback(this, callback);
        }

        getHandler(option.channel, OptionType.exit).exitApp(option, callback);
    }

    @Override
    public void showRater(AdOption option, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.rater).showRater(option, callback);
    }

    /**
     * Returns false when no status is stored for code; otherwise returns the stored visible flag.
     */
    public boolean isVisible(String code) {
        ConfigStore configStore = ConfigStore.getInstance(appContext);
        AdStatus status = configStore.getStatus(code);
        return status != null && status.visible;
    }

    @Override
    public void pay(AdOption option, Object param, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.pay).pay(option, param, callback);
    }

    @Override
    public void checkDailyMax(AdOption option, Callback<Boolean> callback) {

        // Value text is name or name|max; for example bonus|3 gives pref keys dailymaxcount_bonus
        // and dailymaxtime_bonus, the same keys incrementDailyCount writes. Without a max part the
        // limit stays 0, so any count of 0 or more answers false.
        String[] vals = option.getValueText().split("\\|");
        String key = "dailymaxcount_" + vals[0];
        String timeKey = "dailymaxtime_" + vals[0];

        int maxCount = 0;
        if (vals.length > 1)
            maxCount = Integer.parseInt(vals[1]);

        // A count whose stored time is before the start of today's server day reads as 0. With max
        // 3, a stored 2 with today's time gives 2 < 3, true, while the same 2 stored yesterday
        // reads as 0.
        long start = SdkUtils.getDayStart(SdkUtils.getServerTime());
        long today = SdkUtils.getLongPref(appContext, timeKey, 0L);
        int currentCount = 0;
        if (today >= start) {
            currentCount = SdkUtils.getIntPref(appContext, key, 0);
        }

        ChannelLogger.infoFormat("%s_每日执行当前次数/上限次数: [ %d | %d ]", key, currentCount, maxCount);

        callback.onResult(currentCount < maxCount);
    }

    @Override
    public void incrementDailyCount(AdOption option, Callback<Boolean> callback) {

        // Here the number after the bar is the step, defaulting to 1, so bonus|2 adds 2.
        String[] vals = option.getValueText().split("\\|");
        String key = "dailymaxcount_" + vals[0];
        String timeKey = "dailymaxtime_" + vals[0];
        int value = 1;
        if (vals.length > 1)
            value = Integer.parseInt(vals[1]);

        long start = SdkUtils.getDayStart(SdkUtils.getServerTime());
        long today = SdkUtils.getLongPref(appContext, timeKey, 0L);
        int currentCount = 0;
        if (today >= start) {
            currentCount = SdkUtils.getIntPref(appContext, key, 0);
        }
        // Writing the current server time marks the count as today's. The first call on a new day
        // reads 0, so yesterday's 5 becomes 1 with the default step.
        SdkUtils.putIntPref(appContext, key, currentCount + value);
        SdkUtils.putLongPref(appContext, timeKey, SdkUtils.getServerTime());

        // Answers true whatever the count is; the limit is tested in checkDailyMax.
        callback.onResult(true);
    }

    /**
     * Login, logout, bind, unbind, pay and reward scene calls are routed like the show methods,
     * with param passed on as given.
     */
    @Override
    public void login(AdOption option, Object param, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.login).login(option, param, callback);
    }

    @Override
    public void logout(AdOption option, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.logout).logout(option, callback);
    }

    @Override
    public void preLogin(AdOption option, Object param, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.prelogin).preLogin(option, param, callback);
    }

    @Override
    public void bindAccount(AdOption option, Object param, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.bind).bindAccount(option, param, callback);
    }

    @Override
    public void unbindAccount(AdOption option, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.unbind).unbindAccount(option, callback);
    }

    @Override
    public void showRewardScene(AdOption option, Callback<Boolean> callback) {
        getHandler(option.channel, OptionType.reward_scene).showRewardScene(option, callback);
    }
}
