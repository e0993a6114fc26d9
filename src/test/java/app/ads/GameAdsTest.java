/*
 * Robolectric tests of the game's ad side. SignalManager and SkuManager apply a cached ad config
 * at once, then overwrite the cache only when a 200 reply arrives. AdManager answers readiness
 * checks and reports a shown ad as a Unity message, which these tests read back from the "Unity"
 * log tag. GameActivity's banner timer task is run by hand. The static GameActivity.timer is
 * swapped for a recording Timer before each test and restored after it, so no scheduled task ever
 * really runs.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.config.AdConfig;
import app.util.CacheStore;
import com.pritatec.sdk.TestSupport;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import standin.StandInServer;

/** Game side: ad config, AdManager, the in-game banner timer. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    /**
     * A config with one enabled point named cached. Single quotes are swapped for double so the
     * JSON stays readable in source.
     */
    static final String CACHED = "{'state':1,'points':[{'posName':'cached','enabled':1}]}".replace('\'', '"');
    /**
     * Each delay, in milliseconds, that the code under test passed to the timer from the test
     * thread.
     */
    final List<Long> delays = new ArrayList<>();
    /**
     * Field initialisers run before setUp, so this captures the timer in place before the swap,
     * ready for tearDown to put back.
     */
    final Timer saved = GameActivity.timer;
    final Thread me = Thread.currentThread();
    // Records only this thread's schedules: another test's real timer thread may run a task too.
    final Timer rec = new Timer(true) {
        // Records the delay and drops the task, so a rescheduled banner never fires during the
        // test.
        @Override public void schedule(TimerTask task, long delay) {
            if (Thread.currentThread() == me) delays.add(delay);
        }
    };
    AdManager ads;
    String served;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        // Must happen before any GameActivity is built, or its scheduling would go to the real
        // timer.
        GameActivity.timer = rec;
        // The exact text the server replies with. Each cache check compares against this string
        // whole.
        served = new String(Files.readAllBytes(Paths.get("stubs/adconfig.json")), "UTF-8");
        ads = AdManager.getInstance();
    }

    @After
    public void tearDown() {
        GameActivity.timer = saved;
        // Stops the recording Timer's daemon thread, which is otherwise left running between
        // tests.
        rec.cancel();
    }

    /**
     * Builds the game activity, then forgets any delays scheduled during its creation, so each
     * test sees only its own.
     */
    void game() {
        Robolectric.buildActivity(GameActivity.class).create();
        delays.clear();
    }

    @Test
    public void signalManagerAppliesCacheThenCachesA200Reply() throws Exception {
        StandInServer.start();
        // The cache is written before init, so init has something to apply before any reply comes
        // back.
        CacheStore.write(CacheStore.CACHE_DIR, SignalManager.CACHE_FILE, CACHED);
        SignalManager.init("2015", "32");
        // Right after init, only the cached point exists, so the cache was applied before the
        // network reply.
        assertEquals(ads.getAdPoints().keySet().toString(), "[cached]");
        assertTrue(TestSupport.idleUntil(() -> ads.getAdPoint("reward") != null));
        // A 200 reply replaces the cache with the served text exactly, and the cached point
        // disappears, so the config is replaced rather than merged.
        assertEquals(served, CacheStore.read(CacheStore.CACHE_DIR, SignalManager.CACHE_FILE));
        assertNull(ads.getAdPoint("cached"));

        CacheStore.write(CacheStore.CACHE_DIR, SignalManager.CACHE_FILE, CACHED);
        // Reads the private singleton by reflection, so a response handler can be fed replies
        // directly.
        Field f = SignalManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        SignalResponseHandler h = new SignalResponseHandler((SignalManager) f.get(null));
        byte[] other = served.replace("reward", "other").getBytes();
        // Neither a 204 nor a failure with a body may touch the cache or AdManager. The "other"
        // point must stay absent and reward must stay present.
        h.onSuccess(204, null, other);
        h.onFailure(500, null, other, new IOException());
        assertEquals(CACHED, CacheStore.read(CacheStore.CACHE_DIR, SignalManager.CACHE_FILE));
        assertNotNull(ads.getAdPoint("reward"));
        assertNull(ads.getAdPoint("other"));
    }

    @Test
    public void skuManagerAppliesCacheThenCachesA200Reply() throws Exception {
        StandInServer.start();
        // Same flow as SignalManager, but with SkuManager's own file under STORE_PATH.
        CacheStore.write(CacheStore.STORE_PATH, SkuManager.FILE_NAME, CACHED);
        SkuManager.configure("2015", "32");
        assertEquals(ads.getAdPoints().keySet().toString(), "[cached]");
        assertTrue(TestSupport.idleUntil(() -> ads.getAdPoint("reward") != null));
        assertEquals(served, CacheStore.read(CacheStore.STORE_PATH, SkuManager.FILE_NAME));
    }

    List<ShadowLog.LogItem> unity() {
        // Runs the messages posted to the main looper first, since the Unity message is only
        // logged when they run.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity");
    }

    @Test
    public void rewardPointAnswersTheGame() throws Exception {
        game();
        AdConfig.getInstance().parse(served);
        // reward is enabled in the served config, video_off is not, and nope is not in it at all.
        // Both checks agree for each point.
        assertTrue(ads.isVideoReady("reward") && ads.canShow("reward"));
        assertFalse(ads.isVideoReady("video_off") || ads.canShow("video_off"));
        assertFalse(ads.isVideoReady("nope") || ads.canShow("nope"));
        ads.showPosAd("video_off", "Obj|Method|7");
        ads.showPosAd("nope", "Obj|Method|7");
        // A callback string with only object and method, and no third part, sends nothing, just
        // like a disabled or unknown point.
        ads.showPosAd("reward", "Obj|Method");
        assertTrue(unity().isEmpty());
        ads.showPosAd("reward", "Obj|Method|7");
        List<ShadowLog.LogItem> sent = unity();
        assertEquals(1, sent.size());
        // The three parts of the callback string become the object, method and argument of the
        // message.
        assertEquals("UnitySendMessage(Obj, Method, 7)", sent.get(0).msg);

        // Setting the top-level state to 0 turns every point off, and a later show sends no second
        // message.
        AdConfig.getInstance().parse(served.replace("\"state\": 1", "\"state\": 0"));
        assertFalse(ads.isVideoReady("reward") || ads.canShow("reward"));
        ads.showPosAd("reward", "Obj|Method|8");
        assertEquals(1, unity().size());
    }

    @Test // a point at a 50% show rate rolls once; a video that answered ready then shows
    public void showRateIsRolledOnceAndAReadyVideoShows() throws Exception {
        game();
        AdConfig.getInstance().parse(served.replace("\"showRate\": 100", "\"showRate\": 50"));
        int ready = 0;
        for (int i = 0; i < 200; i++) {
            if (ads.isVideoReady("reward")) {
                ready++;
                ads.showPosAd("reward", "Obj|Method|7");
            }
        }
        // About 100 of 200 rolls are expected at a 50% rate. The 60 to 140 range keeps the test
        // from failing on normal chance.
        assertTrue(ready + " of 200", ready > 60 && ready < 140);
        // One message per ready answer shows the rate is not rolled again at show time.
        assertEquals(ready, unity().size());
    }

    boolean bannerShown() {
        shadowOf(Looper.getMainLooper()).idle();
        // The ad adapter logs each show. Only a show of banneringame made by the timer task counts
        // here.
        return ShadowLog.getLogsForTag("_V_FakeAdAdapter").stream()
                .anyMatch(l -> l.msg.contains("posName:banneringame, param:TimerTask"));
    }

    @Test
    public void bannerTimerShowsAndReschedulesBySortOrder() throws Exception {
        game();
        GameActivity activity = GameActivity.sInstance;
        AdConfig.getInstance().parse(served);
        activity.new AdTimerTask().run();
        assertTrue(bannerShown());
        // With sortOrder 30, the task shows the banner and schedules itself again after 30000 ms.
        assertEquals("[30000]", delays.toString());

        ShadowLog.reset();
        delays.clear();
        AdConfig.getInstance().parse(served.replace("\"sortOrder\": 30", "\"sortOrder\": 0"));
        activity.new AdTimerTask().run();
        assertTrue(bannerShown());
        // With sortOrder 0, the next run is scheduled after 15000 ms, not 0 ms.
        assertEquals("[15000]", delays.toString());

        ShadowLog.reset();
        delays.clear();
        AdConfig.getInstance().parse(served.replace("banneringame", "other"));
        activity.new AdTimerTask().run();
        assertFalse(bannerShown());
        // With no banneringame point, the task neither shows a banner nor schedules itself again.
        assertTrue(delays.isEmpty());
    }
}
