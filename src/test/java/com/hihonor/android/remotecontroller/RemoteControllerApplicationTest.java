/*
 * Checks that creating the Application leaves its static accessors set. They must hold the same
 * instance RuntimeEnvironment returns, report the service ready and hold the appfeature
 * implementations of both managers.
 */
package com.hihonor.android.remotecontroller;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hihonor.remotecontroller.appfeature.EpgManagerImpl;
import com.hihonor.remotecontroller.appfeature.RemoteControllerManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteControllerApplicationTest {
    @Test
    public void startLoadsBothManagersThroughTheFeatureEntry() {
        // Robolectric creates the manifest's Application before the test runs, so no start call is
        // made here.
        assertSame(RuntimeEnvironment.getApplication(), RemoteControllerApplication.getRemoteControllerApplication());
        assertTrue(RemoteControllerApplication.isServiceReady());
        assertTrue(RemoteControllerApplication.getRemoteControllerManager() instanceof RemoteControllerManagerImpl);
        assertTrue(RemoteControllerApplication.getEpgManager() instanceof EpgManagerImpl);
    }
}
