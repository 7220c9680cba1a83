/*
 * Stand-in for xUtils 2 HttpUtils, written for this project.
 * Each request runs on a small thread pool with HttpURLConnection; onStart and then exactly one of
 * onSuccess/onFailure run on the main thread. There is no response cache: the cache expiry
 * settings are only stored.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	private static long defaultCacheExpiry = 60 * 1000;

	private int connTimeout = 15 * 1000;
	private int soTimeout = 15 * 1000;
	private long currentCacheExpiry = defaultCacheExpiry;

	public HttpUtils() {
	}

	// 单独的连接超时
	public HttpUtils(int connTimeout) {
		// Only the connect timeout is set here and the read timeout stays 15 seconds, while the
		// xUtils constructor applies the value to the socket timeout too.
		this.connTimeout = connTimeout;
	}

	public void configCurrentHttpCacheExpiry(long expiry) {
		currentCacheExpiry = expiry;
	}

	public static void configDefaultHttpCacheExpiry(long expiry) {
		defaultCacheExpiry = expiry;
	}

	public void configSoTimeout(int timeout) {
		soTimeout = timeout;
	}

	@SuppressWarnings("unchecked")
	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> {
			if (!handler.isCancelled()) callBack.onStart();
		});
		EXECUTOR.execute(() -> {
			try {
				byte[] body = request(method, url, params, null);
				deliver(main, handler, callBack, new ResponseInfo<T>((T) new String(body, "UTF-8")), null);
			} catch (Exception e) {
				deliver(main, handler, callBack, null, toHttpException(e));
			}
		});
		return handler;
	}

	public HttpHandler<File> download(final String url, final String target, final RequestCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> {
			if (!handler.isCancelled()) callBack.onStart();
		});
		// No onLoading progress is reported while the file is written, while xUtils calls
		// onLoading as the download proceeds.
		EXECUTOR.execute(() -> {
			try {
				File file = new File(target);
				request(HttpRequest.HttpMethod.GET, url, null, file);
				deliver(main, handler, callBack, new ResponseInfo<File>(file), null);
			} catch (Exception e) {
				deliver(main, handler, callBack, null, toHttpException(e));
			}
		});
		return handler;
	}

	private static <T> void deliver(Handler main, final HttpHandler<T> handler, final RequestCallBack<T> callBack,
			final ResponseInfo<T> info, final HttpException error) {
		main.post(() -> {
			// Cancelling here only drops this callback, and the request still runs to its end on
			// the pool, while xUtils aborts the request and calls onCancelled.
			if (handler.isCancelled()) return;
			if (error == null) {
				callBack.onSuccess(info);
			} else {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}

	private static HttpException toHttpException(Exception e) {
		if (e instanceof HttpException) return (HttpException) e;
		String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		return new HttpException(msg, e);
	}

	/** Runs the request; returns the body, or writes it to target when target is given. */
	private byte[] request(HttpRequest.HttpMethod method, String url, RequestParams params, File target)
			throws IOException, HttpException {
		boolean hasBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
		StringBuilder query = new StringBuilder();
		if (params != null) {
			appendForm(query, params.getQueryStringParams());
			// HttpURLConnection cannot send a body with GET/DELETE: body parameters go to the URL then
			if (!hasBody) appendForm(query, params.getBodyParams());
		}
		String fullUrl = url;
		if (query.length() > 0) fullUrl += (url.contains("?") ? "&" : "?") + query;

		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
		try {
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(soTimeout);
			conn.setUseCaches(false);
			if (params != null) {
				for (String[] h : params.getHeaders()) conn.addRequestProperty(h[0], h[1]);
			}
			if (hasBody) {
				byte[] data = new byte[0];
				String contentType = null;
				HttpEntity entity = params != null ? params.getEntity() : null;
				if (entity != null) {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					entity.writeTo(buf);
					data = buf.toByteArray();
					if (entity.getContentType() != null) contentType = entity.getContentType().getValue();
				} else if (params != null && !params.getBodyParams().isEmpty()) {
					StringBuilder form = new StringBuilder();
					appendForm(form, params.getBodyParams());
					data = form.toString().getBytes("UTF-8");
					contentType = "application/x-www-form-urlencoded; charset=UTF-8";
				}
				if (contentType != null) conn.setRequestProperty("Content-Type", contentType);
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				if (target != null) {
					if (target.getParentFile() != null) target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					try {
						copy(in, out);
					} finally {
						out.close();
					}
					return null;
				}
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				copy(in, buf);
				return buf.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static void appendForm(StringBuilder sb, List<String[]> pairs) throws IOException {
		for (String[] p : pairs) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
			if (p[1] != null) sb.append(URLEncoder.encode(p[1], "UTF-8"));
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;) out.write(b, 0, n);
	}
}
