/*
 * These tests open the preference screen and click an entry by its key through the list view. They
 * then check the intent that the click started. The share test also checks the send intent wrapped
 * inside the chooser, and another test checks that back finishes the screen and starts the lighter
 * again.
 */
package com.dordeno.virtuallighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * The same store page is expected both from the rate entry and inside the share text.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dordeno.virtuallighter";

	private Setting setting;

	@Before
	public void setUp() {
		setting = Robolectric.buildActivity(Setting.class).setup().get();
	}

	/** Clicks the entry with this key in the screen's list and returns the activity it starts. */
	private Intent click(String key) {
		ListView list = setting.getListView();
		for (int position = 0; position < list.getCount(); position++) {
			// The preference object is matched by identity, so only the row holding that exact
			// entry is clicked, with its position also used as the row id.
			if (list.getItemAtPosition(position) == setting.findPreference(key)) {
				list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
			}
		}
		return shadowOf(setting).getNextStartedActivity();
	}

	@Test
	public void changeLighterOpensPicker() {
		assertEquals(SlectLighter.class.getName(), click("lighter").getComponent().getClassName());
	}

	@Test
	public void rateOpensStorePage() {
		Intent store = click("rate");
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_PAGE, store.getDataString());
	}

	@Test
	public void moreOpensDeveloperPage() {
		Intent developer = click("more");
		assertEquals(Intent.ACTION_VIEW, developer.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", developer.getDataString());
	}

	@Test
	public void shareOffersStoreLinkInChooser() {
		Intent chooser = click("share");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual send intent as its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Lighter", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The match is exact, so the trailing space and the two newlines must be present.
		assertEquals("Light a flame on your phone: " + STORE_PAGE + " \n\n", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backReturnsToLighter() {
		setting.onBackPressed();
		// Back must finish the settings screen and also explicitly start MainActivity.
		assertTrue(setting.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}
}
