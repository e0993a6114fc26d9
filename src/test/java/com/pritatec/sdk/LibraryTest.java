/*
 * Tests small library pieces: EventBus ordering and overriding, TypedFactory's value class, ad
 * type and position codes, package checks, HttpRequestTask's handling of a bodyless error, and
 * DebugLog's tag prefix. Commands and functions append to calls, so the order in which they ran
 * can be asserted.
 */
package com.pritatec.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Log;
import app.ads.AdPosition;
import app.ads.AdType;
import app.log.DebugLog;
import com.pritatec.core.Command;
import com.pritatec.core.Function;
import com.pritatec.core.TypedFactory;
import com.pritatec.sdk.net.HttpCallback;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** EventBus, TypedFactory, AppUtils, AdType/AdPosition, DebugLog, HttpRequestTask. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    final List<String> calls = new ArrayList<>();

    /**
     * Records the name plus the first argument, so a dispatch of 1 to "a" logs "a1".
     */
    Command cmd(final String name) {
        return new Command() {
            public void execute(Object... p) { calls.add(name + p[0]); }
        };
    }

    /**
     * Records its name and returns the fixed answer, so both the calls and the results can be
     * checked.
     */
    Function fn(final String name, final Object answer) {
        return new Function() {
            public Object apply(Object... a) { calls.add(name); return answer; }
        };
    }

    @Test
    public void eventBus() {
        EventBus bus = new EventBus();
        // With no listeners or functions, invoke returns null and dispatch does nothing.
        assertNull(bus.invoke("t"));
        bus.dispatch("t", 1);
        bus.addEventListener("t", cmd("a"));
        bus.addFunction("t", fn("f", true));
        bus.addEventListener("t", cmd("b"));
        bus.dispatch("t", 1);
        // dispatch runs only the listeners, in the order they were added. The function "f"
        // registered in between is not called.
        assertEquals(Arrays.asList("a1", "b1"), calls);

        calls.clear();
        bus.addFunction("g", fn("old", "x"));
        bus.addFunction("g", fn("new", "y"));
        // A later function under the same name is the one invoke uses, and the older one is never
        // called.
        assertEquals("y", bus.invoke("g"));
        bus.addFunction("u", fn("1", true));
        bus.addFunction("u", fn("2", false));
        bus.addFunction("u", fn("3", true));
        bus.dispatchUntilFalse("u");
        // After "new" from invoke, dispatchUntilFalse runs the newest function first: 3 returns
        // true and 2 returns false, so 1 is never reached.
        assertEquals(Arrays.asList("new", "3", "2"), calls);
    }

    @Test
    public void typedFactoryValueClass() {
        TypedFactory<StringBuilder> f = new TypedFactory<StringBuilder>() {
            public StringBuilder create() { return new StringBuilder(); }
        };
        // The value class comes from the anonymous subclass's type argument.
        assertEquals(StringBuilder.class, f.getValueClass());
    }

    @Test
    public void adCodes() {
        assertEquals(AdType.RewardVideo, AdType.fromCode(7));
        assertEquals(AdType.FullScreenVideo, AdType.fromCode(13));
        assertEquals("开屏", AdType.labelForCode(5));
        // Codes with no match give null from both the lookup and the label.
        assertNull(AdType.fromCode(2));
        assertNull(AdType.labelForCode(2));
        assertEquals(AdPosition.BOTTOM, AdPosition.fromCode(2));
        assertEquals(AdPosition.CENTER, AdPosition.fromCode(3));
        assertEquals("头部", AdPosition.labelForCode(1));
        assertNull(AdPosition.fromCode(0));
        assertNull(AdPosition.labelForCode(0));
    }

    @Test
    public void packageInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isPackageInstalled(app, app.getPackageName()));
        // A blank name and an unknown package both report not installed.
        assertFalse(AppUtils.isPackageInstalled(app, " "));
        assertFalse(AppUtils.isPackageInstalled(app, "no.such.app"));
    }

    @Test // an error reply without a body has no error stream: still one failure report
    public void httpRequestReportsAnEmptyErrorOnce() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the 500 with no body, so there is no error stream to read.
        server.createContext("/", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        server.start();
        try {
            new HttpRequestTask("http://127.0.0.1:" + server.getAddress().getPort() + "/", new HttpCallback() {
                public void onSuccess(String response) { calls.add("ok"); }
                public void onFailure(String message) { calls.add(message); }
            }).run();
        } finally {
            server.stop(0);
        }
        // Exactly one onFailure, with a message starting with the status code, and no onSuccess.
        assertEquals(Arrays.asList("500====="), calls);
    }

    @Test
    public void debugLogPrefixesTags() {
        DebugLog.debug("LibT", "d");
        DebugLog.warn("LibT", new RuntimeException());
        DebugLog.println(DebugLog.ERROR, "LibT", "p");
        // DebugLog writes every line under the given tag with "_V_" in front, never under the bare
        // tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("_V_LibT");
        assertEquals(3, logs.size());
        // println at DebugLog.ERROR is logged at Android's ERROR level.
        assertEquals(Log.ERROR, logs.get(2).type);
        assertTrue(ShadowLog.getLogsForTag("LibT").isEmpty());
    }
}
