/*
 * Static helpers for an Android app: size-split logging gated by isLog, HTTP GET and POST body
 * streams with fallback across URL lists, zip extraction with containment checks, Play Store and
 * launcher intents, SharedPreferences storage, default-returning JSON getters, random strings and
 * weighted picks, and per-position ad timing in seconds. The overloads without a Context or
 * Activity parameter read the static mActivity, so it must be assigned before they run, or they
 * throw NullPointerException. Most network, decoding and JSON helpers catch their exceptions and
 * return null, "", 0 or an empty object, so callers test those values instead of catching. Every
 * intent launch goes through the two wrappers at the end, which log the call and drop a null
 * intent.
 */
package com.cyvebex.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.safedk.android.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tool {
	/**
	 * Shared context for the preference, memory, orientation, package and store helpers that take
	 * no context argument; it is null until a caller assigns it, and those helpers dereference it
	 * without checking.
	 */
	public static Context mActivity = null;
	/**
	 * Master switch for log_v and log_e; while false both return before touching the message, so
	 * nothing is logged and even a null message causes no error.
	 */
	public static boolean isLog = false;
	/**
	 * Prefixes the tag and writes at verbose level; a message shorter than 4000 chars is one
	 * entry, a longer one becomes several consecutive entries of at most 4000 chars each under the
	 * same tag.
	 */
	public static void log_v(String tag, String strMsg) {
		if(isLog==false){
			return;
		}
		tag = "【AD_ANDROID】"+ tag;
		
        // Example: a 9500-char message loops with i = 0, 4000, 8000 and prints [0,4000),
        // [4000,8000), [8000,9500); endT clamps the last end to the length so substring never runs
        // past the string.
        if (strMsg.length() < 4000) {
            Log.v(tag, strMsg);
        }else {
            // 剩余的字符串长度大于4000时，循环截取并打印
            int start = 0;
            int maxLength = 4000;
            int end = start + maxLength;
            for (int i = 0; i < strMsg.length(); i = i + maxLength) {
                // 循环截取的最大上限，防止数组越界
            	int endT=Math.min(end, strMsg.length());
                
                // 剩余的字符串如果不够最大上限，则直接打印
                Log.v(tag, strMsg.substring(start, endT));
                // start and end advance in step with i, so each chunk begins exactly where the
                // previous one stopped and no character is repeated or skipped.
                start += maxLength;
                end = start + maxLength;
            }
        }
	}
	/**
	 * Same chunking as log_v but at error level; the 4000-char boundary and clamping of the final
	 * chunk are identical, so a 4000-char message already takes the loop branch and prints as one
	 * chunk.
	 */
	public static void log_e(String tag, String strMsg) {
		if(isLog==false){
			return;
		}
		tag = "【AD_ANDROID】"+ tag;
		
        if (strMsg.length() < 4000) {
            Log.e(tag, strMsg);
        }else {
            // 剩余的字符串长度大于4000时，循环截取并打印
            int start = 0;
            int maxLength = 4000;
            int end = start + maxLength;
            for (int i = 0; i < strMsg.length(); i = i + maxLength) {
                // 循环截取的最大上限，防止数组越界
            	int endT=Math.min(end, strMsg.length());
                
                // 剩余的字符串如果不够最大上限，则直接打印
                Log.e(tag, strMsg.substring(start, endT));
                start += maxLength;
                end = start + maxLength;
            }
        }
	}
	/**
	 * Reads one byte at a time until -1 into memory, then converts with the platform default
	 * charset; an IOException midway is printed and the bytes read so far are returned. The stream
	 * is left open for the caller to close.
	 */
	public static String getStringForInputStream(InputStream in) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i;
		try {
			while ((i = in.read()) != -1) {
				bo.write(i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toString();
	}
	public static void showMarket(Context context, String packname) {
		
        try {
        	   Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
               localIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
               localIntent.setData(Uri.parse("market://details?id="+packname));
               safedk_Context_startActivity(context, localIntent);
               
        } catch (Exception e) {
        	safedk_Context_startActivity(context, new Intent(android.content.Intent.ACTION_VIEW,
                     Uri.parse("http://play.google.com/store/apps/details?id="+packname)));
        }
        

	}
	
	/**
	 * Same two-step store-then-web launch as showMarket, but both URIs carry a referrer query
	 * parameter whose value is URL-encoded as pid%3Dpush, so the store receives pid=push as the
	 * referrer.
	 */
	public static void showMarketForBulldog(Context context, String packname) {
		
        try {
        	   Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
               localIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
               localIntent.setData(Uri.parse("market://details?id="+packname+"&referrer=pid%3Dpush"));
               safedk_Context_startActivity(context, localIntent);
               
        } catch (Exception e) {
        	safedk_Context_startActivity(context, new Intent(android.content.Intent.ACTION_VIEW,
                     Uri.parse("http://play.google.com/store/apps/details?id="+packname+"&referrer=pid%3Dpush")));
        }
        

	}
	
	// 可空判断
	public static JSONObject getJSONObjectForInputStream(InputStream in) {

		// Returns null in two cases: the body is exactly "0", or the body is not valid JSON and
		// the JSONException is caught; otherwise the parsed object. The whole body is read by
		// getStringForInputStream and echoed through log_v first.
		JSONObject data_json = null;
		try {

			String data_string = getStringForInputStream(in);
			Tool.log_v("tao","data_string:" + data_string);
			if(data_string.equals("0"))
			{
				return null;
			}
			data_json = new JSONObject(data_string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data_json;
	}
	
	/**
	 * Opens a GET connection and returns its body stream; any failure, including an HTTP error
	 * status that makes getInputStream throw, is printed and null is returned. The connection is
	 * never disconnected here; the caller owns and must close the stream.
	 */
	public static InputStream getInputStreamFromUrl(String stringUrl) {
		try {
            URL url = new URL(stringUrl);
            // Open a connection to that URL.
            HttpURLConnection ucon = (HttpURLConnection)url.openConnection();  

            ucon.setRequestMethod("GET"); 
            ucon.setDoInput(true);
            ucon.connect();
            return ucon.getInputStream();
              
     } catch (Exception e) {
         e.printStackTrace();
     }
		return null;
	}
	
	/**
	 * Tries the URLs in array order and returns the first body stream obtained, so order sets
	 * priority; each failure is logged under a tag carrying its index and the loop moves on. An
	 * empty array or all failures give null.
	 */
	public static InputStream getInputStreamFromUrlList(String[]  stringUrlList) {
		
		for (int i = 0; i < stringUrlList.length; i ++ ){
			String stringUrl = stringUrlList[i];
			try {
	            log_v("tao"+i, "url:"+stringUrl);
	            
	            URL url = new URL(stringUrl);
	            // Open a connection to that URL.
	            HttpURLConnection ucon = (HttpURLConnection)url.openConnection();  
	
	            ucon.setRequestMethod("GET"); 
	            ucon.setDoInput(true);
	            ucon.connect();
	            return ucon.getInputStream();
	              
	     } catch (Exception e) {
	         e.printStackTrace();
	         log_v("tao"+i, "url失败");
	     }
		}
		return null;
	}
	
	/**
	 * POST counterpart of the list fallback: output is never enabled and nothing is written, so
	 * each request goes out with an empty body, and the first URL that returns a stream wins.
	 */
	public static InputStream getPostInputStreamFromUrlList(String[]  stringUrlList) {
		
		for (int i = 0; i < stringUrlList.length; i ++ ){
			String stringUrl = stringUrlList[i];
			try {
	            log_v("post tao"+i, "url:"+stringUrl);
	            
	            URL url = new URL(stringUrl);
	            // Open a connection to that URL.
	            HttpURLConnection ucon = (HttpURLConnection)url.openConnection();  
	
	            ucon.setRequestMethod("POST"); 
	            ucon.setDoInput(true);
	            ucon.connect();
	            return ucon.getInputStream();
	              
	     } catch (Exception e) {
	         e.printStackTrace();
	         log_v("post tao"+i, "url失败");
	     }
		}
		return null;
	}
	
	
	
	// 求出两个一样的流
	public static InputStream[] getInputStreamCopy(InputStream in)
			throws Exception {
		// Buffers the whole input into memory, then returns two independent ByteArrayInputStreams
		// over identical bytes, so reading one leaves the other at its start. Reading stops on a
		// read of 0 or -1; the input stream is not closed.
		InputStream[] ret = { null, null };
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = in.read(buf)) > 0) {
			bos1.write(buf, 0, len);
			bos.write(buf, 0, len);
			Log.v("tao", "buf:" + buf);
		}
		ret[0] = new ByteArrayInputStream(bos1.toByteArray());
		ret[1] = new ByteArrayInputStream(bos.toByteArray());

		bos.close();
		bos1.close();
		return ret;
	}
	
	/**
	 * Copies the stream into a private file in the app's internal files directory; MODE_PRIVATE
	 * replaces any existing file of that name. try-with-resources closes the output even when a
	 * read fails, and that exception propagates to the caller.
	 */
	public static void saveFile(Context context,InputStream in,String name)throws Exception {
		
		String fileName = name;
		try (FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[1024];
            int len = 0;
            while((len=in.read(buffer)) > 0)
            {
                stream.write(buffer,0, len);
            

            }
        }
	}
	
	/**
	 * Returns true when PackageManager knows the package; GET_UNINSTALLED_PACKAGES also matches
	 * apps whose data was kept after uninstall, and NameNotFoundException is the only
	 * not-installed signal.
	 */
	public static boolean checkAPP(Context context, String pakages) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(
                    pakages, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) { // 未安装
            return false;
        } else {
            return true;
        }

    }
	
	/**
	 * Keeps only the text before the first dot: "a.b.zip" with "png" gives "a.png"; a name without
	 * a dot gets the suffix appended, so "file" gives "file.png".
	 */
	public static String getNewSuffixString(String name,String suffix ){
		
		String [] strfile = name.split("\\.");
		String new_ret = strfile[0] + "." + suffix;
		
		return new_ret;
	}
	
	
	/**
	 * getAdvertisingIdInfo blocks and is not allowed on the main thread, so this must run on a
	 * worker thread; any failure, including that one, is printed and "" is returned.
	 */
	public static String getIdThread(Context context) {

        AdvertisingIdClient.Info idInfo = null;
        String advId = "";
        
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advId = idInfo.getId();
            
        } catch (Exception e) {
        	e.printStackTrace();
        	advId = "";
        }
        return advId;
    }

	// 解压
	// 解压缩功能.
	// 将zipFile文件解压到folderPath目录下.
	public static int upZipFile(File zipFile, String folderPath)
			throws ZipException, IOException {
		// Walks every entry, creating directories and copying files beneath folderPath; each
		// target is passed to ensureInsideDir before anything is written, so an entry whose name
		// climbs out with ".." throws IOException and aborts the remaining extraction. Returns 0
		// once every entry is done.
		ZipFile zfile = new ZipFile(zipFile);
		Enumeration zList = zfile.entries();
		ZipEntry ze = null;
		byte[] buf = new byte[1024];
		File baseDir = new File(folderPath);
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			if (ze.isDirectory()) {
				Log.d("updateLevelData_upZipFile", "ze.getName() = "
						+ ze.getName());
				// The path is plain string concatenation, so folderPath must end with a separator:
				// "/data/x" plus "sub/" gives "/data/xsub/", which lies outside "/data/x" and is
				// rejected by the check below. Names are reinterpreted by re-decoding their
				// ISO-8859-1 bytes as GB2312.
				String dirstr = folderPath + ze.getName();
				dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
				Log.d("upZipFile", "str = " + dirstr);
				File f = new File(dirstr);
				ensureInsideDir(baseDir, f);
				f.mkdir();
				continue;
			}
			Log.d("updateLevelData_upZipFile", "ze.getName() = "
					+ ze.getName());

			// The raw entry name is checked first, and the converted path again after
			// getRealFileName, because re-decoding each segment as GB2312 can change the
			// characters and so the resolved location.
			ensureInsideDir(baseDir, new File(baseDir, ze.getName()));
			File outFile = getRealFileName(folderPath, ze.getName());
			ensureInsideDir(baseDir, outFile);
			OutputStream os = new BufferedOutputStream(new FileOutputStream(
					outFile));
			InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
			int readLen = 0;
			while ((readLen = is.read(buf, 0, 1024)) != -1) {
				os.write(buf, 0, readLen);
			}
			is.close();
			os.close();
		}
		zfile.close();
		Log.d("updateLevelData_upZipFile", "finishssssssssssssssssssss");
		return 0;
	}

	// 确认目标文件位于解压目录之内
	private static void ensureInsideDir(File dir, File target) throws IOException {
		// Compares canonical paths, so ".." and symbolic links are resolved before the test. The
		// trailing separator stops a sibling such as "/out2" from matching the base "/out"; a
		// target equal to the base itself is accepted.
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		if (!targetPath.equals(dirPath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + target.getPath());
		}
	}

	// 给定根目录，返回一个相对路径所对应的实际文件名.
	public static File getRealFileName(String baseDir, String absFileName) {
		// Splits the entry name on "/", re-decodes every segment from ISO-8859-1 bytes as GB2312,
		// creates the intermediate directories and returns the leaf file. Example: base "/b" and
		// name "x/y.txt" create "/b/x" and return "/b/x/y.txt". A segment whose re-decoding fails
		// is kept unchanged.
		String[] dirs = absFileName.split("/");
		File ret = new File(baseDir);
		String substr = null;
		if (dirs.length > 1) {

			for (int i = 0; i < dirs.length - 1; i++) {
				substr = dirs[i];
				try {
					substr = new String(substr.getBytes("8859_1"), "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ret = new File(ret, substr);

			}
			Log.d("updateLevelData_upZipFile", "1ret = " + ret);
			if (!ret.exists())
				ret.mkdirs();
			substr = dirs[dirs.length - 1];
			try {
				substr = new String(substr.getBytes("8859_1"), "GB2312");
				Log.d("updateLevelData_upZipFile", "substr = " + substr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = new File(ret, substr);
			Log.d("updateLevelData_upZipFile", "2ret = " + ret);

			return ret;
		}
		// 根目录下的文件
		if (dirs.length == 1) {
			substr = dirs[0];
			try {
				substr = new String(substr.getBytes("8859_1"), "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = new File(ret, substr);
		}
		return ret;
	}

	// 将压缩包解压成文件
	public static Set[] unzip(String zipFilePath, String unzipFilePath)
			throws IOException {
		// Extracts into unzipFilePath, creating it, and returns two sets of absolute paths: index
		// 0 holds directories made from directory entries, index 1 the files written. An
		// IOException on any entry, including a containment failure, is rethrown with a prefixed
		// message and stops extraction; the outer finally closes the zip.
		File file = null;
		InputStream inputStream = null;
		OutputStream os = null;

		Set fileSet = new HashSet();
		Set dirSet = new HashSet();
		Enumeration entryEnum;
		ZipFile zipFile = null;

		try {

			try {
				zipFile = new ZipFile(zipFilePath);
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw new IOException("解压失败：" + ioe.toString());
			}

			// 建立解压文件夹
			File extFile = new File(unzipFilePath);
			extFile.mkdirs();
			// Base for the containment checks; the appended separator does not change its
			// canonical path, so entries are compared against unzipFilePath itself.
			File extBaseDir = new File(unzipFilePath + File.separator);

			if (null != (entryEnum = zipFile.entries())) {
				ZipEntry zipEntry = null;

				while (entryEnum.hasMoreElements()) {
					zipEntry = (ZipEntry) entryEnum.nextElement();
					String str = zipEntry.getName();

					try {
						if (zipEntry.isDirectory()) {
							// 获取部件的文件夹名
							str = zipEntry.getName();
							// Directory entry names end with "/", so the last char is dropped
							// before building the path: "img/" becomes "img".
							str = str.substring(0, str.length() - 1);
							file = new File(unzipFilePath + File.separator
									+ str);
							ensureInsideDir(extBaseDir, file);
							file.mkdirs();
							dirSet.add(file.getAbsolutePath());
							continue;

						}

						// Parent directories are made for both backslash and forward-slash
						// separators in the name, each path checked before mkdirs; "a/b/c.png"
						// creates "a/b".
						int w = str.lastIndexOf("\\");
						if (-1 != w) {
							file = new File(unzipFilePath + File.separator
									+ str.substring(0, w));
							ensureInsideDir(extBaseDir, file);
							file.mkdirs();
						}
						w = str.lastIndexOf("/");
						if (-1 != w) {
							file = new File(unzipFilePath + File.separator
									+ str.substring(0, w));
							ensureInsideDir(extBaseDir, file);
							file.mkdirs();
						}
						// Checked before the FileOutputStream opens, so a file resolving outside
						// the base is never created or truncated.
						file = new File(unzipFilePath + File.separator
								+ zipEntry.getName());
						ensureInsideDir(extBaseDir, file);

						inputStream = zipFile.getInputStream(zipEntry);
						os = new FileOutputStream(file);

						int len = -1;
						byte[] buf = new byte[1024];
						while (-1 != (len = inputStream.read(buf))) {
							os.write(buf, 0, len);
						}
						os.flush();
						fileSet.add(file.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
						throw new IOException("解压失败：" + e.toString());
					} finally {
						// This finally also runs on the directory branch's continue, closing the
						// previous entry's streams a second time; closing an already closed
						// FileOutputStream or entry stream has no effect.
						try {
							if (null != inputStream) {
								inputStream.close();
							}
						} catch (IOException e) {
							// ignore
						}
						try {
							if (null != os) {
								os.close();
							}
						} catch (IOException e) {
							// ignore
						}
					}

				}
			}
		} finally {
			try {
				if (null != zipFile) {
					zipFile.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
		return new Set[] { dirSet, fileSet };
	}

	/**
	 * Writes the stream to targetFile, overwriting it; the parent directory must already exist.
	 * Any exception returns false; the input stream is not closed here.
	 */
	public static boolean createFile(InputStream in, String targetFile) {
		try {
			File file = new File(targetFile);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = -1;
			while (-1 != (len = in.read(buffer))) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Deletes depth first: children are removed before their directory because File.delete fails
	 * on a non-empty directory. Failed deletes are ignored, and a path that is neither file nor
	 * directory, such as a missing one, is left alone.
	 */
	public static void delete(File f) {
		if (f.isFile()) {
			f.delete();
			return;
		}

		if (f.isDirectory()) {
			File[] delFiles = f.listFiles();

			if (null == delFiles || delFiles.length == 0) {
				f.delete();
				return;
			}

			for (int i = 0; i < delFiles.length; i++) {
				delete(delFiles[i]);
			}
			f.delete();
		}
	}
	
	/* 移动文件夹. */
	public static boolean moveDirectory(String sourceDir, String targetDir) {
		// Moves each file with moveFile and recurses into each subdirectory, then deletes the
		// source directory; the result is only whether that last delete succeeded, which is false
		// if any child stayed behind. A missing or non-directory source returns false at once.
		File file = new File(sourceDir);
		if (!file.exists() || !file.isDirectory()) {
			return false;
		}
		File targetDirFile = new File(targetDir);
		if (!targetDirFile.exists()) {
			targetDirFile.mkdirs();
		}
		File[] files = file.listFiles();
		File moveFile;
		for (int i = 0, count = files.length; i < count; i++) {
			moveFile = files[i];
			if (moveFile.isFile()) {
				moveFile(moveFile.getAbsolutePath(),
						targetDirFile.getAbsolutePath());
			} else if (moveFile.isDirectory()) {
				String targetSubdir = targetDirFile.getAbsolutePath()
						+ File.separator + moveFile.getName();
				moveDirectory(moveFile.getAbsolutePath(), targetSubdir);
			}
		}
		return file.delete();
	}
	
	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径 如：c:/test.txt
	 * @param newPath String 复制后路径 如：f:/test.txt
	 */
	public void copyFile(String oldPath, String newPath) { 
	       // Instance method, so it needs a Tool object. A missing source does nothing; otherwise
	       // the file is copied in 1444-byte chunks and the running byte total is printed to
	       // standard output after each chunk. Errors are printed, not thrown.
	       try { 
	           int bytesum = 0; 
	           int byteread = 0; 
	           File oldfile = new File(oldPath); 
	           if (oldfile.exists()) { //文件存在时 
	               InputStream inStream = new FileInputStream(oldPath); //读入原文件 
	               FileOutputStream fs = new FileOutputStream(newPath); 
	               byte[] buffer = new byte[1444]; 
	               while ( (byteread = inStream.read(buffer)) != -1) { 
	                   bytesum += byteread; //字节数 文件大小 
	                   System.out.println(bytesum); 
	                   fs.write(buffer, 0, byteread); 
	               } 
	               inStream.close(); 
	               fs.close();
	           } 
	       }
	       catch (Exception e) { 
	           System.out.println("复制单个文件操作出错"); 
	           e.printStackTrace(); 

	       } 

	   } 
	
	/**
	 * 复制整个文件夹内容
	 * @param oldPath String 原文件路径 如：c:/test
	 * @param newPath String 复制后路径 如：f:/test/sub
	 */
	public void copyFolder(String oldPath, String newPath) { 

	       try { 
	           (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹 
	           File a=new File(oldPath); 
	           String[] file=a.list(); 
	           File temp=null; 
	           for (int i = 0; i < file.length; i++) { 
	               if(oldPath.endsWith(File.separator)){
	                   temp=new File(oldPath+file[i]);
	               }
	               else{
	                   temp=new File(oldPath+File.separator+file[i]);
	                   
	               }         

	               if(temp.isFile()){
	            	   // try-with-resources closes both streams per file, even when a read or
	            	   // write fails.
	            	   try (FileInputStream input = new FileInputStream(temp);
	            	        FileOutputStream output = new FileOutputStream(newPath + "/" +
	                   (temp.getName()).toString())) {
	                       byte[] b = new byte[1024 * 5];
	                       int len;
	                       while ( (len = input.read(b)) != -1) {
	                           output.write(b, 0, len);
	                       }
	                       output.flush();
	                   }
	               }
	               if(temp.isDirectory()){//如果是子文件夹 
	                   copyFolder(oldPath+"/"+file[i],newPath+"/"+file[i]);
	               }
	           }
	       }
	       catch (Exception e) {
	           System.out.println("复制整个文件夹内容操作出错");
	           e.printStackTrace();

	       }  

	} 
	
		/* 移动文件. */
		public static boolean moveFile(String sourceFile, String targetDir) {
			// Renames the file into targetDir under its own name, creating the directory first;
			// renameTo returns false rather than throwing, for example when source and target are
			// on different filesystems. A missing or non-file source returns false.
			File file = new File(sourceFile);
			if (!file.exists() || !file.isFile()) {
				return false;
			}
			File targetDirFile = new File(targetDir);
			if (!targetDirFile.exists()) {
				targetDirFile.mkdirs();
			}
			String targetFile = targetDir + File.separator + file.getName();
			return file.renameTo(new File(targetFile));

		}
	
	
		public static void showShare(Activity activity, String content_str) {
			// Sends content_str immediately followed by this app's store URL with no separator, so
			// content_str should end with a space or newline. The NEW_TASK flag is set on the
			// inner send intent, and the chooser wraps it.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			String contenttext = "http://play.google.com/store/apps/details?id="+activity.getPackageName();
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					content_str + contenttext);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			safedk_Activity_startActivity(activity, Intent.createChooser(sendIntent,
					"Share game with friends:"));
		}

		// 判断距离安装时间有几天
		public static boolean isDueForInstallDate(Context context, int push_day) {

			// Scans installed packages for this app's own package and reports whether more than
			// push_day days have passed since first install. Example: installed at time T with
			// push_day 3, it turns true once now exceeds T plus 259,200,000 ms. Returns false if
			// the own package is not in the list.
			List<PackageInfo> packages = context.getPackageManager()

			.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

			for (int i = 0; i < packages.size(); i++) {

				PackageInfo packageInfo = packages.get(i);

				if (context.getPackageName().compareTo(packageInfo.packageName) == 0) {
					// The long literal makes push_day * 86400000L long arithmetic; in int, 30 days
					// would be 2,592,000,000, which exceeds Integer.MAX_VALUE.
					long cha_time = System.currentTimeMillis() - (packageInfo.firstInstallTime + push_day * 86400000L);

					if (cha_time > 0) {
						return true;
					}
					return false;
				}
			}
			return false;
		}

		// 判断距离安装时间有几天
		public static int getIntervalDayForInstallDate(Context context) {

			// Whole days since first install, truncated: 47 hours gives 1. Returns 0 when the own
			// package is not found.
			List<PackageInfo> packages = context.getPackageManager()

			.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

			for (int i = 0; i < packages.size(); i++) {

				PackageInfo packageInfo = packages.get(i);

				if (context.getPackageName().compareTo(packageInfo.packageName) == 0) {
					int cha_time = (int) ((System.currentTimeMillis() - packageInfo.firstInstallTime)
							/ 86400000L);

					return cha_time;
				}
			}
			return 0;
		}

		public static String getStringForDecode(String newstring) {
			String text = "";
			try {
				// 解码
				byte[] base64decode = Base64.decode(newstring, Base64.URL_SAFE
						| Base64.NO_WRAP);
				// Undoes a three-layer encoding: URL-safe Base64 without line breaks, then
				// MMRC4.RC4Base with the fixed key, then GZipUtils.decompress, and finally the
				// bytes are read in the default charset. Any exception leaves the result "".
				byte[] rcDecode = MMRC4.RC4Base(base64decode, "YOUR_RC4_KEY");
				byte[] ungzip = GZipUtils.decompress(rcDecode);
				text = new String(ungzip);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return text;
		}

		public static String getStringForEncrypt(String newstring) {
			String text = "";
			try {
				// 编码
				byte[] hl_b = MMRC4.encry_RC4_byte(newstring, "YOUR_RC4_KEY");
				text = Base64.encodeToString(hl_b, Base64.URL_SAFE
						| Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return text;
		}
		
		public static boolean checkNetworkAvailable(Context context) {
		    ConnectivityManager mConnectivity = (ConnectivityManager) context
		            .getSystemService(Context.CONNECTIVITY_SERVICE);
		    // getActiveNetworkInfo is null with no default network; isAvailable reports that
		    // connectivity is possible, not that a connection is established.
		    if (mConnectivity != null) {
		        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		        if (info != null && info.isAvailable()) {
		            return true;
		        }
		    }
		    return false;
		}
		
		public static int getVersionCode(Context context) {
			// Reads this app's own versionCode; 0 is returned if the lookup throws.
			int versionCode = 0;
			try {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();

			}
			return versionCode;
		}
		
	// 调起应用
	public static void doStartApplicationWithPackageName(Activity activity,
			String packagename) {
		// Finds the package's MAIN/LAUNCHER activity via queryIntentActivities restricted to that
		// package and starts the first match explicitly; a missing package, or one without a
		// launcher activity, does nothing.
		PackageInfo packageinfo = null;
		try {
			packageinfo = activity.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			return;
		}

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		List<ResolveInfo> resolveinfoList = activity.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			String packageName = resolveinfo.activityInfo.packageName;
			String className = resolveinfo.activityInfo.name;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			safedk_Activity_startActivity(activity, intent);
		}
	}
	
	// 获取文件目录
	public static String getFilesDir(Activity activity) {
		return activity.getFilesDir().getAbsolutePath();
	}
	
	//获取毫秒级时间戳
	public static long getTimeMSec(){
		// Milliseconds since the epoch; the sec and min variants divide this value with integer
		// division, so they truncate: 1,500,999 ms gives 1500 s and 25 min.
		Date data = new Date();
		return data.getTime(); 
	}
	
	//获取时间戳：sec
	public static long getTimeSec(){
		Date data = new Date();
		return data.getTime()/1000; 
	}
	
	//获取时间戳：min
	public static long getTimeMin(){
		Date data = new Date();
		return data.getTime()/60000; 
	}
	
	//随机字符表
	private static final char[] mRandomCharList = { '0', '1', '2', '3', '4', '5', '6', 
		'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 
		'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',};

	/**
	 * Shared generator for every random helper below; indices are drawn uniformly over the 36
	 * digits and lowercase letters of mRandomCharList.
	 */
	private static Random mRandom = new Random();

	//获取一个uid
	public static String createRandomUUID() {
		// Always 50 chars, each drawn uniformly from the 36-symbol table; same output shape as
		// getRandomString(50).
		StringBuilder sb = new StringBuilder();
		final int wordSize = mRandomCharList.length;
		for (int i = 0; i < 50; i++) {
			final int index = mRandom.nextInt(wordSize);
			sb.append(mRandomCharList[index]);
		}
		return sb.toString();
	}
	
	//获取一个随机字符
	public static char getRandomChar() {
		final int wordSize = mRandomCharList.length;
		final int index = mRandom.nextInt(wordSize);
		return mRandomCharList[index];
	}
	
	/**
	 * Builds strLen random symbols; a zero or negative length skips the loop and returns "".
	 */
	public static String getRandomString(int strLen)
	{
		StringBuilder sb = new StringBuilder();
		final int wordSize = mRandomCharList.length;
		for (int i = 0; i < strLen; i++) {
			
			final int index = mRandom.nextInt(wordSize);
			sb.append(mRandomCharList[index]);
		}
		return sb.toString();
	}
	
	/**
	 * getRealSize includes system decoration areas; formatted as width, "x", height, e.g.
	 * "1080x2400".
	 */
	public static String getDisplayScreenResolution(Context context) {
		  WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		  
		  Display display = windowManager.getDefaultDisplay();
		  Point size = new Point();

		  display.getRealSize(size);

		  int screenWidth = size.x;
		  int screenHeight = size.y;
		  String StringResolution = screenWidth+"x"+screenHeight;
		  
		  return StringResolution;
		} 
	
	/**
	 * Reads a value written by putStringArrayForKey: a missing or empty value gives the
	 * one-element array {""}; otherwise it splits on "&", and String.split drops the trailing
	 * empty piece, so "a&b&" becomes {"a","b"}. An element that itself held "&" comes back split
	 * in two.
	 */
	public static String[] getStringArrayForKey(Activity activity,String prefix, String key)
	{
		SharedPreferences settings = activity.getSharedPreferences(prefix,
				Activity.MODE_PRIVATE);
		String[] result ={""};		
		String temp_rsult = settings.getString(key, "");
		if(temp_rsult.equals("")==false)
		{
			result = temp_rsult.split("&");
		}
		
		return result;
	}
	public static void putStringArrayForKey(Activity activity,String prefix, String key,String[] value)
	{
		SharedPreferences settings = activity.getSharedPreferences(prefix,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		
		// Every element is followed by "&": {"a","b"} is stored as "a&b&"; a null or empty array
		// stores "".
		String str = "";
		if(value!=null)
		{
			for(int i = 0; i < value.length; i ++ )
			{
				str += value[i];
				str += "&";
				
			}
		}
		e.putString(key, str);
		e.apply();
		
	}
	
	
	/**
	 * Name of the single preferences file shared by every key/value overload that takes no
	 * file-name argument.
	 */
	private static String mSettingName = "Cocos2dxPrefsFiles";
	
	//activity的存储键值对
	public static void putStringForKey(Activity activity,String key, String value) {
		SharedPreferences settings = activity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(key, value);
		e.apply();

	}
	
	//activity的存储键值对
	public static String getStringForKey(Activity activity,String key) {
		SharedPreferences settings = activity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		String result = settings.getString(key, "");
		return result;
		
	}
	
	/**
	 * Same store and key as the Activity overload, reached through the static mActivity.
	 */
	public static void putStringForKey(String key, String value) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(key, value);
		e.apply();

	}
	
	/**
	 * Same preferences file as the mActivity-based helpers, but with an explicit context, so it
	 * works while mActivity is still null.
	 */
	public static void putStringForKeyPushOnly(Context mActivity_temp,String key, String value) {
		SharedPreferences settings = mActivity_temp.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(key, value);
		e.apply();

	}
	public static String getStringForKeyPushOnly(Context mActivity_temp,String key) {
		
		SharedPreferences settings = mActivity_temp.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		String result = settings.getString(key, "");
		return result;
		
	}
	
	
	/**
	 * Missing keys read as "".
	 */
	public static String getStringForKey(String key) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		String result = settings.getString(key, "");
		return result;
		
	}
	
	//获取String集合
	public static Set<String> getStringSetForKey(String key) {
		// Splits the "&"-joined value, skipping empty pieces; duplicates collapse in the set, and
		// a missing key gives an empty set.
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		
		Set<String>	set = new HashSet<String>();
		
		String result_str = settings.getString(key, "");
		
		if(!result_str.equals("")){
			String[] newStr = result_str.split("&");
             
             for(String temp_str:newStr){
            	 if(!temp_str.equals(""))
            		 set.add(temp_str);
             }

		}
		
		return set;
		
		
	}
	
	//存储String集合
	public static void putStringSetForKey(String key, Set<String> values) {
		
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		
        // Joins values with "&" after each in the set's iteration order, which for a HashSet is
        // unspecified; a null or empty set stores "". Values containing "&" split apart when read
        // back by getStringSetForKey.
        String valueSr = "";
        if(values!=null&&!values.isEmpty()){
        	  Object[] valueArr = values.toArray();
              
              for(Object val:valueArr){
           	   valueSr =valueSr+ val.toString();
           	   valueSr =valueSr+ "&";
              }
        }
       
		
		e.putString(key, valueSr);
		e.apply();

	}
	
	
	public static void putLongForKey(String key, long value) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putLong(key, value);
		e.apply();

	}
	
	/**
	 * Defaults to 0 when the key is missing.
	 */
	public static long getLongForKey(String key) {
		
		return getLongForKey(key, 0L);
		
	}
	
	public static long getLongForKey(String key, long defValue) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		long result = settings.getLong(key, defValue);
		return result;
		
	}
	
	public static void putIntForKey(String key, int value) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putInt(key, value);
		e.apply();

	}
	/**
	 * Defaults to 0 when the key is missing.
	 */
	public static int getIntForKey(String key) {
		return getIntForKey(key, 0);
	}
	
	public static int getIntForKey(String key,int defValue) {
		
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		int result = settings.getInt(key, defValue);
		return result;
		
	}
	
	public static void putBooleanForKey(String key, boolean value) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putBoolean(key, value);
		e.apply();

	}
	
	
	/**
	 * Defaults to false when the key is missing.
	 */
	public static boolean getBooleanForKey(String key) {
		SharedPreferences settings = mActivity.getSharedPreferences(mSettingName,
				Activity.MODE_PRIVATE);
		boolean result = settings.getBoolean(key, false);
		return result;
		
	}
	
	
	/**
	 * Fetches the URI through getInputStreamFromUrl, so it needs an http or https URI and performs
	 * blocking network I/O that must run off the main thread. A failed fetch or decode, or any
	 * exception, yields null.
	 */
	public static Bitmap getBitmapForUri(Activity activity,Uri  imageResource)
	{
		try{
			 InputStream  in = getInputStreamFromUrl(imageResource.toString());
			 Bitmap b=null;
			  if(in!=null)
			  {
				  b = BitmapFactory.decodeStream(in);
				  in.close();
			  }
			  return b;
	     }catch (Exception e) {
	         
	     }
		 return null;
	}
	
	/**
	 * Bytes in the bitmap's pixel buffer (row bytes times height); downloadUriPng treats 0 as
	 * nothing to save.
	 */
	public static long getBitmapSize(Bitmap bitmap) {
		  // 取得Bitmap 分配的内存
		    return bitmap.getByteCount();
		  
	}
	
	/**
	 * Ratio of the window width in pixels to x: width 1080 with x 720 gives 1.5. If the metrics
	 * lookup throws, the width is 0 and the ratio 0; x of 0 gives float infinity rather than an
	 * exception.
	 */
	public static float getScale(Activity activity,float x,float y)
	{
		int mWindowWidth = 0;
		try {
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			mWindowWidth = metric.widthPixels;

		} catch (Exception e) {
			mWindowWidth = 0;
			e.printStackTrace();
		}

		float realscl = mWindowWidth / x;
		return realscl;
	}
	
	/**
	 * Static-context form of checkAPP: any exception, including a null mActivity, yields false.
	 */
	public static boolean checkAPP(String packagename) {
        try {
            mActivity.getPackageManager().getApplicationInfo(
            		packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return false;
        }
        
        return true;

    }
	
	/**
	 * Same GET behaviour as getInputStreamFromUrl: the body stream, or null after printing any
	 * failure.
	 */
	public static InputStream getInputStreamForUrl(String stringUrl) {
		try {
         URL url = new URL(stringUrl);
         
         HttpURLConnection ucon = (HttpURLConnection)url.openConnection();  

         ucon.setRequestMethod("GET"); 
         ucon.setDoInput(true);
         ucon.connect();
         return ucon.getInputStream();
           
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the current configuration through mActivity; square or undefined orientations count as
	 * not landscape.
	 */
	public static boolean isLandscape()
	{
		return  mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * Same store-app-then-web fallback as showMarket, launched from mActivity.
	 */
	public static void openGooglePlayForPackName(String packageName )
	{
		try {
     	   Intent localIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            localIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            localIntent.setData(Uri.parse("market://details?id="+packageName));
            safedk_Context_startActivity(mActivity, localIntent);
            
     } catch (Exception e) {
    	 safedk_Context_startActivity(mActivity, new Intent(android.content.Intent.ACTION_VIEW,
                  Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
     }
		
	}
	
	
	//获取秒级时间戳
	public static long getCurTimeSec(){
		// Seconds since the epoch, same value as getTimeSec; the ad timing below is kept in these
		// units.
		Date data = new Date();
		return data.getTime()/1000; 
	}
	
	public static long getCurTimeMin(){
		Date data = new Date();
		return data.getTime()/60000; 
	}
	
	/**
	 * Hours since the epoch, truncated.
	 */
	public static long getCurTimeHour(){
		Date data = new Date();
		return data.getTime()/3600000; 
	}
	
	/**
	 * These JSON getters return a default instead of throwing when the index or key is absent or
	 * the value cannot be converted; org.json coerces where it can, so a string "12" read with
	 * getInt gives 12.
	 */
	public static int getIntForJSONArray(JSONArray jsonArray, int index){
        int RetInt = 0;
        try{
            RetInt = jsonArray.getInt(index);
        }
        catch(Exception e){
        	RetInt = 0;
        }
        return RetInt;
    }
	
	/**
	 * On failure a fresh empty JSONObject is returned, never null, so callers can chain further
	 * lookups.
	 */
	public static JSONObject getObjectForJSONArray(JSONArray jsonArray, int index){
		JSONObject RetObject = new JSONObject();
        try{
        	RetObject = jsonArray.getJSONObject(index);
        }
        catch(Exception e){
        	RetObject = new JSONObject();
        }
        return RetObject;
    }
	
	/**
	 * getString coerces non-string values to text; a missing index gives "".
	 */
	public static String getStringForJSONArray(JSONArray jsonArray, int index){
        String RetStr = "";
        try{
        	RetStr = jsonArray.getString(index);
        }
        catch(Exception e){
        	RetStr = "";
        }
        return RetStr;
    }
	
	public static String getStringForJSONObject(JSONObject jsonObject, String index){
		String RetStr = "";
        try{
        	RetStr = jsonObject.getString(index);
        }
        catch(Exception e){
        	RetStr = "";
        }
        return RetStr;
    }
	
	public static int getIntForJSONObject(JSONObject jsonObject, String index){
		int RetInt = 0;
        try{
        	RetInt = jsonObject.getInt(index);
        }
        catch(Exception e){
        	RetInt = 0;
        }
        return RetInt;
		
	}
	
	/**
	 * Like the two-argument form but falls back to defValue instead of 0.
	 */
	public static int getIntForJSONObject(JSONObject jsonObject, String index, int defValue){
		int RetInt = defValue;
        try{
        	RetInt = jsonObject.getInt(index);
        }
        catch(Exception e){
        	RetInt = defValue;
        }
        return RetInt;
		
	}
	/**
	 * The double is narrowed to float, so large or very precise values lose precision.
	 */
	public static float getFloatForJSONObject(JSONObject jsonObject, String index){
		float RetFloat = 0;
        try{
        	RetFloat = (float) jsonObject.getDouble(index);
        }
        catch(Exception e){
        	RetFloat = 0;
        }
        return RetFloat;
		
	}
	
	/**
	 * Returns an empty object rather than null when the key is missing or not an object.
	 */
	public static JSONObject getJSONObjectForJSONObject(JSONObject jsonObject, String index){
		JSONObject RetObject = new JSONObject();
        try{
        	RetObject = jsonObject.getJSONObject(index);
        }
        catch(Exception e){
        	RetObject = new JSONObject();
        }
        return RetObject;
		
	}
	
	/**
	 * Returns an empty array rather than null when the key is missing or not an array.
	 */
	public static JSONArray getJSONArrayForJSONObject(JSONObject jsonObject, String index){
		JSONArray RetArray = new JSONArray();
        try{
        	RetArray = jsonObject.getJSONArray(index);
        }
        catch(Exception e){
        	RetArray = new JSONArray();
        }
        return RetArray;
		
	}
	
	/**
	 * Uses the preferences file named by prex, separate from the mSettingName store.
	 */
	public static void putStringForKey(Activity activity, String prex,String key, String value) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(key, value);
		e.apply();

	}
	public static String getStringForKey(Activity activity,String prex,String key) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		String result = settings.getString(key, "");
		return result;

	}
	
	public static void putIntForKey(Activity activity, String prex, String key, int value) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putInt(key, value);
		e.apply();

	}
	/**
	 * Missing key reads as 0; the next overload takes its own default.
	 */
	public static int getIntForKey(Activity activity,String prex,String key) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		int result = settings.getInt(key, 0);
		return result;

	}
	
	public static int getIntForKey(Activity activity,String prex,String key,int default_int) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		int result = settings.getInt(key, default_int);
		return result;

	}
	
	public static void putBooleanForKey(Activity activity, String prex, String key, boolean value) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putBoolean(key, value);
		e.apply();

	}
	
	
	/**
	 * Missing key reads as false.
	 */
	public static boolean getBooleanForKey(Activity activity,String prex,String key) {
		SharedPreferences settings = activity.getSharedPreferences(prex,
				Activity.MODE_PRIVATE);
		boolean result = settings.getBoolean(key, false);
		return result;

	}
	
	//获取random，按权重数组返回下标
	public static int getRandomForRateArray(int [] rateArray){
		
		// Returns index i with probability rateArray[i] / total. Example {1,3}: total 4, a draw of
		// 0 returns index 0 and 1 to 3 return index 1. A total of zero or less is forced to 1 so
		// nextInt does not throw; then the first positive prefix wins, or 0. An empty array
		// returns 0.
		int total_rate = 0;
		for(int i = 0; i < rateArray.length; i ++ )
		{
			total_rate += rateArray[i];
		}
		
		if(total_rate <= 0){
			total_rate = 1;
		}
		
		int index = mRandom.nextInt(total_rate);
		
		int rate_sum = 0;
		for(int i = 0; i < rateArray.length; i ++ )
		{
			rate_sum += rateArray[i];
			if(index < rate_sum){
				return i;
			}
		}
		
		return 0;
		
	}

	//获取国家代码
	public static String getCountry(){
		
		// Country code of the default locale, such as "US"; it is "" when the locale has no
		// country.
		return Locale.getDefault().getCountry();
	}
	
	//ad位置存储对应的时间（秒）
	public static Map<String, Long> adPositionTimeMap = new HashMap<String, Long>();
	
	//更新广告请求的时间戳
	public static void putTimeForAdPosition(String positionStr){
		// Records the current second for the position, overwriting any earlier stamp;
		// isOverdueForAdPosition compares against it.
		long timeStamp = Tool.getCurTimeSec();
		adPositionTimeMap.put(positionStr, timeStamp);
		
		Tool.log_v("ccbAdPosition", "position:" + positionStr + ",longtime:" + timeStamp);
	}
	
	//判断时间间隔是否超时
	public static boolean isOverdueForAdPositionRequest(String positionStr){
		// The map holds seconds, so this interval is 3000 seconds, not milliseconds.
		int adRequestWaitTime = 3000;
		
		return isOverdueForAdPosition(positionStr, adRequestWaitTime);
	}
	
	//判断时间间隔是否超时
	public static boolean isOverdueForAdPositionShow(String positionStr){
		// 3600 seconds, one hour between shows of the same position.
		int adShowWaitTime = 3600;
		
		return isOverdueForAdPosition(positionStr, adShowWaitTime);
	}
	
	private static boolean isOverdueForAdPosition(String positionStr,int standardTime){
		
		// Overdue when more than standardTime seconds have passed since the recorded stamp, or
		// when the clock moved backwards. A position never recorded uses stamp 0, so it is overdue
		// at once. Example: stamped at 1000, now 1500, limit 3000 gives interval 500 and false;
		// exactly equal to the limit is still false.
		long curStamp = Tool.getCurTimeSec();
		long intervalTime = 0;
		long preStamp = 0;
		
		if(adPositionTimeMap.containsKey(positionStr)){
			
			Long long_temp = adPositionTimeMap.get(positionStr);
			
			preStamp = long_temp.longValue();
			
		}
		intervalTime = curStamp - preStamp;
		
	    String logstr = "position:" + positionStr + ",类型:" + standardTime + ",时间间隔::"+intervalTime;
		Tool.log_v("ccbAdPosition", logstr);
		//预防出现curStamp<preStamp，或者预防时间不准
		if(intervalTime > standardTime || curStamp < preStamp)
		{
			
			return true;
		}
		
		return false;
		
	}
	
	//超出间隔后，把对应ad时间间隔设为0
	public static void resetTimeForAdPosition(String positionStr){
		
		// Storing 0 makes the next check see the full epoch interval, so it reports overdue.
		adPositionTimeMap.put(positionStr, 0L);
		
		Tool.log_v("ccbAdPosition", "resetTimeForAdPosition");
	}
	
	
	//取得uri图片保存在本地
	public static void downloadUriPng( final Activity activity, final Uri  imageResource,final File path, final String name){
		
		 // Fetches the image on a new thread and saves it as PNG at path/name; PNG is lossless, so
		 // the quality value 100 is ignored. mkdir creates only the last directory level. Failures
		 // are only printed, and no callback reports completion.
		 Thread thread = new Thread(new Runnable() {   
             @Override  
             public void run() {   
                 try {   
                     Bitmap b = getBitmapForUri(activity,imageResource);
     
                     if(b!=null && getBitmapSize(b)>0){   
                		 
                         if (!path.exists()) {
                             path.mkdir();
                         }
                         // Create a file to save the image     
                         File f = new File(path, name);
          
                         // Save the bitmap to file     
                         FileOutputStream fos = new FileOutputStream(f);     
                         b.compress(Bitmap.CompressFormat.PNG, 100, fos);     
                         fos.flush();     
                         fos.close(); 
                         

                     }   
                     
                 } catch (Exception e) {   
                     e.printStackTrace();   
        
                 }   
             }   
        
         });   
         thread.start();   
		
		
	}
	
	/*
	 * 加密编码
	 */
	public static String getRedEncode(String newstring) {
		// Gzips the text's default-charset bytes, Base64-encodes them URL-safe, then swaps each
		// adjacent pair of chars and inserts one random char before every fifth pair (i a multiple
		// of 10). Example "ABCDEF": random r, then "BA", "DC", "FE", giving "rBADCFE". A final
		// unpaired char is copied as is; an exception returns whatever was built so far.
		String newBaseStr = "";
		
		try {
			// 编码
		   	byte[] hl_b = GZipUtils.compress(newstring.getBytes());
		   	String  baseStr = Base64.encodeToString(hl_b, Base64.URL_SAFE| Base64.NO_WRAP);
		   	
		    log_v("encode","baseStr:"+baseStr);

		   	int len=baseStr.length();
		   	
		   	char[] baseStrChar = baseStr.toCharArray();
		   	
		   	for(int i=0;i<len;i+=2){
		   		
		   		if(i%10==0){
		   			
		   			newBaseStr += getRandomChar();
		   		}
		   		
		   		if((i+1)<len){
		   			newBaseStr += baseStrChar[i+1];
			   		newBaseStr += baseStrChar[i];
		   		}
		   		else{
		   			
		   			newBaseStr += baseStrChar[i];
		   		}
		   	}
		    log_v("redEncode","newBaseStr:"+newBaseStr);
		   	
		} catch (Exception e) {

		}
		return newBaseStr;
	}
	
	/*
	 * 解密编码
	 */
	public static String getRedDecode(String newBaseStr) {
		// Reverses getRedEncode: plus counts skipped random chars so (i - plus) tracks the
		// position without them, and i-- with continue makes the loop advance one char past each
		// filler. Trace "rBADCFE": skip r, then pairs at 1, 3 and 5 unswap to "ABCDEF". The result
		// is Base64-decoded, gunzipped and read as GB2312; any failure returns "".
		String text = "";
		
		try {
			int len=newBaseStr.length();
		   	
		   	char[] baseStrChar = newBaseStr.toCharArray();
		   	
		   	String baseStr = "";
		   	boolean isDecode=false;
		   	int plus=0;
		   	
		   	for(int i=0;i<len;i+=2)
		   	{
		   		
		   		if(((i-plus)%10==0)&&(isDecode==false))
		   		{
		   			
		   			isDecode=true;
		   			plus++;
		   			i--;
		   			continue;
		   		}
		   	
		   		isDecode=false;
		   		
		   		if((i+1)<len){
		   			
		   			baseStr += baseStrChar[i+1];
		   			baseStr += baseStrChar[i];
		   		}
		   		else{
		   		
		   			baseStr += baseStrChar[i];
		   		}
		   	}
			
		   	byte[] hl_b = baseStr.getBytes();
		   	hl_b = Base64.decode(hl_b,  Base64.URL_SAFE| Base64.NO_WRAP);
		   	// 解压
		   	hl_b = GZipUtils.decompress(hl_b);
		   	text = new String(hl_b,"GB2312");

		} catch (Exception e) {
			return "";

		}
		return text;
	}
	
	public static int getTotalMemory() {
		
		// Total RAM in MiB by integer division: 3,917,000,000 bytes gives 3735.
		ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return (int)(memoryInfo.totalMem/1024/1024);
		
	}
	
	public static int getAvailableMemory() {
		
		// Currently available RAM in MiB, truncated the same way.
		ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return (int)(memoryInfo.availMem/1024/1024);
		
	}
	
	/**
	 * Label of the total-memory line in /proc/meminfo, meant as memType for getMemInfoType.
	 */
	public static final String MEMTOTAL = "MemTotal";
	private static final String MEM_INFO_PATH = "/proc/meminfo";
	/**
	 * Reads /proc/meminfo up to the first line containing memType, splits it on whitespace and
	 * converts the second field from kB to MB: "MemTotal:  3825192 kB" gives 3735. Any exception
	 * returns -1.
	 */
	public static int getMemInfoType(Context mContext, String memType) {

        try {
            FileReader fr = new FileReader(MEM_INFO_PATH);
            BufferedReader br = new BufferedReader(fr, 4096);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains(memType)) {
                    break;
                }
            }
            br.close();
            String[] items = line.split("\\s+"); 
            
            int size = Integer.valueOf(items[1]).intValue() / 1024;
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
	
	
	public static Bundle convertJsonToBundle(String json) throws JSONException {
	    // Converts each top-level key through addToBundle; nested objects become nested Bundles.
	    // Malformed input, or any value addToBundle does not support, throws JSONException and
	    // aborts the whole conversion.
	    Bundle bundle = new Bundle();

	    // get the JSON Object from the string
	    JSONObject jObject = new JSONObject(json);
	    // get the iterator for JSON Object attributes
	    Iterator<?> aKeys = jObject.keys();

	    //start looping through all parameters
	    while (aKeys.hasNext()) {
	        String aAtt = aKeys.next().toString(); // get attribute
	        Object attributeVal = jObject.get(aAtt);// get OBJECT
	        addToBundle(bundle, aAtt, attributeVal);
	    }

	    return bundle;
	}
	
	// Recursive method to deal with multi-depth objects
	private static void addToBundle(Bundle bundle, String aKey, Object aAttVal) throws JSONException
	{
	    // Android's org.json parser produces Integer for whole numbers that fit in an int, Long
	    // for larger ones and Double for fractions, so each lands in the matching Bundle type.
	    // Arrays and JSONObject.NULL reach the final branch and throw. Nested objects are
	    // re-serialized and parsed again recursively.
	    if (aAttVal instanceof Boolean) {
	        // add boolean to bundle
	        bundle.putBoolean(aKey, (Boolean) aAttVal);
	    } else if (aAttVal instanceof Integer) {
	        //add int to bundle
	        bundle.putInt(aKey, (Integer) aAttVal);
	    } else if (aAttVal instanceof Long) {
	        //add long to bundle
	        bundle.putLong(aKey, (Long) aAttVal);
	    } else if (aAttVal instanceof Double) {
	        //add double to bundle
	        bundle.putDouble(aKey, (Double) aAttVal);
	    } else if (aAttVal instanceof String) {
	        //add string to bundle
	        bundle.putString(aKey, (String) aAttVal);
	    } else if (aAttVal instanceof JSONObject){
	        // nested object, recurse on.
	        bundle.putBundle(aKey, convertJsonToBundle(aAttVal.toString()));
	    }
	    else{
	        // throw JSONException
	        throw new JSONException("Unsupported data type for key: " + aKey);
	    }
	}

	// SafeDK 包装：记录日志后启动 Activity，intent 为空时忽略
	public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
		// Logs the call through Logger.d every time, then starts the activity only for a non-null
		// intent, so a null intent is dropped silently.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	// SafeDK 包装：记录日志后启动 Activity，intent 为空时忽略
	public static void safedk_Context_startActivity(Context context, Intent intent) {
		// Context form of the same wrapper; starting from a non-Activity context normally needs
		// FLAG_ACTIVITY_NEW_TASK on the intent, which the callers in this class do not set.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

}
