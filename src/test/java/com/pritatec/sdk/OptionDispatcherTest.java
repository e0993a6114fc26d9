/*
 * Checks how the dispatcher runs an event's options. Nothing runs before init, and options run in
 * order. The tests also cover the location, depend and count rules, delays and cancelling,
 * redirect and hover, close options, ad queueing behind a loading dialog, and permission failures.
 * The recording chain rec is registered in setUp and writes to log, and run triggers an event and
 * then runs what is due on the main looper, so each test asserts the exact order of log entries.
 * rec never answers an ad by itself, so the callbacks kept in shown let a test drive open,
 * complete and close by hand.
 */
package com.pritatec.sdk;

import static com.pritatec.sdk.TestSupport.plan;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;
import com.pritatec.sdk.config.HandlerChain;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Events run through the dispatcher the app enables. */
@RunWith(RobolectricTestRunner.class)
public class OptionDispatcherTest {
    /**
     * Entries look like "key=value" for traces, "c_banner" and the like for closes, "show <value>"
     * for ads, and "event->result" for callbacks.
     */
    final List<String> log = new ArrayList<>();
    /**
     * Keyed by the option's value, so a second ad with the same value would replace the first
     * callback.
     */
    final Map<String, Callback<AdEvent>> shown = new HashMap<>();
    /**
     * Returned as rec's required permissions. A test sets it to a permission the test runtime does
     * not grant, to make the ad fail.
     */
    String[] perms = {};
    OptionDispatcher d;

    /** Last module of the chain: records traces, closes and shows; keeps each ad's callback. */
    final HandlerChain rec = new HandlerChain() {
        public void traceString(String k, String v) { log.add(k + "=" + v); }
        public void closeBanner() { log.add("c_banner"); }
        public void closeInsert() { log.add("c_insert"); }
        public void closeBoat() { log.add("c_boat"); }
        public String[] getRequiredPermissions() { return perms; }
        // The callback is stored and never called here, so the ad stays open until the test calls
        // it.
        public void showInsert(String code, AdOption o, Callback<AdEvent> cb) {
            log.add("show " + o.value);
            shown.put(o.value, cb);
        }
        public void showBanner(String code, AdOption o, Callback<AdEvent> cb) { showInsert(code, o, cb); }
    };

    @Before
    public void setUp() {
        d = OptionDispatcher.getInstance(TestSupport.freshApp());
        // This registration is what lets the channel-less trace and close options in these tests
        // reach rec.
        d.registerHandler(rec, OptionChannel.undefined);
    }

