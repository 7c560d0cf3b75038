/*
 * Checks that the test runtime's Application is the app's GameVideoApplication, and that
 * MainActivity driven through setup reaches RESUMED with main_content inflated.
 */
package com.video.lizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsIntoMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameVideoApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() covers create, start and resume, so RESUMED means none of these steps threw.
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertNotNull(activity.findViewById(R.id.main_content));
    }
}
