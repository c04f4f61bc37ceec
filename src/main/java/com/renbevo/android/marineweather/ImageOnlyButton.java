package com.renbevo.android.marineweather;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.accuweather.marineweather.library.R;

/**
 * A button drawn only by its image: one for pressed, one for focused, one for neither. A button
 * whose tag names a state in Preferences is drawn only while that state is true.
 */
public class ImageOnlyButton extends View {

	public int imageResourcePressed;
	public int imageResourceFocused;
	public int imageResourceNotFocused;

	private final Preferences preferences;

	public ImageOnlyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageOnlyButton);
		imageResourcePressed = a.getResourceId(R.styleable.ImageOnlyButton_imageResourcePressed, 0);
		imageResourceFocused = a.getResourceId(R.styleable.ImageOnlyButton_imageResourceFocused, 0);
		imageResourceNotFocused = a.getResourceId(R.styleable.ImageOnlyButton_imageResourceNotFocused, 0);
		a.recycle();
		preferences = new Preferences(context);
		setClickable(true);
		setFocusable(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getTag() != null && !preferences.getState(getTag().toString(), false)) {
			return;
		}
		int image = isPressed() ? imageResourcePressed : isFocused() ? imageResourceFocused : imageResourceNotFocused;
		if (image != 0) {
			Drawable drawable = getResources().getDrawable(image);
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
		}
	}
}
