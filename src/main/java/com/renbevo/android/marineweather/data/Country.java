package com.renbevo.android.marineweather.data;

import android.content.Context;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.utils.ResourceLoaderUtil;

/**
 * The countries whose data the app shows; the edition's own country is the string resource
 * "country".
 */
public enum Country {
	usa, uk, au;

	public static Country get(Context context) {
		return valueOf(context.getString(R.string.country));
	}

	public static String getAboutUrl(Context context) {
		return ResourceLoaderUtil.GAE_RESOURCES_URL + "/" + get(context).name() + "/about.html";
	}

	public static String getHelpUrl(Context context) {
		return ResourceLoaderUtil.GAE_RESOURCES_URL + "/" + get(context).name() + "/help.html";
	}
}
