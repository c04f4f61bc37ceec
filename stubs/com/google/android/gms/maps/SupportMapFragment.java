// Stand-in for Google Play services' SupportMapFragment (not served in a form that runs here): a
// plain view, sea blue or, for satellite, dark green, and its one GoogleMap.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext()) {
			@Override
			protected void onDraw(android.graphics.Canvas canvas) {
				canvas.drawColor(map != null && map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(40, 70, 50) : Color.rgb(160, 200, 230));
			}
		};
		map = new GoogleMap(view);
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
