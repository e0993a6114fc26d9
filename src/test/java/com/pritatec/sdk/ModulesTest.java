package com.pritatec.sdk;

import static com.pritatec.sdk.TestSupport.plan;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.app.analytics.AnalyticsAgent;
import com.pritatec.core.Callback;
import com.pritatec.core.JsonCallback;
import com.pritatec.sdk.account.AccountApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import standin.StandInServer;

/** The modules the application registers, reached through OptionDispatcher events. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    static final String HOST = "{'values':{'miliaccount.host':'http://localhost'},'events':{";
    OptionDispatcher d;
    final List<Boolean> results = Collections.synchronizedList(new ArrayList<>()); // replies come on HTTP threads
    final Callback<Boolean> cb = new Callback<Boolean>() {
        public void onResult(Boolean r) { results.add(r); }
    };

    @Before
    public void setUp() {
        d = OptionDispatcher.getInstance(TestSupport.freshApp());
        // results is cleared after init, so anything init reports through cb is not counted in the
        // assertions.
        d.init(cb);
        results.clear();
    }

    /**
     * Runs every task that is due on the main looper now, without moving its clock.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static String logged() {
        // Takes the events array from the analytics report and turns double quotes into single
        // ones, so the expected text can be written as {'key':'k','value':'v'}.
        return AnalyticsAgent.getInstance(RuntimeEnvironment.getApplication()).buildReportData(0).optJSONArray("events").toString().replace('"', '\'');
    }

    /** The account POSTs received since index from, bodies as sorted maps, sorted. */
    static List<String> posts(int from) {
        List<String> out = new ArrayList<>();
        List<String> all = StandInServer.received();
        // from is the count taken before the test sent anything, so requests that earlier tests
        // made to the shared server are skipped.
        for (String e : all.subList(from, all.size()))
            if (e.startsWith("POST")) {
                // The limit of 3 keeps any spaces inside the JSON body in s[2]. The TreeMap prints
                // the body's keys sorted, e.g. "/login {key=k, type=1, value=v}". Sorting the list
                // removes any dependence on the order in which the HTTP threads delivered the
                // requests.
                String[] s = e.split(" ", 3);
                out.add(s[1] + " " + new TreeMap<>(JSON.parseObject(s[2])));
            }
        Collections.sort(out);
        return out;
    }

    @Test // ad option of miliweb reaches AdModule, its events' follow-ups reach the log module
    public void appRegistersAdAndLogModules() {
        // Each follow-up trace has no value of its own. The report shows it under the option type
        // joined to the ad event (banner-open) with the value "v" of the triggering call.
        plan("{'events':{'e':[{'type':'banner','value':'b','channel':'miliweb','events':"
                + "{'open':{'type':'trace'},'complete':{'type':'trace'},'close':{'type':'trace'}}}]}}");
        d.triggerEventWithValue("e", "v");
        idle();
        assertEquals("[{'key':'banner-open','value':'v'},{'key':'banner-complete','value':'v'},"
                + "{'key':'banner-close','value':'v'}]", logged());
    }

    @Test // trace/level options (value or map) and an options-less event are recorded
    public void tracesRecorded() {
        // Trace 'k' is recorded under its own value with the call's value. levelstart has no
        // value, so it is recorded under the event name 'lv' with the params map as its value.
        plan("{'events':{'t':[{'type':'trace','value':'k'}],'lv':[{'type':'levelstart'}]}}");
        d.triggerEventWithValue("t", "v");
        idle();
        d.triggerEventWithParams("lv", Collections.singletonMap("a", "1"));
        idle();
        // 'none' has no options in the plan but is still recorded under its name, and no idle is
        // needed before it shows up in the log.
        d.triggerEventWithValue("none", "x");
        assertEquals("[{'key':'k','value':'v'},{'key':'lv','value':{'a':'1'}},{'key':'none','value':'x'}]", logged());
    }

    @Test // exit finishes the activity only with a value; exit, rater, reward scene report true
    public void exitRaterRewardScene() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Handing the activity to getInstance gives the exit option an activity to finish.
        OptionDispatcher.getInstance(a);
        plan("{'events':{'x':[{'type':'exit','channel':'miliweb'},{'type':'rater','channel':'miliweb'},"
                + "{'type':'reward_scene','channel':'miliweb'}],'y':[{'type':'exit','value':'1','channel':'miliweb'}]}}");
        d.dispatchEvent("x", cb, "");
        idle();
        // One result for the whole event x, not one per option.
        assertEquals("[true]", results.toString());
        assertFalse(a.isFinishing());
        d.dispatchEvent("y", cb, "");
        idle();
        assertTrue(a.isFinishing());
    }

    @Test // both channels post AccountApi's JSON; params or "key|value"; logout reports at once
    public void accountCallsReachServer() throws Exception {
        StandInServer.start();
        int base = StandInServer.received().size();
        // Worked count: 'u' (no channel) posts login, prelogin, bind and unbind, and logout posts
        // nothing, which makes 4. 'm' (milimsg) posts msg, login, bind and unbind, which makes 4
        // more. That gives the 8 awaited below. Both login and prelogin on the default channel
        // post /login with type=1, milimsg posts type=2, and milimsg prelogin goes to /msg.
        plan(HOST + "'u':[{'type':'login'},{'type':'prelogin'},{'type':'logout'},{'type':'bind'},{'type':'unbind'}],"
                + "'m':[{'type':'prelogin','channel':'milimsg'},{'type':'login','channel':'milimsg'},"
                + "{'type':'logout','channel':'milimsg'},{'type':'bind','channel':'milimsg'},{'type':'unbind','channel':'milimsg'}]}}");
        Map<String, String> p = new HashMap<>();
        p.put("key", "k");
        p.put("value", "v");
        d.triggerEventWithParams("u", p);
        // "p|c" is split at '|' into key p and value c, as the milimsg bodies below show.
        d.triggerEventWithValue("m", "p|c");
        assertTrue(TestSupport.idleUntil(() -> posts(base).size() >= 8));
        assertEquals("[/bind {key=k, type=1, userid=, value=v}, /bind {key=p, type=2, userid=, value=c}, "
                + "/login {key=k, type=1, value=v}, /login {key=k, type=1, value=v}, /login {key=p, type=2, value=c}, "
                + "/msg {key=p}, /unbind {type=1, userid=}, /unbind {type=2, userid=}]", posts(base).toString());
    }

    @Test // pay posts the order from the params and reports false
    public void payPostsOrderUnpaid() throws Exception {
        StandInServer.start();
        int base = StandInServer.received().size();
        plan(HOST + "'b':[{'type':'pay'}]}}");
        Map<String, String> p = new HashMap<>();
        // Each key maps to its first three letters (productId→pro, extData→ext), so the expected
        // body shows which param fills which field: productId becomes type and extData becomes
        // info.
        for (String k : new String[]{"productId", "price", "title", "desc", "extData"}) p.put(k, k.substring(0, 3));
        d.dispatchEvent("b", cb, p);
        assertTrue(TestSupport.idleUntil(() -> results.size() >= 1));
        assertEquals("[/order {desc=des, info=ext, price=pri, title=tit, type=pro, userid=}]", posts(base).toString());
        assertEquals("[false]", results.toString());
    }

    @Test // the server's reply reaches the caller: a failed request reports false, the order's body comes back
    public void accountRepliesReachTheCaller() throws Exception {
        StandInServer.start();
        plan("{'values':{'miliaccount.host':'http://localhost/none'},'events':{'l':[{'type':'login'}],"
                + "'m':[{'type':'prelogin','channel':'milimsg'}],'b':[{'type':'bind'}],'u':[{'type':'unbind'}]}}");
        for (String e : new String[]{"l", "m", "b", "u"}) d.dispatchEvent(e, cb, "k|v");
        assertTrue(TestSupport.idleUntil(() -> results.size() >= 4));
        assertEquals("[false, false, false, false]", results.toString());

        // Points the host back at the server with no events, before AccountApi is called directly.
        plan(HOST + "}}");
        final List<Object> order = Collections.synchronizedList(new ArrayList<>());
        AccountApi.getInstance(RuntimeEnvironment.getApplication()).createOrder("p", "1", "t", "d", "x",
                new JsonCallback<Boolean, Object>() {
                    public void onResult(Boolean ok, Object body) { order.add(ok); order.add(body); }
                });
        assertTrue(TestSupport.idleUntil(() -> order.size() >= 2));
        assertEquals(true, order.get(0));
        // The body arrives as a map of the server's reply, which carries the path and a fresh
        // orderid.
        assertEquals("/order", ((Map<?, ?>) order.get(1)).get("path"));
        assertNotNull(((Map<?, ?>) order.get(1)).get("orderid"));
    }
}
