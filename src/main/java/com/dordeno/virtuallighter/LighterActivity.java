/*
 * Draws a virtual lighter as a custom view: the case bitmap is the background, and on top sit a
 * flame, a closed or open lid, a sound icon and a settings icon, each in a rectangle derived from
 * the display size. Taps in onTouchEvent flip the static flags lid_new_open, closed_lid_shown,
 * open_lid_shown, flame and soundstatus, play a sound, and start or stop a Handler runnable that
 * swaps flameImage among flameFrames every 300 ms. onDraw reads those flags and flameImage on
 * every pass. The lid must be opened by a tap on the closed lid before a tap on the strike region
 * lights the flame, and a tap on the open-lid strip closes it and puts the flame out. Because the
 * flags are static, they outlive one view instance and set the state a newly built view starts in.
 */
package com.dordeno.virtuallighter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LighterActivity extends View {

	private static final String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private InterstitialAd interstitial;
	WindowManager manager;
	int displayWidth,displayHeight;
	SharedPreferences pref;
	String lighter;
	private BitmapFactory.Options options;
	LinearLayout ll;
	ViewGroup.LayoutParams params;
	Bitmap sound;
	static int i = 1;
	static int lid = 1 ;
	static boolean flame = false;
	/**
	 * Frames of the lit animation, shown in array order and wrapping back to the first.
	 */
	public static Integer[] flameFrames = { R.drawable.nimage7, R.drawable.nimage8,  R.drawable.nimage9,  R.drawable.nimage10 };
	static boolean closed_lid_shown = true ;
	static boolean open_lid_shown = false ;
	Bitmap caseImage,flameImage,lidImage,image4,image5,lidopen;
	Bitmap setting;
	private Paint paint;
	private Bitmap backgroundImg;
	private Canvas canvas;
	MediaPlayer mediaPlayer;
	Runnable runnable;
	boolean lidnew = true;
	/**
	 * Index of the next flame frame; it is kept when a runnable is replaced, so a restarted
	 * animation carries on from that frame instead of the first.
	 */
	int j=0;
	/**
	 * True while the lid is open; it gates both the strike tap and the open-lid tap.
	 */
	static boolean lid_new_open = false ;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the view, so every
	 * animation step runs on that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Static, so the mute choice survives view recreation and sets the icon decoded in the
	 * constructor.
	 */
	static boolean soundstatus = true;
	/** Releases each sound's player once it has played. */
	private final MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};
	
	public LighterActivity(Context context){
		super(context);
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(MY_AD_UNIT_ID);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Pixel size of the whole default display, not of this view; every drawing rectangle and
		// tap region below scales from these two numbers.
		displayWidth = manager.getDefaultDisplay().getWidth();
		displayHeight = manager.getDefaultDisplay().getHeight();
		
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		lighter = pref.getString("lighter", "a");
		
		options = new BitmapFactory.Options();
		options.inPurgeable = true;
		
		
		ll= new LinearLayout(context);
		params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		AdView adView = new AdView(getContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.VISIBLE);
		ll.setLayoutParams(params);
	    ll.addView(adView);
	    
		
		// The icon follows the static sound flag, so a rebuilt view shows the current mute state.
		if(soundstatus){
			sound = BitmapFactory.decodeResource(getResources(),R.drawable.soundon);
		}
		else{
			sound = BitmapFactory.decodeResource(getResources(),R.drawable.soundoff);
		}
		
		// Only themes 1 to 8 load bitmaps; any other value leaves caseImage, lidImage and lidopen null,
		// and onDraw then draws null bitmaps.
		if(SlectLighter.lighterbackground == 1){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase1);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid1);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w1);
		}
		else if(SlectLighter.lighterbackground == 2){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase2);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid2);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w2);
		}
		else if(SlectLighter.lighterbackground == 3){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase3);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid3);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w3);
		}
		else if(SlectLighter.lighterbackground == 4){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase4);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid4);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w4);
		}
		else if(SlectLighter.lighterbackground == 5){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase5);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid5);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w5);
		}
		else if(SlectLighter.lighterbackground == 6){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase6);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid6);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w6);
		}
		else if(SlectLighter.lighterbackground == 7){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase7);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid7);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w7);
		}
		
		else if(SlectLighter.lighterbackground == 8){
			caseImage = BitmapFactory.decodeResource(getResources(),R.drawable.newbase8);
			lidImage = BitmapFactory.decodeResource(getResources(),R.drawable.newlid8);
			lidopen = BitmapFactory.decodeResource(getResources(),R.drawable.w8);
		}
		
		
		// A view built while the static flame flag is still true starts the animation at once,
		// without a tap.
		if(flame == false){
			 flameImage = BitmapFactory.decodeResource(getResources(),R.drawable.nimage1);
		}
		else{
			// cycle through the flame frames every 300 ms
			runnable = new Runnable() {
			 public void run() {
				 flameImage = BitmapFactory.decodeResource(getResources(),
						 flameFrames[j]);
	                j++;
	                if(j >= flameFrames.length) {
	                    j = 0;
	                }
	                handler.postDelayed(this, 300);
	            }
	        };

	        // The first frame is decoded at once on this thread, then the runnable reposts itself
	        // every 300 ms until removeCallbacks is called, at the latest when the view is detached.
	        runnable.run();
			this.postInvalidate();
		}
		
		setting = BitmapFactory.decodeResource(getResources(),R.drawable.new_setting);
		
		this.setBackgroundDrawable(new BitmapDrawable(caseImage));
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Example for a 1080 by 1920 display: the flame box is (int)(1080*0.071)=76,
		// (int)(1920*0.22875)=439, (int)(1080*0.89899)=970, (int)(1920*0.6925)=1329.
		super.onDraw(canvas);
		Rect r = new Rect();
		
		//flame position
		int left = (int) (displayWidth * 0.071);
		int top = (int) (displayHeight * 0.22875);
		int right = (int) (displayWidth * 0.89899);
		int bottom = (int) (displayHeight * 0.6925);
		
		r.set(left,top,right,bottom);
		
		//lid position
		Rect r3 = new Rect();
		// The open-lid tap region uses the same fractions, except for a right edge of 0.855 of the
		// width.
		int r3Left = (int) (displayWidth * 0.1) ;
		int r3Top = (int) (displayHeight * 0.49995);
		int r3Right = (int) (displayWidth * 0.849);
		int r3Bottom = (int) (displayHeight * 0.704);
		
		r3.set(r3Left,r3Top,r3Right,r3Bottom);

		//setting position
		Rect setting_button = new Rect();
		// Fixed pixels, not scaled by display size; the settings tap region tests the same 0 to 80
		// by 170 to 250 box, so the two must change together.
		int setting_left = 0;
		int setting_top = 170;
		int setting_right = 80;
		int setting_bottom = 250;
		
		setting_button.set(setting_left,setting_top,setting_right,setting_bottom);
		
		//open lid position
		Rect r4 = new Rect();
		int lid_left = 0;
		// Same fractions as the close-lid tap region, so the drawn open lid is where the tap must
		// land.
		int lid_top = (int) (displayHeight * 0.296875);
		int lid_right = (int) (displayWidth * 0.1692708);
		int lid_bottom = (int) (displayHeight * 0.70053125);
         
    	r4.set(lid_left,lid_top,lid_right,lid_bottom);
	 
	 //Sound Picture
	 
      	Rect sound1 = new Rect();
      	
      	int sound_left = (int) (displayWidth * 0.00651);
      	int sound_top = (int) (displayHeight * 0.0791);
      	int sound_right = (int) (displayWidth * 0.10993);
      	int sound_bottom = (int) (displayHeight * 0.1289);
      	
      	sound1.set(sound_left,sound_top,sound_right,sound_bottom);
      	
      	// Drawing order sets overlap: sound icon first, then flame and settings, and the lid last,
      	// so the closed lid covers the lower part of the flame box.
      	canvas.drawBitmap(sound, null, sound1, new Paint());
	 
	  if(flame == true){
				canvas.drawBitmap(flameImage, null, r,new Paint());
				// Posting an invalidate from inside onDraw schedules another draw, so the view
				// redraws continuously and shows each frame the runnable puts in flameImage.
				this.postInvalidate();
		}
		else{
			canvas.drawBitmap(flameImage, null, r,new Paint());
			this.postInvalidate();
		}
	       
		canvas.drawBitmap(setting, null, setting_button,new Paint());
		
	  // closed_lid_shown and open_lid_shown are flipped together by the tap handler, so at most one
	  // lid bitmap is drawn at a time.
	  if(closed_lid_shown == true){
			canvas.drawBitmap(lidImage, null, r3, new Paint());
		}
		
		if(open_lid_shown == true){
			canvas.drawBitmap(lidopen, null, r4, new Paint());
		}	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// Only ACTION_DOWN is acted on; any other action falls through the switch and still
		// returns true, so the view keeps receiving the gesture.
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY(); 
		switch (action){
		
		case MotionEvent.ACTION_DOWN:
			// Strike region, strict bounds: on 1080 by 1920 it covers x 676 to 887 and y 881 to
			// 1252.
			if((lid_new_open == true)&&(x < displayWidth * 0.8222)&&(x > displayWidth * 0.625&&(y < displayHeight * 0.65234)
					&&(y > displayHeight * 0.45859))){

				
				
				flame = true;   
			if(flame == true){
				try{
					// Removing the old runnable before replacing the field stops its loop;
					// otherwise it would keep reposting with no reference left to remove it, and
					// frames would advance faster with each strike.
					handler.removeCallbacks(runnable);
				}
				catch(Exception e){
					e.printStackTrace();
				}
				runnable = new Runnable() {
					 public void run() {
						 flameImage = BitmapFactory.decodeResource(getResources(),
								   flameFrames[j]);
		                    j++;
		                    if(j >= flameFrames.length) {
		                        j = 0;
		                    }
		                    handler.postDelayed(this, 300);
		                }
		            };
		            runnable.run();
		            
		            
		            
			}
			
		else{
			 flameImage = BitmapFactory.decodeResource(getResources(),R.drawable.nimage1);
		}
			
		if(soundstatus){
			// Each sound gets its own player, released by the completion listener; the field keeps
			// only the latest one.
			mediaPlayer =  MediaPlayer.create(getContext(), R.raw.spark1);
			mediaPlayer.setOnCompletionListener(release);
			mediaPlayer.start();
		}    
		} 
			
			
			// Regions are tested one after another without else, so a tap where two boxes overlap
			// triggers every action whose box contains it, except that the strike needs the lid open
			// and the closed-lid action needs it closed.
			if((x < 80)&&(x > 0)&&(y < 250)&&(y > 170)){
				// The cast requires that the view's context is an Activity; that activity is
				// finished and then the interstitial is shown only if it has already loaded.
				Intent setting = new Intent(getContext(), Setting.class);
				getContext().startActivity(setting);
				((Activity) getContext()).finish();
				displayInterstitial();
				
			}
			 
			if((x < displayWidth * 0.1692708)&&(x > 0)
					&&(y < displayHeight * 0.70053125)&&(y > displayHeight * 0.296875)){
				
				 open_lid_shown = false;
				 closed_lid_shown = true;
				 lid_new_open = false;
				
								
				try {
					
					if(soundstatus && !open_lid_shown){
						mediaPlayer =  MediaPlayer.create(getContext(), R.raw.open_end);
						mediaPlayer.setOnCompletionListener(release);
						mediaPlayer.start();
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				flame = false;
				// Stops the current animation loop and resets to the unlit frame, so the flame
				// goes out with the lid.
				handler.removeCallbacks(runnable);
				 flameImage = BitmapFactory.decodeResource(getResources(),R.drawable.nimage1);
				postInvalidate();
				
			}
			
			 if((lid_new_open == false)&&(x < displayWidth * 0.855)&&(x > displayWidth * 0.1)
					&&(y < displayHeight * 0.704)
					&&(y > displayHeight * 0.49995)){
				 
				 
				 open_lid_shown = true;
				 closed_lid_shown = false;
				 lid_new_open = true;
				
				 try {
					 if(soundstatus){
						 mediaPlayer =  MediaPlayer.create(getContext(), R.raw.open_start); 
						 mediaPlayer.setOnCompletionListener(release);
						 mediaPlayer.start();
					 }
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
				 flame = false;
				 
				 // open_lid_shown was just set to true, so this removal never runs here.
				 if(open_lid_shown == false){
					 handler.removeCallbacks(runnable);
				 }
				  flameImage = BitmapFactory.decodeResource(getResources(),R.drawable.nimage1);
				 postInvalidate();
				 
			}
			 
			 // Same fractions as the sound icon's box in onDraw; the static flag only governs
			 // later sounds and does not stop one already playing.
			 if((x < displayWidth * 0.10993)&&(x > displayWidth * 0.00651)
					 &&(y < displayHeight * 0.1289)
					 &&(y > displayHeight * 0.0791)){
               
				 if(soundstatus){
					  soundstatus = false;
				  
					  sound = BitmapFactory.decodeResource(getResources(),R.drawable.soundoff);
					  
    				  postInvalidate();
				 }
				 else{
					 soundstatus = true;
					 
                     sound = BitmapFactory.decodeResource(getResources(),R.drawable.soundon);
					  
    				  postInvalidate();
				 }
				  
			 }  
		
		}
		return true; 
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the frame loop when the view leaves the window, so the handler no longer reposts a
		// runnable bound to this view.
		handler.removeCallbacks(runnable);
	}
	/**
	 * Does nothing if loading has not finished; there is no retry.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	}
