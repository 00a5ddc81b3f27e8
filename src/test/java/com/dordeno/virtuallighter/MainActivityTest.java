/*
 * These Robolectric tests drive the lighter view with ACTION_DOWN taps placed at fractions of its
 * display size. They read which drawables a frame draws from the shadow bitmap's text description,
 * and check sounds through the shadow MediaPlayer's source and state. The lighter keeps its lid,
 * flame and sound state in static fields, so setUp resets them before each fresh activity.
 */
package com.dordeno.virtuallighter;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private LighterActivity lighter;

	@Before
	public void setUp() {
		// Static state outlives each test's activity, so without this reset one test's lid or
		// flame would leak into the next.
		LighterActivity.flame = false;
		LighterActivity.closed_lid_shown = true;
		LighterActivity.open_lid_shown = false;
		LighterActivity.lid_new_open = false;
		LighterActivity.soundstatus = true;
		SlectLighter.lighterbackground = 1;
		// Every sound source reports a duration of 100 ms with no preparation delay, so playback
		// starts at once and can finish when the looper is idled.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		start(null);
	}

	private void start(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		// The lighter is child 0 of the content frame because setContentView added it before the
		// banner layout was added.
		lighter = (LighterActivity) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The drawables that one frame of the lighter shows, in drawing order. */
	private List<String> shown() {
		// The shadow bitmap records each draw call as text, and the regex collects the names after
		// "drawable/" in the order they were drawn.
		Bitmap screen = Bitmap.createBitmap(lighter.getWidth(), lighter.getHeight(), Bitmap.Config.ARGB_8888);
		lighter.draw(new Canvas(screen));
		List<String> names = new ArrayList<>();
		Matcher drawable = Pattern.compile("drawable/(\\w+)").matcher(shadowOf(screen).getDescription());
		while (drawable.find()) {
			names.add(drawable.group(1));
		}
		return names;
	}

	private void tap(double x, double y) {
		// Coordinates are fractions of the display, so on a 1000 by 2000 display openLid taps at
		// (300, 1200).
		lighter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				(float) (lighter.displayWidth * x), (float) (lighter.displayHeight * y), 0));
	}

	private void openLid() {
		tap(0.3, 0.6);
	}

	private void strike() {
		tap(0.72, 0.48);
	}

	private void closeLid() {
		tap(0.06, 0.64);
	}

	/** Taps the settings button, then lets the finished lighter screen be destroyed. */
	private void openSettings() {
		// The settings button is hit at fixed pixels rather than at a fraction of the display.
		lighter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 200, 0));
		assertEquals(Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The lighter has already finished itself, so the controller runs it through the rest of
		// its lifecycle.
		controller.pause().stop().destroy();
	}

	private void assertPlaying(int sound) {
		assertEquals(sound, shadowOf(lighter.mediaPlayer).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lighter.mediaPlayer).getState());
	}

	@Test
	public void start() {
		// The drawing order is case, sound icon, flame frame, settings button and then lid.
		assertEquals(List.of("newbase1", "soundon", "nimage1", "new_setting", "newlid1"), shown());
		assertSame(lighter.getParent(), lighter.ll.getParent());
	}

	@Test
	public void pickedDesignDressesTheLighter() {
		SlectLighter picker = Robolectric.buildActivity(SlectLighter.class).setup().get();
		((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(6).performClick();
		start(shadowOf(picker).getNextStartedActivity());
		assertEquals("newlid7", shown().get(4));
		openLid();
		List<String> open = shown();
		assertEquals("newbase7", open.get(0));
		assertEquals("w7", open.get(4));
	}

	@Test
	public void tapOnClosedLidOpensIt() {
		openLid();
		assertEquals(List.of("newbase1", "soundon", "nimage1", "new_setting", "w1"), shown());
		assertPlaying(R.raw.open_start);
		strike();
		assertTrue(LighterActivity.flame);
	}

	@Test
	public void strikeLightsFlameFrames() {
		openLid();
		strike();
		assertPlaying(R.raw.spark1);
		// The frames advance every 300 ms and wrap from nimage10 back to nimage7.
		for (String frame : List.of("nimage7", "nimage8", "nimage9", "nimage10", "nimage7")) {
			assertEquals(frame, shown().get(2));
			ShadowLooper.idleMainLooper(300, MILLISECONDS);
		}
		// END is the MediaPlayer state after release, so the spark sound has been freed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(lighter.mediaPlayer).getState());
	}

	@Test
	public void strikeOverTheClosedLidBoxKeepsFlameLit() {
		openLid();
		// The tap is at the same x as a strike but lower, where the closed-lid tap box lies, and
		// it still counts as a strike.
		tap(0.72, 0.6);
		assertTrue(LighterActivity.flame);
		assertPlaying(R.raw.spark1);
	}

	@Test
	public void strikeWithLidClosedDoesNothing() {
		strike();
		ShadowLooper.idleMainLooper(300, MILLISECONDS);
		assertEquals("nimage1", shown().get(2));
		assertNull(lighter.mediaPlayer);
	}

	@Test
	public void tapOnOpenLidClosesItAndPutsFlameOut() {
		openLid();
		strike();
		closeLid();
		assertPlaying(R.raw.open_end);
		// Waiting 600 ms lets the closing finish before the closed lid and unlit frame are drawn
		// again.
		ShadowLooper.idleMainLooper(600, MILLISECONDS);
		assertEquals(List.of("newbase1", "soundon", "nimage1", "new_setting", "newlid1"), shown());
	}

	@Test
	public void soundIconTogglesSound() {
		// The top-left icon turns sound off, and afterwards no player is created for the lid or
		// the strike.
		tap(0.05, 0.1);
		assertEquals("soundoff", shown().get(1));
		openLid();
		strike();
		closeLid();
		assertNull(lighter.mediaPlayer);
		tap(0.05, 0.1);
		assertEquals("soundon", shown().get(1));
		openLid();
		assertPlaying(R.raw.open_start);
	}

	@Test
	public void settingsButtonOpensSettingsAndStopsTheFlameLoop() {
		openLid();
		strike();
		openSettings();
		Bitmap frame = lighter.flameImage;
		ShadowLooper.idleMainLooper(300, MILLISECONDS);
		// An unchanged frame reference after 300 ms shows the flame loop no longer advances once
		// the screen is destroyed.
		assertSame(frame, lighter.flameImage);
	}

	@Test
	public void lidOpenedBeforeSettingsStillStrikesAfterReturn() {
		openLid();
		openSettings();
		// The new activity reads the static lid state, so the lid is still drawn open.
		start(null);
		assertEquals("w1", shown().get(4));
		strike();
		assertTrue(LighterActivity.flame);
	}
}
