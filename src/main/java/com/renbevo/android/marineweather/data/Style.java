package com.renbevo.android.marineweather.data;

/**
 * A KML style: the outline's colour and width and the fill colour, colours as AARRGGBB hex.
 */
public class Style {

	private String styleId;
	private String lineColor;
	private int lineWidth;
	private String polyColor;

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public String getPolyColor() {
		return polyColor;
	}

	public void setPolyColor(String polyColor) {
		this.polyColor = polyColor;
	}
}
