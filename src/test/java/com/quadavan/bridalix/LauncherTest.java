/*
 * Drives a fresh process from the splash screen through to the home activity, prints each live
 * activity's on-screen texts to standard output for inspection, and asserts that a home activity
 * was reached.
 */
package com.quadavan.bridalix;

import static org.junit.Assert.assertNotNull;

import com.quadavan.bridalix.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    @Test
    public void splashOpensHome() throws Exception {
        MainActivity main = AppHost.splashToHome();
        for (android.app.Activity a : AppHost.activities) {
            System.out.println(a.getClass().getSimpleName() + ": " + AppHost.texts(a.getWindow().getDecorView()));
        }
        assertNotNull(main);
    }
}
