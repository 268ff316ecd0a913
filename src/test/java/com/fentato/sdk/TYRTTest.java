/*
 * Checks that TYRT.show wraps its text as "< text >" whether it is called on the main thread or on
 * a worker thread, and that show_e shows nothing while the static TYRT.tag is false.
 */
package com.fentato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TYRTTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void showToastsFromAnyThread() throws Exception {
		TYRT.show(context, "main");
		assertEquals("< main >", ShadowToast.getTextOfLatestToast());

		// The worker's toast reaches ShadowToast only once the main looper runs, so the test joins
		// the thread and then idles the main looper before it asserts.
		Thread worker = new Thread(() -> TYRT.show(context, "worker"));
		worker.start();
		worker.join();
		ShadowLooper.idleMainLooper();
		assertEquals("< worker >", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showESilentWhileTagOff() {
		// tag is a static flag shared by every caller, so the test turns it back on before
		// checking that show_e then shows its text.
		TYRT.tag = false;
		TYRT.show_e(context, "hidden");
		assertNull(ShadowToast.getTextOfLatestToast());
		TYRT.tag = true;
		TYRT.show_e(context, "shown");
		assertEquals("< shown >", ShadowToast.getTextOfLatestToast());
	}
}
