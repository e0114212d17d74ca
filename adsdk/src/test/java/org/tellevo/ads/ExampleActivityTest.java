/*
 * Starts the servers, runs the activity through its whole start-up with Robolectric, and waits
 * until every expected line is in its log, in any order. It then advances the main looper two
 * seconds so the video can finish, prints the log and checks for the completion line.
 */
package org.tellevo.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the example app against the local stand-in of the SDK's servers and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void exampleShowsEveryKindOfAd() throws Exception {
        SdkServers.start();
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        List<String> expected = List.of("initialized", "interstitial closed", "rewarded rewarded", "app open closed",
                "native: Stand-in headline", "banner shown", "video started");
        AdsSdkTest.await(() -> activity.log.containsAll(expected));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Example app:\n  " + String.join("\n  ", activity.log));
        assertTrue(activity.log.contains("video all_completed"));
    }
}
