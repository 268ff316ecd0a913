package com.example.h5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sdk.tysdk.ui.TYAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import platform.PlatformServer;

/**
 * Starts the program under Robolectric, its host here: the platform stand-in on loopback with a
 * demo account, MainActivity, the SDK's login dialog filled in with that account; prints the game
 * page that the X5 view loaded and writes the screen to target/start.png.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		PlatformServer server = Platform.start();
		server.addAccount("demo", "demo123");
		MainActivity activity = Platform.launch().get();
		Platform.login("demo", "demo123");
		// The login token and the X5 view's URL both arrive asynchronously after the dialog is
		// submitted; reading the URL earlier would print null.
		Platform.waitFor(() -> TYAppService.token != null && activity.mWebView.getUrl() != null);
		System.out.println("platform stand-in: " + server.url());
		System.out.println("game page: " + activity.mWebView.getUrl());
		View screen = activity.getWindow().getDecorView();
		// Measured and laid out by hand at exactly 1080x1920, so the decor view has the same size
		// as the bitmap it is drawn into.
		screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/start.png");
		server.stop();
	}
}
