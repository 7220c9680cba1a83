/*
 * Uploads form data to an HTTP endpoint and posts raw strings over HttpURLConnection. sendFileData
 * sends a multipart/form-data body, built by addFile and addString, along with app, device, user
 * and token headers, and returns the response text. If that request fails with an IOException, it
 * saves the given bean through DbUtils and then rethrows. The connection opened by the latest
 * sendFileData call is also kept in a static field, so closeNet can cut it from another caller.
 * sendData posts one encoded string as the whole body and only prints the reply.
 */
package com.jalvono.utils;

import android.content.Context;

import com.jalvono.bean.SaveDataBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class BaseTest {
	private static final String DATA_ENCODE = "utf-8";
	/**
	 * Shared across calls, this holds the last connection sendFileData opened, so with overlapping
	 * uploads closeNet only reaches the most recent one.
	 */
	private static HttpURLConnection con = null;

	/*
	 * 传送文件的方法，文件同参数一同传
	 */
	public static String sendFileData(DbUtils dbUtils, SaveDataBean dataBean,
			String api, Context context, String RequestURL,
			Map<String, Object> params) {
		// The boundary separates parts and must not occur inside any part's content; the current
		// time makes it differ from call to call.
		String BOUNDARY = "----------" + System.currentTimeMillis();
		String result = "";
		DataOutputStream outStream = null;
		BufferedReader reader = null;
		HttpURLConnection con = null;
		try {
			URL url = new URL(RequestURL);
			con = (HttpURLConnection) url.openConnection();
			BaseTest.con = con;
			System.out.println("POST");
			con.setRequestMethod("POST"); // 以POST方式提交表单，默认GET方式
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false); // POST方式不能使用缓存
			// Header values come from device state and preferences; the user id and token are
			// empty strings when they were never stored.
			String net_model = Utils.getCurrentNetType(context);// 网络方式
																// gprs\wifi\net
			String uuid_unique = Utils.getDeviceId(context);
			String muserid = SharePreferenceUtils.getUserId(context);
			String phone_model = Utils.getPhoneModel();
			String shareperference_token = SharePreferenceUtils.getNameValue(
					context, SharePreferenceUtils.SHAREPREFERENCE_TOKEN);
			// 设置apikey
			con.setRequestProperty("X-AppId", "YOUR_APP_ID");
			con.setRequestProperty("X-AppKey",
					"YOUR_APP_KEY");
			// 设置uuid
			con.setRequestProperty("X-UUID", uuid_unique);
			con.setRequestProperty("X-USERID", muserid);
			con.setRequestProperty("X-DEVICENAME", phone_model);
			con.setRequestProperty("X-NetMode", net_model);
			con.setRequestProperty("X-IM-appKey", "YOUR_IM_APP_KEY");
			con.setRequestProperty("X-IM-appSecret", "YOUR_IM_APP_SECRET");
			con.setRequestProperty("X-TOKEN-SIGBATURE", shareperference_token);
			con.setRequestProperty("X-IM-appSecret", "YOUR_IM_APP_SECRET");
			con.setRequestProperty("X-ChannelId", "mhaoche");
			con.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
			con.setRequestProperty("Charset", "utf-8");
			con.setConnectTimeout(20000);
			con.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);

			// Obtaining the output stream opens the connection, so every request property has to
			// be set before this line.
			outStream = new DataOutputStream(con.getOutputStream());
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				Object valueObj = entry.getValue();
				// Each value must be a File or a String; any other type throws ClassCastException,
				// which bypasses the IOException handler, so no bean is saved, though finally
				// still closes and disconnects.
				if (valueObj instanceof File) {
					addFile(outStream, BOUNDARY, key, (File) valueObj);
					System.out.println("传文件了。。。" + ((File) valueObj).length());
				} else {
					addString(outStream, BOUNDARY, key, (String) valueObj);
					System.out.println("传字符了。。。");
				}
				byte[] _byte = "\r\n".getBytes(DATA_ENCODE);
				outStream.write(_byte);
			}
			// For params {a="x"} with boundary B, the body is --B CRLF, the disposition and
			// content-type headers, a blank line, x CRLF, then this closing --B-- CRLF.
			byte[] end_data = ("--" + BOUNDARY + "--\r\n")
					.getBytes(DATA_ENCODE);
			outStream.write(end_data);
			outStream.flush();
			// For an error status, reading the response throws IOException, so server failures
			// also take the save-and-rethrow path.
			reader = new BufferedReader(
					new InputStreamReader(con.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			// readLine drops line breaks, so a multi-line reply comes back as its lines joined
			// with no separator.
			for (String line = ""; (line = reader.readLine()) != null;) {
				buffer.append(line);
			}
			System.out.println("buffer---" + buffer);
			result = buffer.toString();
		} catch (IOException e) {
			// The bean is saved only when both DbUtils and the bean are given; a DbException here
			// is printed and the original IOException is still rethrown.
			if (dbUtils != null && dataBean != null) {
				try {
					dbUtils.save(dataBean);
				} catch (DbException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			// Because of this wrapping, a failed request never returns: callers get either the
			// response text or a RuntimeException.
			throw new RuntimeException(e);
		} finally {

			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {

				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * Disconnects the connection sendFileData last stored, which can abort an upload running on
	 * another thread; before any upload has started it does nothing.
	 */
	public static void closeNet() {
		if (con != null) {
			con.disconnect();
		}
	}

	// 发送string
	private static void addString(OutputStream outStream, String BOUNDARY,
			String key, String value) {
		// Writes one string part: the delimiter line, a Content-Disposition naming the key, a JSON
		// content type and a blank line, then the raw value; the CRLF after the value comes from
		// the caller's loop.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("--");
		strBuilder.append(BOUNDARY);
		strBuilder.append("\r\n");
		strBuilder.append("Content-Disposition: form-data;" + "name=\"" + key
				+ "\"" + ";\r\n");
		strBuilder.append("Content-Type:application/json\r\n\r\n");
		FileInputStream fStream = null;
		DataInputStream dataInput = null;
		try {
			byte[] bBytes = strBuilder.toString().getBytes(DATA_ENCODE);
			outStream.write(bBytes);
			outStream.write(value.getBytes());
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		finally {
			if (dataInput != null) {
				try {
					dataInput.close();
				} catch (IOException e2) {
				}
			}
			if (fStream != null) {
				try {
					fStream.close();
				} catch (IOException e2) {
				}
			}
		}
	}

	private static void addText() {

	}

	// 发送文件
	private static void addFile(OutputStream outStream, String BOUNDARY,
			String key, File file) throws IOException {
		// The header is written before the file is opened. If the file is missing or unreadable,
		// the error is rethrown, so sendFileData fails the whole request. Content is copied in
		// 1024-byte chunks.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("--");
		strBuilder.append(BOUNDARY);
		strBuilder.append("\r\n");
		strBuilder.append("Content-Disposition: form-data;" + "name=\"" + key
				+ "\"" + ";filename=\"" + file.getName() + "\"" + "\r\n");
		strBuilder.append("Content-Type:application/octet-stream\r\n\r\n");
		// 每次读取的长度
		int longth = 0;
		FileInputStream fStream = null;
		DataInputStream dataInput = null;
		try {
			byte[] bBytes = strBuilder.toString().getBytes(DATA_ENCODE);
			outStream.write(bBytes);
			// 写入文件的内容
			fStream = new FileInputStream(file);
			dataInput = new DataInputStream(fStream);
			byte[] bytes = new byte[1024];
			// read may fill fewer than 1024 bytes; only the count it returns is written, so the
			// final short chunk carries no leftover bytes.
			while ((longth = dataInput.read(bytes)) != -1) {
				outStream.write(bytes, 0, longth);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (dataInput != null) {
				try {
					dataInput.close();
				} catch (IOException e) {
				}
			}
			if (fStream != null) {
				try {
					fStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Posts values as the whole body and prints the decoded reply; code names the charset for both
	 * directions, and null means the platform default.
	 */
	public static void sendData(String strURL, String code, String values)
			throws Exception {
		HttpURLConnection conn = null;
		InputStream in = null;
		InputStreamReader inReader = null;
		BufferedReader reader = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(strURL);
			conn = (HttpURLConnection) url.openConnection();
			if (code != null) {
				conn.setRequestProperty("Charset", code);
			}
			// Content-Length uses the same encoding as the write below, so the declared and sent
			// byte counts agree; for example, two Chinese characters in UTF-8 count as 6.
			conn.setRequestProperty("Content-Length",
					String.valueOf((code != null ? values.getBytes(code) : values.getBytes()).length));
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);// 从服务器读
			conn.setDoOutput(true);// 向服务器写
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.connect();
			System.out.println(values);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (code != null) {
				dos.write(values.getBytes(code));
			} else {
				dos.write(values.getBytes());
			}
			dos.flush();
			dos.close();
			conn.getContentEncoding();
			in = conn.getInputStream();
			byte[] ch = new byte[1024];
			baos = new ByteArrayOutputStream();
			// The reply is buffered whole before decoding, so a multi-byte character split across
			// two 1024-byte reads still decodes correctly.
			for (int j = 0; (j = in.read(ch)) != -1;) {
				baos.write(ch, 0, j);
			}
			byte[] data = baos.toByteArray();
			String value;
			if (code != null) {
				value = new String(data, code);
			} else {
				value = new String(data);
			}
			System.out.println(value);
		} catch (Exception e) {
			throw e;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if (inReader != null) {
				try {
					inReader.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
