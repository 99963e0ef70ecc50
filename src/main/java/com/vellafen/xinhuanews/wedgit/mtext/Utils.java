/*
 * Builds Typefaces from font files packed in the app's assets, each named by the font's base name.
 */
package com.vellafen.xinhuanews.wedgit.mtext;

import android.content.Context;
import android.graphics.Typeface;

public class Utils {

	/**
	 * The asset font fonts/&lt;fontName&gt;.ttf
	 */
	public static Typeface getTypefaceByFontName(Context context, String fontName) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
	}
}
