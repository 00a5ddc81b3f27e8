/*
 * Each design gets one equal-width image in a single horizontal row. A tap records that design's
 * number in a static field and starts MainActivity. This activity then finishes, so the picker
 * does not stay on the back stack.
 */
package com.dordeno.virtuallighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the eight lighter designs by their cases; a tap on design n makes it the lighter's
 * design and starts the lighter screen again.
 */
public class SlectLighter extends Activity {

	/**
	 * This is the design number, counted from 1 to cases.length, and it starts at 1. Being static,
	 * it lasts across activities but only as long as the process.
	 */
	static int lighterbackground = 1;
	static Integer[] cases = { R.drawable.newbase1, R.drawable.newbase2, R.drawable.newbase3,
			R.drawable.newbase4, R.drawable.newbase5, R.drawable.newbase6, R.drawable.newbase7,
			R.drawable.newbase8 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout designs = new LinearLayout(this);
		// n is one-based while the array is zero-based, so image n shows cases[n - 1]; for
		// example, the seventh image shows newbase7 and a tap on it stores 7.
		for (int n = 1; n <= cases.length; n++) {
			final int design = n;
			ImageView image = new ImageView(this);
			image.setImageResource(cases[n - 1]);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lighterbackground = design;
					startActivity(new Intent(SlectLighter.this, MainActivity.class));
					finish();
				}
			});
			// A zero width with weight 1 splits the row's width evenly among the eight images.
			designs.addView(image, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		setContentView(designs);
	}
}
