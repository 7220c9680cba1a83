/*
 * Stand-in for xUtils 2 BitmapLoadFrom, written for this project: where a loaded bitmap came from.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, URI
}
