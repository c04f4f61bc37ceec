// Stand-in for the Amobee ad SDK's placeholder (an ad service, not rebuilt): a plain box that
// keeps the page and targeting of the last ad request and fetches no ad.
package com.amobee.adsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.Map;

public class AmobeeAdPlaceholder extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String page;
	private Map<String, String> targeting = Collections.emptyMap();
	private int requests = 0;

	public AmobeeAdPlaceholder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestAd(String page, Map<String, String> targeting) {
		this.page = page;
		this.targeting = targeting;
		requests++;
		invalidate();
	}

	public String getPage() {
		return page;
	}

	public Map<String, String> getTargeting() {
		return targeting;
	}

	public int getRequests() {
		return requests;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.LTGRAY);
		paint.setColor(Color.BLACK);
		paint.setTextSize(getHeight() / 3f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad: " + page, getWidth() / 2f, getHeight() * 0.6f, paint);
	}
}
