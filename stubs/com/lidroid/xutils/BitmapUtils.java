/*
 * Stand-in for xUtils 2 BitmapUtils, written for this project: downloads a picture with
 * HttpURLConnection on a small thread pool (a path without scheme is read as a file), decodes it
 * with BitmapFactory and hands it to the callback on the main thread. Decoded bitmaps are kept in
 * a small memory cache. The latest display() on a view wins; cancel() drops pending loads.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});

	// 内存缓存, sized in bytes
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	private final Context context;
	private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
	private Drawable loadingDrawable;
	private Drawable failedDrawable;
	// the pending load of each view (main thread only)
	private final Map<View, Object> current = new WeakHashMap<View, Object>();
	private final List<Future<?>> pending = new ArrayList<Future<?>>();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingDrawable = context.getResources().getDrawable(resId);
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedDrawable = context.getResources().getDrawable(resId);
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, DefaultBitmapLoadCallBack<T> callBack) {
		if (container == null) return;
		final DefaultBitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
		final Object token = new Object();
		current.put(container, token);
		if (uri == null || uri.length() == 0) {
			cb.onLoadFailed(container, uri, failedDrawable);
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			cb.onLoadCompleted(container, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		if (loadingDrawable != null) DefaultBitmapLoadCallBack.setDrawable(container, loadingDrawable);
		final Handler main = new Handler(Looper.getMainLooper());
		synchronized (pending) {
			pending.removeIf(Future::isDone);
			pending.add(EXECUTOR.submit(() -> {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) CACHE.put(uri, bitmap);
				main.post(() -> {
					if (current.get(container) != token) return; // cancelled or replaced
					current.remove(container);
					if (bitmap != null) {
						cb.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
					} else {
						cb.onLoadFailed(container, uri, failedDrawable);
					}
				});
			}));
		}
	}

	/** Drops every pending load of this instance; their callbacks are not called. */
	public void cancel() {
		current.clear();
		synchronized (pending) {
			for (Future<?> f : pending) f.cancel(true);
			pending.clear();
		}
	}

	private static Bitmap load(String uri) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			if (uri.startsWith("/")) {
				in = new FileInputStream(uri);
			} else {
				conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15 * 1000);
				conn.setReadTimeout(15 * 1000);
				if (conn.getResponseCode() / 100 != 2) return null;
				in = conn.getInputStream();
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) != -1;) buf.write(b, 0, n);
			byte[] data = buf.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
			if (conn != null) conn.disconnect();
		}
	}
}
