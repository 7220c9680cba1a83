/*
 * Stand-in for xUtils 2 BitmapDisplayConfig, written for this project: only passed to the load callbacks.
 */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
