/*
 * Animates radar frames 0 to 5 on the map activity, one every two seconds, and switches a
 * play/pause button. While playing, a self-reposting Runnable sends the Handler a message on each
 * tick. The Handler hides the current frame's tiles, advances the frame number with wrap-around
 * and shows the next frame. The frame number is static, so every instance shares it.
 */
package com.renbevo.android.marineweather;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;

public class RadarController {
	
	private boolean isPaused = true;
	/**
	 * Milliseconds between ticks, including the wait before the first tick after play.
	 */
	private final int DELAY = 2000;
	private OffshoreWeatherMapActivity mapActivity;
	private static int MAX_IMAGE_NUM = 6;
	private static int radarImageNum = MAX_IMAGE_NUM;
	private ImageOnlyButton radarButton = null;
	
	public RadarController(OffshoreWeatherMapActivity mapActivity) {
		this.mapActivity = mapActivity;
		this.radarButton = (ImageOnlyButton)this.mapActivity.findViewById(R.id.play_pause_radar_btn);
		this.radarButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				if (RadarController.this.isPaused()) {
					RadarController.this.play();
				} else {
					RadarController.this.pause();
				}
			}

		});
		
	}
	
	public void redrawRadarButton() {
		this.radarButton.invalidate();
	}
	
	public void pause() {
		// Only removes pending posts; a message already sent still advances one frame.
		this.mainThreadHandler.removeCallbacks(this.playRadarRunnable);
		this.isPaused = true;
		this.showPlayButton();
	}
	
	public void init() {
		// Starting at the last index makes the first tick wrap: hide 5, set 0, show 0.
		setRadarImageNum(MAX_IMAGE_NUM - 1);
		this.play();
	}
	
	public void play() {
		// Removing first keeps repeated play calls from stacking loops that would each advance the
		// frame.
		mainThreadHandler.removeCallbacks(this.playRadarRunnable);
		mainThreadHandler.postDelayed(this.playRadarRunnable, DELAY);
		this.isPaused = false;
		showPauseButton();
	}
	
	public void showPauseButton() {
		this.radarButton.imageResourceFocused = R.drawable.btn_pause_normal;
		this.radarButton.imageResourceNotFocused = R.drawable.btn_pause_normal;
		this.radarButton.imageResourcePressed = R.drawable.btn_pause_pressed;
		redrawRadarButton();
	}
	
	public void showPlayButton() {
		this.radarButton.imageResourceFocused = R.drawable.btn_play_normal;
		this.radarButton.imageResourceNotFocused = R.drawable.btn_play_normal;
		this.radarButton.imageResourcePressed = R.drawable.btn_play_pressed;
		redrawRadarButton();
	}
	
	private PlayRadarRunnable playRadarRunnable = new PlayRadarRunnable();
	
	class PlayRadarRunnable implements Runnable {			
		public void run() {
	    	 Message msg = mainThreadHandler.obtainMessage();
	    	 mainThreadHandler.sendMessage(msg);
	    	 // The runnable reposts itself, so ticking continues until pause removes it.
	    	 mainThreadHandler.postDelayed(playRadarRunnable, DELAY);
	     }
	}

	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so the controller must
	 * be built on a looper thread.
	 */
	private Handler mainThreadHandler = new Handler() {			
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RadarController.this.mapActivity.hideRadarTiles(getRadarImageNum());
			
			// With MAX_IMAGE_NUM 6, frame 5 wraps to 0; other frames step up by one.
			if (getRadarImageNum() == MAX_IMAGE_NUM - 1) {
				setRadarImageNum(0);
			} else {
				setRadarImageNum(getRadarImageNum() + 1);
			}
				
			RadarController.this.mapActivity.showRadarTiles(getRadarImageNum());
		}
    };

	public static int getRadarImageNum() {
		return radarImageNum;
	}

	public static void setRadarImageNum(int radarImageNum) {
		RadarController.radarImageNum = radarImageNum;
	}
	
	public boolean isPaused() {
		return isPaused;
	}

}
