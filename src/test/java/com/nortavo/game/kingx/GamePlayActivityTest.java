/*
 * Robolectric tests drive GamePlayActivity through its real lifecycle and check what a player
 * sees: permission handling, which panels each stored mode shows, the settings menu and its timed
 * animations, the dice spin, piece dragging and camera photos. Screens come from launch, which
 * stores a mode and grants permissions through Start.launch, or from create, which leaves the
 * permission request unanswered. Both record the controller so that destroyActivities can tear it
 * down. Timed behaviour runs on a real-time Timer, so the tests wait with Start.idleUntil, which
 * sleeps and then drains the main looper.
 */
package com.nortavo.game.kingx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {
	
	private final List<ActivityController<GamePlayActivity>> activities = new ArrayList<>();
	
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// FileProvider keeps the folders of the first test in a static cache; each test has new ones.
		Field _cache = FileProvider.class.getDeclaredField("sCache");
		// The field is private and static, so access must be opened first, and get(null) reads it
		// without an instance.
		_cache.setAccessible(true);
		((Map<?, ?>) _cache.get(null)).clear();
	}
	
	@After
	public void destroyActivities() {
		// onDestroy cancels each screen's Timer, so no task outlives its test.
		for (ActivityController<GamePlayActivity> _activity : activities) {
			// The controllers came from setup() and are resumed, so they pass through pause and
			// stop before destroy, in lifecycle order.
			_activity.pause().stop().destroy();
		}
	}
	
	/**
	 * The returned screen has its permissions granted and its result delivered, so its
	 * initialization has already run.
	 */
	private GamePlayActivity launch(String _mode) {
		ActivityController<GamePlayActivity> _activity = Start.launch(_mode);
		activities.add(_activity);
		return _activity.get();
	}
	
	/**
	 * Here no permission answer is given, so the screen stays at its permission request until a
	 * test calls onRequestPermissionsResult.
	 */
	private GamePlayActivity create() {
		ActivityController<GamePlayActivity> _activity = Robolectric.buildActivity(GamePlayActivity.class).setup();
		activities.add(_activity);
		return _activity.get();
	}
	
	/**
	 * The tests treat this window flag as the sign that the screen's initialization has run.
	 */
	private static boolean barFlagSet(Activity _activity) {
		return (_activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
	}
	
	/**
	 * Robolectric's shadow records the resource a drawable was loaded from, so images are compared
	 * by resource id.
	 */
	private static int resourceOf(Drawable _drawable) {
		return shadowOf(_drawable).getCreatedFromResId();
	}
	
	@Test
	public void permissionsHeldRunInitializeLogicAtOnce() {
		// Permissions are granted before the screen is created, so it finds them already held and
		// asks for nothing.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Start.PERMISSIONS);
		GamePlayActivity _activity = create();
		assertNull(shadowOf(_activity).getLastRequestedPermission());
		assertTrue(barFlagSet(_activity));
	}
	
	@Test
	public void deniedPermissionsStillRunInitializeLogic() {
		GamePlayActivity _activity = create();
		ShadowActivity.PermissionsRequest _request = shadowOf(_activity).getLastRequestedPermission();
		assertEquals(1000, _request.requestCode);
		assertArrayEquals(Start.PERMISSIONS, _request.requestedPermissions);
		// Until a permission answer arrives, initialization has not run; the next lines show that
		// even an all-denied answer starts it.
		assertFalse(barFlagSet(_activity));
		int[] _denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		_activity.onRequestPermissionsResult(1000, Start.PERMISSIONS, _denied);
		assertTrue(barFlagSet(_activity));
	}
	
	/**
	 * Builds one character per panel, '1' for visible. For example, "0101" means only player2 and
	 * player4 show.
	 */
	private static String panels(Activity _activity) {
		String _shown = "";
		for (int _id : new int[]{R.id.player1, R.id.player2, R.id.player3, R.id.player4}) {
			_shown += _activity.findViewById(_id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return _shown;
	}
	
	@Test
	public void storedModeChoosesPlayerPanels() {
		// launch(null) leaves any stored value in place, so it must run first while the preference
		// is still unset; later calls each overwrite the stored mode.
		assertEquals("layout's own", "1111", panels(launch(null)));
		assertEquals("0101", panels(launch("p2")));
		assertEquals("1101", panels(launch("p3")));
		assertEquals("1111", panels(launch("p4")));
		assertEquals("other value keeps the layout's own", "1111", panels(launch("p5")));
	}
	
	@Test
	public void menuOpensByItselfAfterOneAndAHalfSeconds() throws Exception {
		GamePlayActivity _activity = launch(null);
		View _menu = _activity.findViewById(R.id.exit_liner);
		// At 1.3 s of real time the 1.5 s delay has not yet passed, so after draining the looper
		// the menu must still be hidden.
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, _menu.getVisibility());
		assertTrue(Start.idleUntil(() -> _menu.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, _activity.findViewById(R.id.home).getVisibility());
		// A scale below 1 right after opening shows that the menu grows in; the next line waits
		// for it to reach full size.
		assertTrue(_menu.getScaleX() < 1);
		assertTrue(Start.idleUntil(() -> _menu.getScaleX() == 1 && _menu.getScaleY() == 1));
	}
	
	@Test
	public void settingsTapsOpenThenCloseMenu() {
		GamePlayActivity _activity = launch(null);
		View _menu = _activity.findViewById(R.id.exit_liner);
		View _home = _activity.findViewById(R.id.home);
		View _settings = _activity.findViewById(R.id.settings);
		_settings.performClick();
		assertEquals(View.VISIBLE, _menu.getVisibility());
		assertEquals(View.GONE, _home.getVisibility());
		// Right after the tap the menu is visible but starts its grow animation from scale 0.
		assertEquals(0f, _menu.getScaleX(), 0);
		_settings.performClick();
		assertEquals(View.GONE, _menu.getVisibility());
		assertEquals(View.VISIBLE, _home.getVisibility());
	}
	
	@Test
	public void thumbnailsSetBoardBackgroundAndCloseMenu() {
		GamePlayActivity _activity = launch(null);
		View _board = _activity.findViewById(R.id.linear2);
		View _menu = _activity.findViewById(R.id.exit_liner);
		// Each pair holds a thumbnail view id and the drawable it should show and copy to the
		// board.
		int[][] _thumbnails = {{R.id.imageview47, R.drawable.img_3}, {R.id.imageview72, R.drawable.looood}, {R.id.imageview53, R.drawable.img_8}};
		for (int[] _thumbnail : _thumbnails) {
			// Tapping a thumbnail closes the menu, so each pass opens it again first.
			_activity.findViewById(R.id.settings).performClick();
			ImageView _image = _activity.findViewById(_thumbnail[0]);
			assertEquals("thumbnail shows its image", _thumbnail[1], resourceOf(_image.getDrawable()));
			_image.performClick();
			assertEquals(_thumbnail[1], resourceOf(_board.getBackground()));
			assertEquals(View.GONE, _menu.getVisibility());
			assertEquals(View.VISIBLE, _activity.findViewById(R.id.home).getVisibility());
		}
	}
	
	/** Opens the menu with the settings icon and waits until its buttons have settled. */
	private static void openMenu(Activity _activity) throws Exception {
		_activity.findViewById(R.id.settings).performClick();
		assertTrue(Start.menuSettled(_activity));
	}
	
	@Test
	public void menuButtonsCloseMenuAfterTheirPress() throws Exception {
		// Before the permission answer the menu does not open by itself: only the taps move it.
		GamePlayActivity _activity = create();
		View _menu = _activity.findViewById(R.id.exit_liner);
		openMenu(_activity);
		for (int _id : new int[]{R.id.button_kancil, R.id.button_exit}) {
			View _button = _activity.findViewById(_id);
			_button.performClick();
			// The pressed button shrinks to 0.8 at once, while closing the menu waits for a Timer
			// task.
			assertEquals(0.8f, _button.getScaleX(), 0);
			assertEquals(View.VISIBLE, _menu.getVisibility());
			assertTrue(Start.idleUntil(() -> _menu.getVisibility() == View.GONE));
			// By the time the menu has closed, the button is back at scale 1.
			assertEquals(1f, _button.getScaleY(), 0);
			assertEquals(View.VISIBLE, _activity.findViewById(R.id.home).getVisibility());
			// After either button the next settings tap opens the menu again.
			openMenu(_activity);
			assertEquals(View.VISIBLE, _menu.getVisibility());
		}
	}
	
	@Test
	public void dieSpinsSixTicksAndLandsOnAFace() throws Exception {
		GamePlayActivity _activity = launch(null);
		// These are the four dice; tapping one disables all of them until its spin ends.
		int[] _dice = {R.id.imageview24, R.id.imageview25, R.id.imageview26, R.id.imageview27};
		ImageView _die = _activity.findViewById(R.id.imageview25);
		_die.performClick();
		for (int _id : _dice) {
			assertFalse(_activity.findViewById(_id).isEnabled());
		}
		// imageview24 being enabled again marks the end of the spin.
		assertTrue(Start.idleUntil(() -> _activity.findViewById(R.id.imageview24).isEnabled()));
		for (int _id : _dice) {
			assertTrue(_activity.findViewById(_id).isEnabled());
		}
		// After the first spin the rotation ends at 360.
		assertEquals(360f, _die.getRotation(), 0);
		// A menu button pressed during a spin schedules its own task; the spin still stops.
		_die.performClick();
		_activity.findViewById(R.id.button_kancil).performClick();
		assertTrue(Start.idleUntil(() -> _activity.findViewById(R.id.imageview24).isEnabled()));
		// The extra wait lets any late task from the menu button run. A rotation of exactly 720
		// then shows that the second spin added one turn and nothing more.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(720f, _die.getRotation(), 0);
		List<Integer> _faces = Arrays.asList(R.drawable.d_dice_1, R.drawable.d_dice_2, R.drawable.d_dice_3, R.drawable.d_dice_4, R.drawable.d_dice_5, R.drawable.d_dice_6);
		assertTrue(_faces.contains(resourceOf(_die.getDrawable())));
	}
	
	@Test
	public void tappedPieceFollowsTheFinger() {
		GamePlayActivity _activity = launch(null);
		View _piece = _activity.findViewById(R.id.imageview40);
		float _x = _piece.getX();
		float _y = _piece.getY();
		// The arguments are downTime, eventTime, action, x, y and metaState. This down-and-move is
		// ignored because the piece has not been tapped yet.
		_piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		_piece.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 35, 25, 0));
		assertEquals("no drag before the first tap", _x, _piece.getX(), 0);
		_piece.performClick();
		_piece.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 5, 5, 0));
		_piece.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 35, 25, 0));
		// After the tap, moving the finger from (5,5) to (35,25) moves the piece by the same
		// (30,20).
		assertEquals(_x + 30, _piece.getX(), 0);
		assertEquals(_y + 20, _piece.getY(), 0);
	}
	
	@Test
	public void photoTapTakesPictureIntoThatView() throws Exception {
		GamePlayActivity _activity = launch(null);
		ImageView _photo = _activity.findViewById(R.id.imageview21);
		_photo.performClick();
		ShadowActivity.IntentForResult _request = shadowOf(_activity).getNextStartedActivityForResult();
		// Each photo view has its own request code, 102 here and 104 for imageview23, which routes
		// the result back to the right view.
		assertEquals(102, _request.requestCode);
		Intent _camera = _request.intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, _camera.getAction());
		Uri _uri = _camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", _uri.getScheme());
		assertEquals("com.nortavo.game.kingx.provider", _uri.getAuthority());
		// The camera app's part: it writes a picture through the URI and answers OK.
		try (OutputStream _out = _activity.getContentResolver().openOutputStream(_uri)) {
			// A 2200x2100 picture is written, and the view later shows 1100x1050, which means it
			// was halved once when decoded.
			ImageIO.write(new BufferedImage(2200, 2100, BufferedImage.TYPE_INT_RGB), "png", _out);
		}
		// Delivering the result to the screen makes it read the file behind the URI into the
		// tapped view.
		shadowOf(_activity).receiveResult(_camera, Activity.RESULT_OK, null);
		Bitmap _shown = ((BitmapDrawable) _photo.getDrawable()).getBitmap();
		assertEquals(1100, _shown.getWidth());
		assertEquals(1050, _shown.getHeight());
		ImageView _other = _activity.findViewById(R.id.imageview23);
		_other.performClick();
		_request = shadowOf(_activity).getNextStartedActivityForResult();
		assertEquals(104, _request.requestCode);
		shadowOf(_activity).receiveResult(_request.intent, Activity.RESULT_CANCELED, null);
		// A cancelled capture leaves the view without any drawable.
		assertNull(_other.getDrawable());
	}
	
	@Test
	public void helperCalls() {
		GamePlayActivity _activity = create();
		_activity.showMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		ListView _list = new ListView(_activity);
		_list.setAdapter(new ArrayAdapter<>(_activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c", "d"}));
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setItemChecked(1, true);
		_list.setItemChecked(2, true);
		_list.setItemChecked(3, true);
		_list.setItemChecked(2, false);
		// Position 2 was checked and then unchecked, so only 1 and 3 remain, returned as doubles
		// in ascending order.
		assertEquals(Arrays.asList(1.0, 3.0), _activity.getCheckedItemPositionsToArray(_list));
	}
	
	@Test
	public void randomNumbersIncludeBothEnds() {
		GamePlayActivity _activity = create();
		// The arrays have nine slots, so a result one step outside the range, 0 or 8, is recorded
		// rather than missed.
		boolean[] _seen = new boolean[9];
		boolean[] _rolled = new boolean[9];
		// Across 500 draws, the chance of never seeing a given value from 1 to 7 is (6/7)^500,
		// which is negligible.
		for (int _i = 0; _i < 500; _i++) {
			_seen[_activity.getRandom(1, 7)] = true;
			// The dice roll 1 to 7, and a 7 shows ludo_icon_3.
			_rolled[SketchwareUtil.getRandom(1, 7)] = true;
		}
		assertFalse(_seen[0] || _seen[8] || _rolled[0] || _rolled[8]);
		for (int _n = 1; _n <= 7; _n++) {
			assertTrue(_seen[_n] && _rolled[_n]);
		}
	}
}
