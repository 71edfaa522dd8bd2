/*
 * Feeds JSON game lists to the GameAdsList singleton and waits for its worker thread. The tests
 * check how the parsed list is indexed by app id, how a repeated list version is skipped and how
 * malformed input is reported.
 */
package app.ads.gameapps;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.zenvania.doubleapp.hide_apps.HideAppsTest.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game list from remote config: parsed on a worker thread, indexed by app id. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsListTest {
    private final GameAdsList games = GameAdsList.INSTANCE;

    /**
     * Each entry is id:every:perDay, so a.game:3:2 becomes an object with app_id a.game,
     * every_x_times "3" and x_time_day "2", all written as strings.
     */
    private static String list(String... entries) {
        StringBuilder json = new StringBuilder("{\"AggregatedDataForTimePeriod\": [");
        for (int i = 0; i < entries.length; i++) {
            String[] e = entries[i].split(":");
            json.append(i == 0 ? "" : ",").append("{\"app_id\": \"").append(e[0])
                    .append("\", \"every_x_times\": \"").append(e[1]).append("\", \"x_time_day\": \"").append(e[2]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * Idles the main looper and sleeps 10 ms between checks, up to 300 times, then fails if done
     * is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aDuplicateIdKeepsItsLastEntryAndTheSameVersionIsNotParsedAgain() throws Exception {
        games.fetchGameApps("dup-1", list("a.game:3:2", "b.game:4:1", "a.game:5:1"));
        await(() -> games.getGameApp("b.game") != null);
        // The list keeps all three entries, but only two distinct ids are counted.
        assertEquals(3, games.getGameApps().size());
        assertEquals(2, games.getCount());
        // Of the two a.game entries, the later one is found by id.
        assertEquals("5", games.getGameApp("a.game").everyXTimes);
        assertNull(games.getGameApp("c.game"));

        // The version is the same as before, so this list is skipped and c.game never appears.
        games.fetchGameApps("dup-1", list("c.game:1:1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(games.getGameApp("c.game"));
    }

    @Test
    public void aMalformedListIsReportedWithoutCrashing() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Worker-thread exceptions are collected here rather than ending the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            games.fetchGameApps("bad-1", "{\"AggregatedDataForTimePeriod\": [{");
            // Waits for whichever comes first, a crash or the analytics event.
            await(() -> !crashes.isEmpty() || !events("GetGameAdsList").isEmpty());
            assertEquals(new ArrayList<Throwable>(), crashes);
            // The event records the version of the list that failed.
            assertEquals("GetGameAdsList {list_version=bad-1}", events("GetGameAdsList").get(0));
        } finally {
            // Restored in finally so later tests get the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
