/*
 * Launches the game screen on Robolectric with native graphics at a 360x640 dp size and shares its
 * launch and waiting helpers with GamePlayActivityTest. The start test takes its mode from the
 * "mode" system property, waits until the menu opens and settles, draws the whole window into
 * target/screen.png and prints which panels are shown.
 */
package com.nortavo.game.kingx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: opens GamePlayActivity on Robolectric, which is the Android host here, as a user
 * would, and saves what the screen shows. `mvn -B test -Dtest=Start -Dmode=p4` runs it (see
 * README); the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	
	/**
	 * These are the three permissions the screen requests with code 1000, in the order its request
	 * lists them.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * Stores the player mode as the screen that chooses it would (null leaves it alone), opens the
	 * game and answers its permission request as a user who allows all three.
	 */
	static ActivityController<GamePlayActivity> launch(String _mode) {
		if (_mode != null) {
			// commit() writes synchronously, so the value is stored before the screen reads it
			// during creation.
			RuntimeEnvironment.getApplication().getSharedPreferences("player", Activity.MODE_PRIVATE).edit().putString("player", _mode).commit();
		}
		// setup() runs creation through resume, so the screen has already requested permissions by
		// the time the grant and the answer below arrive.
		ActivityController<GamePlayActivity> _controller = Robolectric.buildActivity(GamePlayActivity.class).setup();
		GamePlayActivity _activity = _controller.get();
		shadowOf(_activity.getApplication()).grantPermissions(PERMISSIONS);
		int[] _granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		_activity.onRequestPermissionsResult(1000, PERMISSIONS, _granted);
		return _controller;
	}
	
	/**
	 * The screen's Timer runs in real time and posts to the main looper: waits and runs what it
	 * posts until _done holds, for 5 s at most. Returns whether it holds.
	 */
	static boolean idleUntil(BooleanSupplier _done) throws InterruptedException {
		// Each pass sleeps 10 ms of real time, so 500 passes give about 5 s before giving up.
		for (int _i = 0; _i < 500 && !_done.getAsBoolean(); _i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more, so a condition that became true on the last pass
		// still counts.
		return _done.getAsBoolean();
	}
	
	/** The menu's buttons grow to 1.3 and settle back at 1 at the end of its animation. */
	static boolean menuSettled(Activity _activity) throws InterruptedException {
		View _exit = _activity.findViewById(R.id.button_exit);
		// The first wait ensures that the animation has started, because the scale is 1 both
		// before and after it; the second waits for the animation to end.
		return idleUntil(() -> _exit.getScaleX() == 1.3f) && idleUntil(() -> _exit.getScaleX() == 1f);
	}
	
	@Test
	public void start() throws Exception {
		// An empty or absent property means no mode is stored, so the layout keeps its own panels.
		String _mode = System.getProperty("mode", "");
		GamePlayActivity _activity = launch(_mode.isEmpty() ? null : _mode).get();
		View _menu = _activity.findViewById(R.id.exit_liner);
		// The menu opens by itself after 1.5 s; its buttons settle 1.1 s later.
		idleUntil(() -> _menu.getVisibility() == View.VISIBLE);
		menuSettled(_activity);
		// The extra 100 ms lets anything still queued settle before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View _screen = _activity.getWindow().getDecorView();
		Bitmap _bitmap = Bitmap.createBitmap(_screen.getWidth(), _screen.getHeight(), Bitmap.Config.ARGB_8888);
		_screen.draw(new Canvas(_bitmap));
		// The relative path resolves against the working directory of the test run.
		File _png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream _out = new FileOutputStream(_png)) {
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);
		}
		System.out.println("Screen saved to " + _png);
		String[] _names = {"player1", "player2", "player3", "player4", "home", "exit_liner"};
		int[] _ids = {R.id.player1, R.id.player2, R.id.player3, R.id.player4, R.id.home, R.id.exit_liner};
		for (int _i = 0; _i < _ids.length; _i++) {
			// isShown is true only when the view and all its ancestors are visible.
			System.out.println(_names[_i] + ": " + (_activity.findViewById(_ids[_i]).isShown() ? "shown" : "hidden"));
		}
	}
}