    /** Triggers the event with a callback that records its result, then runs the looper. */
    void run(String event) {
        d.triggerEventWithCallback(event, new Callback<Boolean>() {
            public void onResult(Boolean v) { log.add(event + "->" + v); }
        });
        // Zero only runs tasks that are due now, so options with a delay stay pending.
        idleFor(0);
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void eventRunsItsOptionsInOrderOnceEnabled() {
        // Neither trace gets a value from triggerEventWithCallback, so each is logged with an
        // empty value, e.g. "a=".
        plan("{'events':{'e':[{'type':'trace','value':'a'},{'type':'trace','value':'b'}]}}");
        run("e");
        assertEquals(asList(), log); // before init nothing runs, not even the callback
        d.init(d.defaultCallback);
        run("e");
        run("none"); // no options: traced under its name, reports true
        assertEquals(asList("a=", "b=", "e->true", "none=", "none->true"), log);
    }

    @Test
    public void dependLocationAndCountRules() {
        plan("{'values':{'location':'cn'},'events':{'e':["
                + "{'type':'trace','value':'blocked','location':'us,cn'}," // skipped: false
                + "{'type':'trace','value':'y','depend':'yes'}," // passes false on
                + "{'type':'trace','value':'n','depend':'no'},"
                + "{'type':'trace','value':'here','location':'us'},"
                + "{'type':'trace','value':'blocked2','location':'cn'},"
                + "{'type':'trace','value':'second','counts':[1]}]}}"); // skipped: true
        d.init(d.defaultCallback);
        run("e");
        run("e");
        run("e");
        // Worked run with location cn. 'blocked' lists cn and is skipped. 'y' depends on yes and
        // is skipped after that false. 'n' runs. 'here' lists only us and runs. 'blocked2' is
        // skipped. 'second' with counts [1] runs only on the second trigger. Each run still
        // reports true.
        assertEquals(asList("n=", "here=", "e->true", "n=", "here=", "second=", "e->true",
                "n=", "here=", "e->true"), log);
    }

    @Test
    public void delayHoldsAnOptionAndCEventCancelsIt() {
        plan("{'events':{'late':[{'type':'trace','value':'shown','delay':1000}],"
                + "'cancel':[{'type':'c_event','value':'late'}]}}");
        d.init(d.defaultCallback);
        run("late");
        idleFor(999);
        // At 999 ms neither the option nor the event's result has appeared, so the result waits
        // for the delayed option.
        assertEquals(asList(), log);
        idleFor(1);
        assertEquals(asList("shown=", "late->true"), log);
        log.clear();
        run("late");
        run("cancel"); // also traced, under its value
        idleFor(5000);
        // The cancelled 'late' never reports, even 5 s on: there is no "late->" entry.
        assertEquals(asList("late=", "cancel->true"), log);
    }

    @Test
    public void closeOptionsAskEveryModuleThenReportTrue() {
        plan("{'events':{'x':[{'type':'c_banner'},{'type':'c_insert'},{'type':'c_boat'}]}}");
        d.init(d.defaultCallback);
        run("x");
        assertEquals(asList("c_banner", "c_insert", "c_boat", "x->true"), log);
    }

    @Test
    public void redirectAndHoverRunTheNamedEvent() {
        plan("{'events':{'t':[{'type':'trace','value':'inT'}],"
                + "'r':[{'type':'redirect','value':'t'},{'type':'trace','value':'afterR'}],"
                + "'h':[{'type':'hover','value':'t'},{'type':'trace','value':'afterH'}]}}");
        // redirectId is static and outlives tests, so it is reset before it is asserted.
        OptionDispatcher.redirectId = null;
        d.init(d.defaultCallback);
        run("r"); // reports t's result to r's caller; r's later options never run
        assertEquals("r", OptionDispatcher.redirectId);
        // Unlike redirect, hover runs t and then carries on with h's own options, so afterH is
        // logged and h reports.
        run("h");
        assertEquals(asList("inT=", "r->true", "inT=", "afterH=", "h->true"), log);
    }

    @Test
    public void isVisibleAnswersFromThePlan() {
        plan("{'status':{'launchertask_3':{'visible':true},'installtask_5':{'visible':false}}}");
        // Works without init. A task missing from status, like launchertask_4, answers false.
        assertTrue(d.isVisible("launchertask_3"));
        assertFalse(d.isVisible("installtask_5"));
        assertFalse(d.isVisible("launchertask_4"));
    }

    @Test
    public void adReportsOnCloseThenFollowUpAndTriggersAgain() {
        plan("{'events':{'ins':[{'type':'insert','value':'i1','channel':'miliweb','counts':[0],"
                + "'events':{'close':{'type':'trace','value':'closed'}}}]}}");
        d.init(d.defaultCallback);
        run("ins"); // the app's ad module opens, completes and closes at once
        // The result is reported before the close follow-up is traced.
        assertEquals(asList("ins->true", "closed="), log);
        assertEquals(2, d.getEventCount("ins")); // triggered again; the count rule ends it
    }

    @Test
    public void queueAndLoadingDialogAndBannerShowsAtOnce() {
        OptionDispatcher.getInstance(Robolectric.buildActivity(Activity.class).setup().get()); // the dialog's window
        // With rec registered for miliweb inserts and banners, these ads land in rec and stay
        // open, instead of completing at once as in the test above.
        d.registerHandler(rec, OptionChannel.miliweb, OptionType.insert, OptionType.banner);
        plan("{'events':{'a':[{'type':'insert','value':'i1','channel':'miliweb','loading':true}],"
                + "'b':[{'type':'insert','value':'i2','channel':'miliweb','counts':[0]}],"
                + "'ban':[{'type':'banner','value':'b1','channel':'miliweb'}]}}");
        d.init(d.defaultCallback);
        run("a");
        run("b");
        run("ban");
        // The loading flag on a's insert shows this dialog while i1 has not opened yet.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shown.get("b1").onResult(AdEvent.open); // a banner reports once shown
        shown.get("i1").onResult(AdEvent.open);
        // i1 opening dismisses the loading dialog.
        assertFalse(loading.isShowing());
        shown.get("i1").onResult(AdEvent.complete);
        assertEquals(asList("show i1", "show b1", "ban->false"), log); // i2 waits, a reports on close
        shown.get("i1").onResult(AdEvent.close);
        idleFor(0); // 'a' runs again and its enqueue takes the waiting i2
        assertEquals(asList("show i1", "show b1", "ban->false", "a->true", "show i2"), log);
    }

    @Test
    public void deniedPermissionShowsNothingAndReportsError() {
        perms = new String[]{"com.example.NEVER_GRANTED"};
        plan("{'events':{'p':[{'type':'insert','value':'i','channel':'miliweb','counts':[0],"
                + "'toast':'need it','error':'failed'}]}}");
        d.init(d.defaultCallback);
        run("p");
        // The ad is never shown. The event reports false, and both the option's toast text and its
        // error text are shown as toasts.
        assertEquals(asList("p->false"), log);
        assertTrue(ShadowToast.showedToast("need it"));
        assertTrue(ShadowToast.showedToast("failed"));
        perms = new String[0]; // once granted, the next queued ad shows
        plan("{'events':{'q':[{'type':'insert','value':'i2','channel':'miliweb','counts':[0]}]}}");
        d.registerHandler(rec, OptionChannel.miliweb, OptionType.insert);
        run("q");
        // The failed ad leaves nothing in the way, so i2 shows at once.
        assertEquals(asList("p->false", "show i2"), log);
    }
}
