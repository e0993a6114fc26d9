/*
 * Checks RandomUtils against rules that must hold on every draw: inclusive ranges, roll edge
 * cases, refusal of impossible picks, weighted picks and dice that add up to a target. Where
 * chance is involved, loops draw many times and accept a band around the expected count.
 */
package app.util;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

/** RandomUtils rules that hold for every draw. */
public class RandomUtilsTest {

    @Test
    public void rangeIsInclusiveAndFallsBackToMin() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            int v = RandomUtils.randomIntInRange(3, 5);
            assertTrue(v >= 3 && v <= 5);
            seen.add(v);
        }
        assertEquals(3, seen.size()); // both ends reachable
        // When min is greater than max, the first argument comes back as is.
        assertEquals(5, RandomUtils.randomIntInRange(5, 3));
    }

    @Test
    public void rollEdges() {
        for (int i = 0; i < 300; i++) {
            // roll(value, 100) never wins at 0 or below, and always wins at 100 or above, so the
            // chance is capped at both ends.
            assertFalse(RandomUtils.roll(0, 100));
            assertTrue(RandomUtils.roll(100, 100));
            assertTrue(RandomUtils.roll(150, 100));
            assertFalse(RandomUtils.roll(-1, 100));
        }
        int wins = 0, longWins = 0;
        for (int i = 0; i < 20000; i++) {
            if (RandomUtils.rollPercent(1)) wins++;
            if (RandomUtils.rollLong(1, 100)) longWins++;
        }
        assertTrue(wins + " of 20000", wins > 100 && wins < 300); // 1 in 100: about 200
        // rollLong(1, 100) has the same 1 in 100 chance as rollPercent(1), so it gets the same
        // band around 200.
        assertTrue(longWins + " of 20000", longWins > 100 && longWins < 300);
    }

    @Test(timeout = 20000) // the redraw loop hangs if the cap or the capacity check breaks
    public void pickWithMaxRepeatRefusesAndCaps() {
        List<String> abc = Arrays.asList("a", "b", "c");
        // Each row is count, maxRepeat, source. The rows cover a null source, an empty source, a
        // zero count, a zero cap, and 7 picks from 3 items at 2 each, which only have room for 6.
        Object[][] bad = {{1, 1, null}, {1, 1, new ArrayList<String>()}, {0, 1, abc}, {1, 0, abc}, {7, 2, abc},
                {3, 1, Arrays.asList("a", "a", "b")}, {2, 1, Arrays.asList("a", null)}}; // one usable "a" each
        for (Object[] b : bad) {
            try {
                RandomUtils.pickWithMaxRepeat((Integer) b[0], (Integer) b[1], (List<?>) b[2]);
                fail(Arrays.toString(b));
            } catch (IllegalArgumentException expected) {
            }
        }
        for (int i = 0; i < 200; i++) {
            // 6 picks at most 2 each from 3 items exactly fill the room, so every item must appear
            // twice.
            List<String> r = RandomUtils.pickWithMaxRepeat(6, 2, abc);
            assertEquals(6, r.size());
            for (String s : abc) assertEquals(2, Collections.frequency(r, s));
        }
    }

    @Test
    public void pickWeighted() {
        Map<String, Integer> w = new HashMap<>();
        w.put("a", 1);
        w.put("b", 3);
        Map<String, Integer> zero = new HashMap<>();
        zero.put("z", 0);
        // A zero-weight entry is never picked, even when the only other entry holds WEIGHT_TOTAL.
        zero.put("y", RandomUtils.WEIGHT_TOTAL);
        Set<String> seen = new HashSet<>();
        int a = 0;
        for (int i = 0; i < 4000; i++) {
            String pick = RandomUtils.pickWeighted(w);
            seen.add(pick);
            if (pick.equals("a")) a++;
            assertEquals("y", RandomUtils.pickWeighted(zero));
        }
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), seen);
        assertTrue(a + " of 4000", a > 850 && a < 1150); // a quarter of the weight: about 1000
        Map<Integer, Integer> many = new HashMap<>();
        // 1000 entries of weight 1 must still always yield a pick.
        for (int i = 0; i < 1000; i++) many.put(i, 1);
        for (int i = 0; i < 20; i++) assertNotNull(RandomUtils.pickWeighted(many));
        // A null or empty map gives null rather than throwing.
        assertNull(RandomUtils.pickWeighted(null));
        assertNull(RandomUtils.pickWeighted(new HashMap<String, Integer>()));
    }

    @Test
    public void distinctPicksAndDice() {
        List<Integer> src = Arrays.asList(1, 2, 3, 4, 5);
        for (int i = 0; i < 300; i++) {
            List<Integer> r = RandomUtils.pickWithoutReplacement(3, src);
            assertEquals(3, new HashSet<>(r).size());
            assertTrue(src.containsAll(r));
        }
        for (int n = 1; n <= 4; n++) {
            // Every reachable sum, from n dice to 6n, must come out as n faces from 1 to 6 that
            // add up to it exactly.
            for (int total = n; total <= 6 * n; total++) {
                for (int k = 0; k < 20; k++) {
                    List<Integer> d = RandomUtils.rollDice(n, total);
                    assertEquals(n, d.size());
                    int sum = 0;
                    for (int f : d) {
                        assertTrue(f >= 1 && f <= 6);
                        sum += f;
                    }
                    assertEquals(total, sum);
                }
            }
        }
    }
}
