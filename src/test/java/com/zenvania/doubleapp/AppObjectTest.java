/*
 * Checks that application start under Robolectric sets AppObject.instance to the running
 * application and logs the start-tracking message under the "Analytics" tag.
 */
package com.zenvania.doubleapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppObjectTest {

    @Test
    public void startSetsInstanceAndSendsStartEvent() {
        assertSame(RuntimeEnvironment.getApplication(), AppObject.instance);
        // Needs an exact message match, unlike the substring check used in the settings tests.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("AppsFlayer_start_Tracking")));
    }
}
