/*
 * Runs a multiplayer board screen with four features: dice images that spin when tapped, piece
 * images that can be dragged, player avatars that a camera photo can replace, and a popup menu of
 * thumbnails that swaps the board background. onCreate binds every view and handler through
 * initialize, then reaches initializeLogic either directly or after the permission dialog.
 * initializeLogic shows the player slots chosen in stored preferences and opens the menu after a
 * delay. All delayed and repeating work is scheduled on the one _timer, whose tasks post their
 * view changes back to the UI thread, and onDestroy cancels that timer. The dice share one set of
 * counters and the task field, and the menu's open state is tracked by settings_taps together with
 * the visibility of exit_liner.
 */
package com.nortavo.game.kingx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GamePlayActivity extends AppCompatActivity {
	
	/**
	 * Single background timer shared by the menu popup, the auto-open, the button press feedback
	 * and the dice spins. Its tasks run off the UI thread, which is why each one wraps its view
	 * work in runOnUiThread. Once onDestroy cancels it, any further schedule call on it throws
	 * IllegalStateException, so it cannot be reused after that point.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear30;
	private LinearLayout home;
	private LinearLayout linear31;
	private LinearLayout linearaaa;
	private LinearLayout linear3;
	private LinearLayout linear2;
	private LinearLayout linear1;
	private LinearLayout linearbbb;
	private LinearLayout linear18;
	private LinearLayout linear17;
	/**
	 * Slot containers for up to four players; initializeLogic sets which of player1 to player4 are
	 * visible from the stored player count.
	 */
	private LinearLayout player1;
	private LinearLayout linear25;
	private ImageView imageview26;
	private ImageView imageview22;
	private LinearLayout player2;
	private ImageView imageview27;
	private LinearLayout linear26;
	private ImageView imageview21;
	private ImageView settings;
	private ImageView imageview29;
	private ImageView imageview1;
	private ImageView imageview30;
	private ImageView imageview31;
	private ImageView imageview32;
	private ImageView imageview33;
	private ImageView imageview34;
	private ImageView imageview35;
	private ImageView imageview37;
	private ImageView imageview38;
	private ImageView imageview39;
	private ImageView imageview40;
	private ImageView imageview41;
	private LinearLayout linear13;
	private ImageView imageview42;
	private ImageView imageview43;
	private ImageView imageview44;
	private LinearLayout linear14;
	private LinearLayout linear27;
	private LinearLayout linear29;
	private LinearLayout player4;
	private LinearLayout linear22;
	private ImageView imageview24;
	private ImageView imageview_20;
	private LinearLayout player3;
	private ImageView imageview25;
	private LinearLayout linear23;
	private ImageView imageview23;
	private LinearLayout exit_liner;
	private LinearLayout linear4;
	private LinearLayout linear32;
	private LinearLayout linear7;
	private LinearLayout linear9;
	private LinearLayout linear34;
	private HorizontalScrollView hscroll1;
	private LinearLayout linear35;
	private LinearLayout linear36;
	private LinearLayout linear37;
	private LinearLayout linear38;
	private LinearLayout linear39;
	private LinearLayout linear40;
	private LinearLayout linear41;
	private LinearLayout linear42;
	private LinearLayout linear66;
	private LinearLayout linear47;
	private ImageView imageview45;
	private LinearLayout linear45;
	private ImageView imageview47;
	private LinearLayout linear46;
	private ImageView imageview49;
	private LinearLayout linear48;
	private ImageView imageview50;
	private LinearLayout linear49;
	private ImageView imageview51;
	private LinearLayout linear50;
	private ImageView imageview52;
	private LinearLayout linear51;
	private ImageView imageview72;
	private LinearLayout linear52;
	private ImageView imageview54;
	private LinearLayout linear53;
	private ImageView imageview55;
	private LinearLayout linear54;
	private ImageView imageview56;
	private LinearLayout linear55;
	private ImageView imageview57;
	private LinearLayout linear56;
	private ImageView imageview58;
	private LinearLayout linear57;
	private ImageView imageview59;
	private LinearLayout linear58;
	private ImageView imageview60;
	private LinearLayout linear59;
	private ImageView imageview61;
	private LinearLayout linear60;
	private ImageView imageview62;
	private LinearLayout linear61;
	private ImageView imageview63;
	private LinearLayout linear62;
	private ImageView imageview64;
	private LinearLayout linear63;
	private ImageView imageview65;
	private LinearLayout linear64;
	private ImageView imageview66;
	private LinearLayout linear65;
	private ImageView imageview68;
	private LinearLayout linear67;
	private ImageView imageview70;
	private LinearLayout linear68;
	private ImageView imageview53;
	private Button button_kancil;
	private Button button_exit;
	
	/**
	 * Preferences file named "player"; initializeLogic reads its "player" string and compares it
	 * with "p2", "p3" and "p4" to decide how many slots show.
	 */
	private SharedPreferences player;
	private Vibrator vibrator;
	private MediaPlayer tone;
	private MediaPlayer tone2;
	private MediaPlayer media1;
	private MediaPlayer media2;
	
	/**
	 * Four camera intents, each paired with its own output file and request code. initialize fixes
	 * the output Uri of each intent once, so retaking a photo for the same avatar writes to the
	 * same file again. onActivityResult uses the request code to pick which file to decode and
	 * which avatar to update.
	 */
	private Intent camera1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	private File _file_camera1;
	/**
	 * Request codes 101 to 104 are the keys that onActivityResult switches on; they must stay
	 * distinct from one another for each photo to reach its own avatar.
	 */
	public final int REQ_CD_CAMERA1 = 101;
	private Intent camera2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	private File _file_camera2;
	public final int REQ_CD_CAMERA2 = 102;
	private Intent camera3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	private File _file_camera3;
	public final int REQ_CD_CAMERA3 = 103;
	private Intent camera4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	private File _file_camera4;
	public final int REQ_CD_CAMERA4 = 104;
	private Intent intent = new Intent();
	
	/**
	 * One-shot task that opens the menu 1500 ms after initializeLogic runs.
	 */
	private TimerTask auto_open;
	/**
	 * Holds whichever press-feedback or dice task was created last. The dice and both menu buttons
	 * write to it, so it cannot be relied on to reach an earlier spin.
	 */
	private TimerTask task;
	private TimerTask popup_step;
	
	/**
	 * Ticks completed in the current dice spin, from 0 up to 6. When it has reached 6, the next
	 * tick stops the spin and sets it back to 0.
	 */
	private double di_count = 0;
	/**
	 * Die face drawn with bounds 1 and 6 on each spinning tick. It keeps its value after the spin
	 * stops, and that value picks the face left on screen.
	 */
	private double di_nr = 0;
	private double sound1 = 0;
	/**
	 * Icon index drawn with bounds 1 and 7 on each spinning tick; the stop branch sets it to 0 so
	 * no icon covers the final die face.
	 */
	private double roll = 0;
	private double number = 0;
	/**
	 * Taps on the settings icon. At 1 the menu has just been opened; at 2 the menu closes and the
	 * count resets to 0.
	 */
	private double settings_taps = 0;
	private ArrayList<String> s = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.game_play);
		// initialize must run before initializeLogic, because initializeLogic reads player,
		// exit_liner, home and the player slots, which are only assigned in initialize.
		initialize(_savedInstanceState);
		// Sets up the default Firebase app with this activity's context.
		FirebaseApp.initializeApp(this);
		// The game logic starts at once only if all three permissions are already granted. If any
		// one is missing, the request below is made and initializeLogic waits for
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			initializeLogic();
		}
		else {
			// The request code 1000 is what onRequestPermissionsResult matches on, so the two
			// values must be changed together.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, @NonNull String[] _permissions, @NonNull int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// initializeLogic runs for this request whatever _grantResults hold, so the board starts
		// whether the user grants or denies the permissions.
		if (_requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Looks up every view, prepares the four camera intents with their output files, opens
	 * preferences and the vibrator, and attaches all click handlers. It schedules nothing itself;
	 * timed work starts only from initializeLogic or from user taps.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear30 = (LinearLayout) findViewById(R.id.linear30);
		home = (LinearLayout) findViewById(R.id.home);
		linear31 = (LinearLayout) findViewById(R.id.linear31);
		linearaaa = (LinearLayout) findViewById(R.id.linearaaa);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linearbbb = (LinearLayout) findViewById(R.id.linearbbb);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		player1 = (LinearLayout) findViewById(R.id.player1);
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		imageview26 = (ImageView) findViewById(R.id.imageview26);
		imageview22 = (ImageView) findViewById(R.id.imageview22);
		player2 = (LinearLayout) findViewById(R.id.player2);
		imageview27 = (ImageView) findViewById(R.id.imageview27);
		linear26 = (LinearLayout) findViewById(R.id.linear26);
		imageview21 = (ImageView) findViewById(R.id.imageview21);
		settings = (ImageView) findViewById(R.id.settings);
		imageview29 = (ImageView) findViewById(R.id.imageview29);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview30 = (ImageView) findViewById(R.id.imageview30);
		imageview31 = (ImageView) findViewById(R.id.imageview31);
		imageview32 = (ImageView) findViewById(R.id.imageview32);
		imageview33 = (ImageView) findViewById(R.id.imageview33);
		imageview34 = (ImageView) findViewById(R.id.imageview34);
		imageview35 = (ImageView) findViewById(R.id.imageview35);
		imageview37 = (ImageView) findViewById(R.id.imageview37);
		imageview38 = (ImageView) findViewById(R.id.imageview38);
		imageview39 = (ImageView) findViewById(R.id.imageview39);
		imageview40 = (ImageView) findViewById(R.id.imageview40);
		imageview41 = (ImageView) findViewById(R.id.imageview41);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		imageview42 = (ImageView) findViewById(R.id.imageview42);
		imageview43 = (ImageView) findViewById(R.id.imageview43);
		imageview44 = (ImageView) findViewById(R.id.imageview44);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear27 = (LinearLayout) findViewById(R.id.linear27);
		linear29 = (LinearLayout) findViewById(R.id.linear29);
		player4 = (LinearLayout) findViewById(R.id.player4);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		imageview24 = (ImageView) findViewById(R.id.imageview24);
		imageview_20 = (ImageView) findViewById(R.id.imageview_20);
		player3 = (LinearLayout) findViewById(R.id.player3);
		imageview25 = (ImageView) findViewById(R.id.imageview25);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		imageview23 = (ImageView) findViewById(R.id.imageview23);
		exit_liner = (LinearLayout) findViewById(R.id.exit_liner);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear32 = (LinearLayout) findViewById(R.id.linear32);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear34 = (LinearLayout) findViewById(R.id.linear34);
		hscroll1 = (HorizontalScrollView) findViewById(R.id.hscroll1);
		linear35 = (LinearLayout) findViewById(R.id.linear35);
		linear36 = (LinearLayout) findViewById(R.id.linear36);
		linear37 = (LinearLayout) findViewById(R.id.linear37);
		linear38 = (LinearLayout) findViewById(R.id.linear38);
		linear39 = (LinearLayout) findViewById(R.id.linear39);
		linear40 = (LinearLayout) findViewById(R.id.linear40);
		linear41 = (LinearLayout) findViewById(R.id.linear41);
		linear42 = (LinearLayout) findViewById(R.id.linear42);
		linear66 = (LinearLayout) findViewById(R.id.linear66);
		linear47 = (LinearLayout) findViewById(R.id.linear47);
		imageview45 = (ImageView) findViewById(R.id.imageview45);
		linear45 = (LinearLayout) findViewById(R.id.linear45);
		imageview47 = (ImageView) findViewById(R.id.imageview47);
		linear46 = (LinearLayout) findViewById(R.id.linear46);
		imageview49 = (ImageView) findViewById(R.id.imageview49);
		linear48 = (LinearLayout) findViewById(R.id.linear48);
		imageview50 = (ImageView) findViewById(R.id.imageview50);
		linear49 = (LinearLayout) findViewById(R.id.linear49);
		imageview51 = (ImageView) findViewById(R.id.imageview51);
		linear50 = (LinearLayout) findViewById(R.id.linear50);
		imageview52 = (ImageView) findViewById(R.id.imageview52);
		linear51 = (LinearLayout) findViewById(R.id.linear51);
		imageview72 = (ImageView) findViewById(R.id.imageview72);
		linear52 = (LinearLayout) findViewById(R.id.linear52);
		imageview54 = (ImageView) findViewById(R.id.imageview54);
		linear53 = (LinearLayout) findViewById(R.id.linear53);
		imageview55 = (ImageView) findViewById(R.id.imageview55);
		linear54 = (LinearLayout) findViewById(R.id.linear54);
		imageview56 = (ImageView) findViewById(R.id.imageview56);
		linear55 = (LinearLayout) findViewById(R.id.linear55);
		imageview57 = (ImageView) findViewById(R.id.imageview57);
		linear56 = (LinearLayout) findViewById(R.id.linear56);
		imageview58 = (ImageView) findViewById(R.id.imageview58);
		linear57 = (LinearLayout) findViewById(R.id.linear57);
		imageview59 = (ImageView) findViewById(R.id.imageview59);
		linear58 = (LinearLayout) findViewById(R.id.linear58);
		imageview60 = (ImageView) findViewById(R.id.imageview60);
		linear59 = (LinearLayout) findViewById(R.id.linear59);
		imageview61 = (ImageView) findViewById(R.id.imageview61);
		linear60 = (LinearLayout) findViewById(R.id.linear60);
		imageview62 = (ImageView) findViewById(R.id.imageview62);
		linear61 = (LinearLayout) findViewById(R.id.linear61);
		imageview63 = (ImageView) findViewById(R.id.imageview63);
		linear62 = (LinearLayout) findViewById(R.id.linear62);
		imageview64 = (ImageView) findViewById(R.id.imageview64);
		linear63 = (LinearLayout) findViewById(R.id.linear63);
		imageview65 = (ImageView) findViewById(R.id.imageview65);
		linear64 = (LinearLayout) findViewById(R.id.linear64);
		imageview66 = (ImageView) findViewById(R.id.imageview66);
		linear65 = (LinearLayout) findViewById(R.id.linear65);
		imageview68 = (ImageView) findViewById(R.id.imageview68);
		linear67 = (LinearLayout) findViewById(R.id.linear67);
		imageview70 = (ImageView) findViewById(R.id.imageview70);
		linear68 = (LinearLayout) findViewById(R.id.linear68);
		imageview53 = (ImageView) findViewById(R.id.imageview53);
		button_kancil = (Button) findViewById(R.id.button_kancil);
		button_exit = (Button) findViewById(R.id.button_exit);
		_file_camera1 = FileUtil.createNewPictureFile(getApplicationContext());
		Uri _uri_camera1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 
		FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", _file_camera1) 
		: Uri.fromFile(_file_camera1);
		camera1.putExtra(MediaStore.EXTRA_OUTPUT, _uri_camera1);
		
		camera1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		_file_camera2 = FileUtil.createNewPictureFile(getApplicationContext());
		Uri _uri_camera2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 
		FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", _file_camera2) 
		: Uri.fromFile(_file_camera2);
		camera2.putExtra(MediaStore.EXTRA_OUTPUT, _uri_camera2);
		
		camera2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		_file_camera3 = FileUtil.createNewPictureFile(getApplicationContext());
		Uri _uri_camera3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 
		FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", _file_camera3) 
		: Uri.fromFile(_file_camera3);
		camera3.putExtra(MediaStore.EXTRA_OUTPUT, _uri_camera3);
		
		camera3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		_file_camera4 = FileUtil.createNewPictureFile(getApplicationContext());
		Uri _uri_camera4 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 
		FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", _file_camera4) 
		: Uri.fromFile(_file_camera4);
		camera4.putExtra(MediaStore.EXTRA_OUTPUT, _uri_camera4);
		
		camera4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		player = getSharedPreferences("player", Activity.MODE_PRIVATE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		// The four dice, imageview24 to imageview27, each pass themselves to _ludo_tap, which
		// spins the tapped one and disables all four until the spin ends.
		imageview26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_ludo_tap(imageview26);
			}
		});
		
		// Each avatar view launches its own camera intent. The photo comes back in
		// onActivityResult and replaces the image of this same view: camera3 lands in imageview22,
		// camera2 in imageview21, camera1 in imageview_20 and camera4 in imageview23.
		imageview22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(camera3, REQ_CD_CAMERA3);
			}
		});
		
		imageview27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_ludo_tap(imageview27);
			}
		});
		
		imageview21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(camera2, REQ_CD_CAMERA2);
			}
		});
		
		// Alternates the menu between open and closed. Trace: with the menu closed, a tap resets
		// the count to 0 and raises it to 1, showing exit_liner with the popup animation. The next
		// tap raises it to 2, hides the menu, shows home and sets the count back to 0. If the menu
		// is already open while the count is 0, as after the auto-open in initializeLogic, the
		// first tap makes it 1 and replays the animation, and only the second tap closes it.
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// home is hidden on every tap and shown again only in the close branch, so the
				// open branch leaves it hidden.
				home.setVisibility(View.GONE);
				// A thumbnail or button_kancil may have closed the menu since the last tap.
				if (exit_liner.getVisibility() == View.GONE) {
					settings_taps = 0;
				}
				settings_taps = settings_taps + 1;
				if (settings_taps == 1) {
					exit_liner.setVisibility(View.VISIBLE);
					_popupanimation();
				}
				if (settings_taps == 2) {
					exit_liner.setVisibility(View.GONE);
					home.setVisibility(View.VISIBLE);
					settings_taps = 0;
				}
			}
		});
		
		// Each piece image installs its drag listener on its first click. The listener returns
		// true for every touch event, so from then on it consumes the touches and this click
		// handler does not run again.
		imageview29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview29);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview1);
			}
		});
		
		imageview30.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview30);
			}
		});
		
		imageview31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview31);
			}
		});
		
		imageview32.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview32);
			}
		});
		
		imageview33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview33);
			}
		});
		
		imageview34.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview34);
			}
		});
		
		imageview35.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview35);
			}
		});
		
		imageview37.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview37);
			}
		});
		
		imageview38.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview38);
			}
		});
		
		imageview39.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview39);
			}
		});
		
		imageview40.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview40);
			}
		});
		
		imageview41.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview41);
			}
		});
		
		imageview42.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview42);
			}
		});
		
		imageview43.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview43);
			}
		});
		
		imageview44.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Ludo_buttons(imageview44);
			}
		});
		
		imageview24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_ludo_tap(imageview24);
			}
		});
		
		imageview_20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(camera1, REQ_CD_CAMERA1);
			}
		});
		
		imageview25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_ludo_tap(imageview25);
			}
		});
		
		imageview23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(camera4, REQ_CD_CAMERA4);
			}
		});
		
		// Each thumbnail in the menu sets the board background on linear2 and closes the menu.
		// These handlers leave settings_taps as it is; the next settings tap sees the menu closed
		// and opens it.
		imageview45.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_1);
			}
		});
		
		imageview47.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_3);
			}
		});
		
		imageview49.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_6);
			}
		});
		
		imageview50.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_2);
			}
		});
		
		imageview51.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_4);
			}
		});
		
		imageview52.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_7);
			}
		});
		
		imageview72.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.looood);
			}
		});
		
		imageview54.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_9);
			}
		});
		
		imageview55.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_10);
			}
		});
		
		imageview56.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_11);
			}
		});
		
		imageview57.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_12);
			}
		});
		
		imageview58.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_13);
			}
		});
		
		imageview59.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_14);
			}
		});
		
		imageview60.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_15);
			}
		});
		
		imageview61.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_16);
			}
		});
		
		imageview62.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_17);
			}
		});
		
		imageview63.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_18);
			}
		});
		
		imageview64.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_19);
			}
		});
		
		imageview65.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_20);
			}
		});
		
		imageview66.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_21);
			}
		});
		
		imageview68.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_22);
			}
		});
		
		imageview70.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_5);
			}
		});
		
		imageview53.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				exit_liner.setVisibility(View.GONE);
				home.setVisibility(View.VISIBLE);
				linear2.setBackgroundResource(R.drawable.img_8);
			}
		});
		
		// Shrinks the button to 0.8 as press feedback. After 80 ms it restores the scale and
		// closes the menu on the UI thread. Assigning task here replaces the field's reference to
		// any running dice spin, which keeps going because the Timer still holds it.
		button_kancil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				button_kancil.setScaleX(0.8f);
				button_kancil.setScaleY(0.8f);
				task = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								button_kancil.setScaleX(1);
								button_kancil.setScaleY(1);
								exit_liner.setVisibility(View.GONE);
								home.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				// The shrunken scale stays on screen for these 80 ms before the task restores it
				// and closes the menu.
				_timer.schedule(task, 80);
			}
		});
		
		button_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same press feedback as button_kancil. This handler also resets settings_taps, so
				// the next settings tap opens the menu again.
				button_exit.setScaleX(0.8f);
				button_exit.setScaleY(0.8f);
				task = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								button_exit.setScaleX(1);
								button_exit.setScaleY(1);
								exit_liner.setVisibility(View.GONE);
								home.setVisibility(View.VISIBLE);
								settings_taps = 0;
							}
						});
					}
				};
				_timer.schedule(task, 80);
			}
		});
	}
	
	private void initializeLogic() {
		// Clears the spin counter so the first die tap gets a full six spinning ticks.
		di_count = 0;
		// Applied here rather than in onCreate, so when permissions must be requested the window
		// flag is set only once the result arrives.
		_transparent_bar();
		auto_open = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Opens the menu without touching settings_taps, which stays 0 here; the
						// settings handler explains how its next taps behave.
						exit_liner.setVisibility(View.VISIBLE);
						home.setVisibility(View.GONE);
						_popupanimation();
						auto_open.cancel();
					}
				});
			}
		};
		_timer.schedule(auto_open, 1500);
		// Sets slot visibility from the stored player count: "p2" shows player2 and player4, "p3"
		// adds player1, and "p4" shows all four. Any other value, including the empty default when
		// nothing is stored, leaves every slot as the layout defines it. At most one of the three
		// checks can match, since one string can equal only one of them.
		if (player.getString("player", "").equals("p2")) {
			player4.setVisibility(View.VISIBLE);
			player2.setVisibility(View.VISIBLE);
			player3.setVisibility(View.GONE);
			player1.setVisibility(View.GONE);
		}
		if (player.getString("player", "").equals("p3")) {
			player4.setVisibility(View.VISIBLE);
			player2.setVisibility(View.VISIBLE);
			player3.setVisibility(View.GONE);
			player1.setVisibility(View.VISIBLE);
		}
		if (player.getString("player", "").equals("p4")) {
			player4.setVisibility(View.VISIBLE);
			player2.setVisibility(View.VISIBLE);
			player3.setVisibility(View.VISIBLE);
			player1.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each request code decodes its own picture file at a requested size of 1024 by 1024 and shows
	 * it in the avatar that launched the camera. A result other than RESULT_OK, such as a
	 * cancelled capture, leaves the avatar unchanged. Unknown codes fall to the default branch and
	 * do nothing.
	 */
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_CAMERA1:
			if (_resultCode == Activity.RESULT_OK) {
				imageview_20.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_file_camera1.getAbsolutePath(), 1024, 1024));
			}
			break;
			case REQ_CD_CAMERA2:
			if (_resultCode == Activity.RESULT_OK) {
				imageview21.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_file_camera2.getAbsolutePath(), 1024, 1024));
			}
			break;
			case REQ_CD_CAMERA3:
			if (_resultCode == Activity.RESULT_OK) {
				imageview22.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_file_camera3.getAbsolutePath(), 1024, 1024));
			}
			break;
			case REQ_CD_CAMERA4:
			if (_resultCode == Activity.RESULT_OK) {
				imageview23.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_file_camera4.getAbsolutePath(), 1024, 1024));
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Cancelling the timer discards every popup step, press-feedback task and dice spin that has
	 * not yet run. The timer cannot be scheduled on again afterward.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	/**
	 * FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen decorations, so the
	 * board can draw under the status and navigation bars. The KITKAT check keeps older versions
	 * on their default window layout.
	 */
	public void _transparent_bar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	
	/**
	 * Makes the given view draggable under the finger. On ACTION_DOWN it records where inside the
	 * view the finger landed and where the view sits. On each ACTION_MOVE it shifts the view by
	 * the finger's offset from that grab point and records the new position. The two points belong
	 * to this listener instance, so each view drags on its own.
	 */
	public void _Ludo_buttons(final ImageView _widgets) {
		_widgets.setOnTouchListener(new View.OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@SuppressLint("ClickableViewAccessibility")
@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE :
					// Event coordinates are relative to the view, which moves with each step, so
					// DownPT stays the grab point. Trace: the view at (200, 300) is grabbed at
					// (10, 10). A move reported at (15, 12) gives an offset of (5, 2) and places
					// the view at (205, 302). If the finger then stays still, the next event reads
					// (10, 10) again and the offset is (0, 0).
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
					_widgets.setX((int)(StartPT.x + mv.x));
					_widgets.setY((int)(StartPT.y + mv.y));
					// Storing the position the view now holds, after the int rounding, makes the
					// next move start from where the view actually is, so one finger movement is
					// never applied twice.
					StartPT = new PointF(_widgets.getX(), _widgets.getY());
					break;
					case MotionEvent.ACTION_DOWN :
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(_widgets.getX(), _widgets.getY());
					break;
					case MotionEvent.ACTION_UP :
					break;
					default :
					break;
				}
				// Returning true claims the whole gesture, so ACTION_MOVE and ACTION_UP keep
				// coming to this listener, and the view's click handler no longer fires.
				return true;
			}
		});
	}
	
	
	// Spins the tapped die every 100 ms with random faces until di_count reaches six, then re-enables the dice.
	public void _ludo_tap(final ImageView _imageview) {
		// All four dice are disabled during a spin because di_count, di_nr, roll and the task
		// field are shared between them; the stop branch turns them back on. The stop branch
		// cancels this task itself, since the menu buttons may point the task field elsewhere.
		imageview24.setEnabled(false);
		imageview25.setEnabled(false);
		imageview26.setEnabled(false);
		imageview27.setEnabled(false);
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Stop branch. Spinning ticks are counted 1 to 6, and the tick after the
						// sixth finds di_count at 6, stops the task and resets the counters. di_nr
						// keeps its last value, so the face checks below still run once and leave
						// that die face on screen. roll is 0 here and matches no icon.
						if (di_count ==6) {
							cancel();
							imageview24.setEnabled(true);
							imageview25.setEnabled(true);
							imageview26.setEnabled(true);
							imageview27.setEnabled(true);
							di_count = 0;
							roll = 0;
						}
						else {
							// Spinning branch: advances the count, draws a new face and icon
							// index, and turns the die by 60 degrees. Six spinning ticks add 360
							// degrees, so a full spin ends at the rotation it began with.
							di_count = di_count + 1;
							di_nr = SketchwareUtil.getRandom(1, 6);
							roll = SketchwareUtil.getRandom(1, 7);
							_imageview.setRotation(_imageview.getRotation() + 60);
						}
						// Sets the die face for di_nr. Any roll from 1 to 7 then replaces it with
						// an icon in the checks that follow, so on spinning ticks the icon shows
						// whenever roll falls in that range.
						if (di_nr == 1) {
							_imageview.setImageResource(R.drawable.d_dice_1);
						}
						if (di_nr == 2) {
							_imageview.setImageResource(R.drawable.d_dice_2);
						}
						if (di_nr == 3) {
							_imageview.setImageResource(R.drawable.d_dice_3);
						}
						if (di_nr == 4) {
							_imageview.setImageResource(R.drawable.d_dice_4);
						}
						if (di_nr == 5) {
							_imageview.setImageResource(R.drawable.d_dice_5);
						}
						if (di_nr == 6) {
							_imageview.setImageResource(R.drawable.d_dice_6);
						}
						// The icon checks run after the face checks, so a matching roll wins. A
						// roll of 7 shows the same icon as a roll of 3.
						if (roll == 1) {
							_imageview.setImageResource(R.drawable.ludo_icon_1);
						}
						if (roll == 2) {
							_imageview.setImageResource(R.drawable.ludo_icon_2);
						}
						if (roll == 3) {
							_imageview.setImageResource(R.drawable.ludo_icon_3);
						}
						if (roll == 4) {
							_imageview.setImageResource(R.drawable.ludo_icon_4);
						}
						if (roll == 5) {
							_imageview.setImageResource(R.drawable.ludo_icon_5);
						}
						if (roll == 6) {
							_imageview.setImageResource(R.drawable.ludo_icon_6);
						}
						if (roll == 7) {
							_imageview.setImageResource(R.drawable.ludo_icon_3);
						}
					}
				});
			}
		};
		// The first tick fires 100 ms after the tap and then every 100 ms: the six spinning ticks
		// fall at 100 to 600 ms and the stop tick at 700 ms. Fixed-rate scheduling keeps ticks on
		// that grid even when one runs late.
		_timer.scheduleAtFixedRate(task, 100, 100);
	}
	
	
	/**
	 * Grows the menu and then its two buttons with a stepped scale animation, one timer task per
	 * step. Each call queues every step again, so a call made while an earlier run is still queued
	 * interleaves both sets of steps on the same views.
	 */
	public void _popupanimation() {
		// Starting values: the menu at scale 0, button_exit at horizontal scale 0 and
		// button_kancil at vertical scale 0. Because the menu itself is at scale 0, nothing of it
		// shows until the first step at 50 ms.
		button_exit.setScaleX(0);
		button_kancil.setScaleY(0);
		exit_liner.setScaleX(0);
		exit_liner.setScaleY(0);
		// popup_step is replaced after each schedule. The Timer keeps its own reference to every
		// queued task, so all steps still run, but only the last one stays reachable through the
		// field.
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exit_liner.setScaleX(0.2f);
						exit_liner.setScaleY(0.2f);
					}
				});
			}
		};
		// Menu steps: its scale goes through 0.2, 0.4, 0.6, 0.8 and 1 at 50, 100, 150, 200 and 250
		// ms after the call. All steps share one timer thread, so they run in the order of their
		// delays.
		_timer.schedule(popup_step, 50);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exit_liner.setScaleX(0.4f);
						exit_liner.setScaleY(0.4f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 100);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exit_liner.setScaleX(0.6f);
						exit_liner.setScaleY(0.6f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 150);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exit_liner.setScaleX(0.8f);
						exit_liner.setScaleY(0.8f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 200);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exit_liner.setScaleX(1);
						exit_liner.setScaleY(1);
					}
				});
			}
		};
		_timer.schedule(popup_step, 250);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(0.2f);
						button_exit.setScaleY(0.2f);
						button_kancil.setScaleX(0.2f);
						button_kancil.setScaleY(0.2f);
					}
				});
			}
		};
		// After a pause, the buttons grow from 0.2 to 1 between 500 ms and 900 ms in 100 ms steps.
		// They overshoot to 1.3 at 1000 ms and settle back to 1 at 1100 ms.
		_timer.schedule(popup_step, 500);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(0.4f);
						button_exit.setScaleY(0.4f);
						button_kancil.setScaleX(0.4f);
						button_kancil.setScaleY(0.4f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 600);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(0.6f);
						button_exit.setScaleY(0.6f);
						button_kancil.setScaleX(0.6f);
						button_kancil.setScaleY(0.6f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 700);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(0.8f);
						button_exit.setScaleY(0.8f);
						button_kancil.setScaleX(0.8f);
						button_kancil.setScaleY(0.8f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 800);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(1);
						button_exit.setScaleY(1);
						button_kancil.setScaleX(1);
						button_kancil.setScaleY(1);
					}
				});
			}
		};
		_timer.schedule(popup_step, 900);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(1.3f);
						button_exit.setScaleY(1.3f);
						button_kancil.setScaleX(1.3f);
						button_kancil.setScaleY(1.3f);
					}
				});
			}
		};
		_timer.schedule(popup_step, 1000);
		popup_step = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button_exit.setScaleX(1);
						button_exit.setScaleY(1);
						button_kancil.setScaleX(1);
						button_kancil.setScaleY(1);
					}
				});
			}
		};
		_timer.schedule(popup_step, 1100);
	}
	
	
	/**
	 * Shows a short toast with the given text, using the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the view's left edge in window coordinates, read from getLocationInWindow;
	 * getLocationY below returns the top edge the same way.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Returns a value from _min to _max, both inclusive: nextInt gives 0 to _max - _min, and then
	 * _min is added. For 1 and 6, nextInt(6) gives 0 to 5 and the result is 1 to 6. A _max below
	 * _min makes the bound zero or negative, and nextInt throws IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		return new Random().nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the positions whose checked flag is true, as doubles in ascending position order.
	 * Positions stored as unchecked are skipped.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts density-independent pixels to pixels with the current display metrics; for example,
	 * 10 dp at a density of 2.0 gives 20 px.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width of the display in pixels, as reported by the resources' display metrics;
	 * getDisplayHeightPixels gives the height the same way.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
