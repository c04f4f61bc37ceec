package com.renbevo.android.marineweather.map;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener of a button in an info window: the button shows pressed while it is held, and a
 * release over it confirms the click for the marker whose window it is.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

	private final View view;
	private Marker marker;

	public OnInfoWindowElemTouchListener(View view) {
		this.view = view;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean inside = 0 <= event.getX() && event.getX() <= view.getWidth() && 0 <= event.getY() && event.getY() <= view.getHeight();
		boolean wasPressed = view.isPressed();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			view.setPressed(inside);
			break;
		case MotionEvent.ACTION_UP:
			view.setPressed(false);
			if (wasPressed && inside) {
				onClickConfirmed(view, marker);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			view.setPressed(false);
			break;
		default:
			break;
		}
		// The window is a picture of the view: show it again so that the pressed state shows.
		if (marker != null && wasPressed != view.isPressed()) {
			marker.showInfoWindow();
		}
		return inside || wasPressed;
	}

	protected abstract void onClickConfirmed(View v, Marker marker);
}
