/*
 * Keeps a device identifier and an install counter in plain text files on external storage.
 * getUUID reuses the stored id when its file exists; otherwise it picks the telephony device id,
 * then ANDROID_ID, then a random UUID, and writes its choice through saveCodeToSDScard.
 * SaveInstallCount writes 1 or increments the stored count, and getInstallCount reads it back. All
 * writes go through saveCodeToSDScard, whose rewrite of an existing file adds a leading newline
 * that the line-joining readers drop.
 */
package com.jalvono.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class GetUUIDUtil
{
    public static String getUUID(Context context)
    {
    	boolean isSDCardExist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		String uuid = "";
		if (isSDCardExist) {
			String headPath = Environment.getExternalStorageDirectory()
					.getPath() + "/system_data/temp/data/system";
			String filename = "/sys";
			File file = new File(headPath + filename);
			// A missing file means no id was stored yet; the chosen id is written and returned at
			// once without being read back.
			if (!file.exists()) {
				String androidId = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId is called again for each check, save and return; the branches cover
				// device id present, only ANDROID_ID present, and neither.
				if (tm.getDeviceId() != null) {

					saveCodeToSDScard(context, headPath, filename,
							tm.getDeviceId());
					Log.e("the only code", "tm.getDeviceId():"+tm.getDeviceId());
					return tm.getDeviceId();
				} else if (tm.getDeviceId() == null && androidId != null) {
					saveCodeToSDScard(context, headPath, filename, androidId);
					Log.e("the only code", "androidId:"+androidId);
					return androidId;
				} else if (tm.getDeviceId() == null && androidId == null) {
					// 保存、记录和返回的是同一个随机UUID
					String randomId = UUID.randomUUID().toString();
					saveCodeToSDScard(context, headPath, filename,
							randomId);
					Log.e("the only code", "UUID:"+randomId);
					return randomId;
				}
			} else {
				InputStream inputStream = null;
				try {

					inputStream = new BufferedInputStream(
							new FileInputStream(file));
					BufferedReader br = new BufferedReader(
							new InputStreamReader(inputStream, "UTF-8"));
					String line = "";
					// Lines are joined without separators, so a file rewritten as a newline
					// followed by the id reads back as just the id.
					while ((line = br.readLine()) != null) {
						uuid += line;
					}
					br.close();
					inputStream.close();
					return uuid;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e) {
						}
					}
				}
			}
			// Reached when reading the stored file throws, so the caller gets null instead of a
			// partial id.
			uuid = null;

		} else {
			Log.i("saveUUID", "sdcard不存在！");
			// Callers receive this fixed text as the id whenever external storage is not mounted,
			// so it is identical on every such device.
			uuid = "SDCard error";
		}
        return uuid;
    }
    
    //安装记录
    public static void SaveInstallCount(Context context)
    {
    	boolean isSDCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

		if(isSDCardExist)
		{
			String headPath = Environment.getExternalStorageDirectory().getPath() + "/system_drive/temp/data/system";
			String filename = "/drive";
			File file = new File(headPath + filename);
			String installCount = "";
			if(!file.exists())
			{
				Log.e("NOT Exist", "记录安装数量的文件不存在，正在建立...");
				// A first run stores 1 as the count.
				saveCodeToSDScard(context, headPath, filename, "1");
			}
			else
			{
				try {
					
					Log.e("NOT Exist", "记录安装数量的文件存在，重新安装，安装文件中数量加1");
					InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
					BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
					String line = "";
					while ((line = br.readLine()) != null) {
						installCount += line;
					}
					br.close();
					inputStream.close();
					// Example: a file holding 1 parses as 1 and is rewritten as a newline followed
					// by 2, which the next read joins to 2; text that is not a number throws here
					// and leaves the file unchanged.
					int count = Integer.parseInt(installCount);
					saveCodeToSDScard(context, headPath, filename, (count +1)+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    public static int getInstallCount(Context context)
    {
    	// -1 signals that no count could be read, either because the file is absent or because its
    	// text is not an integer.
    	int count = -1;
    	String headPath = Environment.getExternalStorageDirectory().getPath() + "/system_drive/temp/data/system";
		String filename = "/drive";
		String installCount = "";
		
		File folder = new File(headPath);
		// Creates the directory when absent but never the file, so a missing file still yields -1.
		if(folder == null || !folder.exists())
		{
			folder.mkdirs();
		}
		
		File file = new File(headPath + filename);
		
		
		if(file.exists())
		{
			try {
				InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
				String line = "";
				while ((line = br.readLine()) != null) {
					installCount += line;
				}
				br.close();
				inputStream.close();
				return Integer.parseInt(installCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
    	return count;
    }

    private static void saveCodeToSDScard(Context context, String headPath, String filename, String stringToWrite)
    {
        boolean isSDCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isSDCardExist)
        {
            File folder = new File(headPath);
            if (folder == null || !folder.exists())
            {
                folder.mkdirs();
            }

            String myFileName = filename;
            File file = new File(headPath + myFileName);
            try
            {
				// A new file gets just the value, while an existing one is truncated (append
				// false) and gets a newline before the value, so its first line is empty.
				if (!file.exists()) {
                    file.createNewFile();
                    OutputStream outputStream = new FileOutputStream(file);
                    OutputStreamWriter osw = new OutputStreamWriter(outputStream, "utf-8");
                    osw.write(stringToWrite);
                    osw.close();
                } else {
                    // 覆盖原有内容
                    OutputStream outputStream = new FileOutputStream(file, false);
                    OutputStreamWriter osw = new OutputStreamWriter(outputStream, "utf-8");
                    String info = "\n" + stringToWrite;
                    osw.write(info);
                    osw.flush();
                    osw.close();
                }

            }
            catch (Exception e)
            {
                // Write failures are reported only as a toast showing the exception text; the
                // caller is not told.
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Log.i("saveUUID", "sdcard不存在！");
        }

    }
}
