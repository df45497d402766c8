/*
 * Inflates every layout resource listed as a public field of the generated R.layout class, so a
 * layout that cannot inflate under Robolectric fails the test.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		for (Field f : R.layout.class.getFields()) {
			try {
				// getInt(null) reads the static field's resource id; a parent with attachToRoot
				// false lets layout params resolve without adding the view to it.
				assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(RuntimeEnvironment.getApplication()), false));
			} catch (RuntimeException e) {
				// Rewrapping adds the field name, so a failure names the broken layout.
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}
}
