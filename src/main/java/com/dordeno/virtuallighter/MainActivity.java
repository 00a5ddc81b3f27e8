package com.dordeno.virtuallighter;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start: shows the full-screen lighter with its banner layout beside it.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LighterActivity lighter = new LighterActivity(this);
		setContentView(lighter);
		// Must follow setContentView: adds the lighter's banner layout as a second child of the
		// same content frame.
		addContentView(lighter.ll, lighter.params);
	}
}
