/*
 * Provides HTTP GET and POST, file download and image download through a lazily created singleton
 * whose one HttpClient uses a thread-safe connection manager with 5-second connect and read
 * timeouts. getnetdata and getnetimage each start a background thread and report back by sending a
 * Message to the caller's Handler, with REP_SUCCESS or REP_FAIL in arg2. The response body goes
 * into the shared result field, which getResult returns. doGet and doPost return the body only for
 * status 200; otherwise they throw, and sneakyThrow lets checked exceptions escape undeclared. The
 * static downfile copies a URL to a file on the calling thread and sends one message per chunk.
 */
package com.lannetix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lannetix.util.SdCardTool;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetUtil {
	
	/**
	 * REP_SUCCESS and REP_FAIL are the values the threaded helpers put in Message.arg2.
	 */
	public static final int REP_SUCCESS = 100;
	public static final int REP_FAIL = 101;
	public static final int DOWNIMG_SUCCESS = 102;
	public static final int DOWNIMG_FAIL = 103;
	public static final int UPIMG_SUCCESS = 104;
	public static final int UPIMG_FAIL = 105;
	private static String TAG = NetUtil.class.getSimpleName();
	private static NetUtil netcon = null;
	/**
	 * Written by getnetdata's worker thread and shared by all callers, so each new request
	 * overwrites the previous body.
	 */
	private String result = null;
	private Handler mHandler = null;
	private HttpClient httpClient;
	private HttpParams httpParams;
	/**
	 * 5000 ms, used for both the connection timeout and the socket read timeout.
	 */
	private int timeout = 5 * 1000;
	private int bufferSize = 8 * 1024;
	/**
	 * Charset used by doGet for the inner encoding of query values.
	 */
	private String encode = "UTF-8";
	
	private static String ALBUM_PATH
    = "/stampart/pic/";
	/**
	 * The plain DefaultHttpClient is built only to borrow its default scheme registry for the
	 * ThreadSafeClientConnManager, so the single shared client can serve concurrent worker
	 * threads.
	 */
	private NetUtil() {
		httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpConnectionParams.setSocketBufferSize(httpParams, bufferSize);
		HttpClientParams.setRedirecting(httpParams, true);
		DefaultHttpClient base = new DefaultHttpClient(httpParams);
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams,
				base.getConnectionManager().getSchemeRegistry()), httpParams);
	}

	
	
	 /**
	  * Deletes and recreates the target file, then copies the response in reads of up to 1024
	  * bytes, sending one Message per read with obj set to the running read count and arg1 set to
	  * 1 when wishsellflag is "1", else 2. Errors are only printed, and no completion message is
	  * sent.
	  */
	 public static void downfile(String filepath,
	            String fileUrl, Handler handler,String wishsellflag) {

	        URL url = null;
	        OutputStream out = null;
	        InputStream inputStream = null;
	            try { 
	                url = new URL(fileUrl);
	                HttpURLConnection httpUrlConnection = (HttpURLConnection) url
	                        .openConnection();
	                File file = new File(filepath);
	                if(file.exists())
	                	file.delete();
         	    	file.createNewFile();
	    	        
	                // 获取文件大小
	                inputStream = httpUrlConnection.getInputStream();
	                // available() counts only the bytes readable without blocking, not the file
	                // length.
	                Log.v("filelength", inputStream.available()+"");
	                
	                out = new FileOutputStream(file);
	                int i = 0;
	                byte[] buffer = new byte[1024];
	                int temp = 0;
	                while ((temp = inputStream.read(buffer)) != -1) {
	                    out.write(buffer, 0, temp);
	                    // i counts read calls, not bytes; a read can return fewer than 1024 bytes,
	                    // so i * 1024 is only an upper bound on bytes written.
	                    i = i + 1;
	                    // A fresh Message is needed for each chunk because a queued Message must
	                    // not be reused while it is pending.
	                    Message msg = new Message();
	                    msg.obj = i;
	                    if("1".equals(wishsellflag)){
	                    	
		                    msg.arg1 = 1;
	                    }else{
	                    	
	                    	msg.arg1 = 2;
	                    }
	                    handler.sendMessage(msg);
	                }
	                
	                
	                 out.flush();
	            } catch (MalformedURLException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	                // "success" is printed whenever close does not throw, even after a download
	                // error was caught above.
	                try {
	                    if (out != null) {
	                        out.close();
	                    }
	                    System.out.println("success");
	                } catch (IOException e) {
	                    System.out.println("fail");
	                    e.printStackTrace();
	                }
	            }

	    }

	 /**
		 * 获取网络图片
		 * @param imageUrl 图片网络地址
		 * @return Bitmap 返回位图
		 */
	    public static Bitmap downloadImage(String imageUrl) {
			// Uses a new client for each call instead of the shared one, and returns null on
			// IOException or when the bytes do not decode as an image.
			Bitmap bitmap = null;
			HttpClient client = new DefaultHttpClient();
			try {
				HttpGet get = new HttpGet(imageUrl);
				Log.d("downloadImgurl", "[][][][][][][]=" + imageUrl);
				HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					
					// The whole body is buffered in memory and decoded whatever the status code.
					byte[] data = EntityUtils.toByteArray(entity);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	 
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static NetUtil getCon() {
		if (netcon == null)
			netcon = new NetUtil();
		
		return netcon;
	}
	
	
	/**
	 * Appends each entry as "&key=value" and then turns the first "&" into "?", so a null or empty
	 * map leaves the URL unchanged. Keys are not encoded.
	 */
	public String doGet(String url, Map<String, String> map) {
		try {
		String strResp;
		if (map != null) {
			String string = "";
			for (Map.Entry<String, String> me : map.entrySet()) {
				String key = me.getKey();
				String value = me.getValue();
				
	            // Values are encoded twice: "x y" becomes "x+y" and then "x%2By".
	            string = string + "&" + key + "=" + URLEncoder.encode(URLEncoder.encode(value, encode));
			}
			
			if (string.length() > 0) {
				// The built string always starts with "&", so only that leading separator is
				// replaced.
				string = string.replaceFirst("&", "?");
				Log.i(TAG, "tihuan");
			}
			url = url + string;
		}
		Log.v(TAG, "map=" + map);
		HttpGet httpGet = new HttpGet(url);
		Log.v(TAG, "HttpGet URL" + url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			int code = response.getStatusLine().getStatusCode();
			// Redirects are followed by the client, but any final status other than 200 throws
			// with the status line.
			if (code == 200) {
				strResp = EntityUtils.toString(response.getEntity());
			} else {
				throw new Exception("Error Response:" + response.getStatusLine().toString());
			}
		} finally {
			// Aborting in finally releases the connection to the pool on both paths; on success
			// the body has already been read into strResp.
			httpGet.abort();
		}

		return strResp;
		} catch (Exception e) {
			// Checked exceptions leave undeclared, so callers must catch Exception to see network
			// or status failures.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Map entries become a UTF-8 form body, which encodes keys and values. A null map sends a POST
	 * with no body.
	 */
	public String doPost(String url, Map<String, String> map) {
		try {
		String strResp;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (map != null) {
			for (Map.Entry<String, String> me : map.entrySet()) {
				String key = me.getKey();
				String value = me.getValue();
				nameValuePairs.add(new BasicNameValuePair(key, value));
			}
		}

		HttpPost httpPost = new HttpPost(url);
		try {
			if (map != null) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);
			}
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();

			if (code == 200) {
				strResp = EntityUtils.toString(response.getEntity());
				Log.v(TAG, "strResp: " + strResp);
				Log.d("he","strResp=="+strResp);
			} else {
				throw new Exception("Error Response:" + response.getStatusLine().toString());
			}
		} finally {
			httpPost.abort();
		}

		return strResp;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * The value is set before the success message is sent, so it can be read once REP_SUCCESS
	 * arrives.
	 */
	public String getResult() {
		return result;
	}
	
	/**
	 * Returns at once. Type 1 posts and any other value gets. On success arg1 carries which; on
	 * failure arg1 carries 110.
	 */
	public void getnetdata(final int type, final String url, final Map<String, String> params, final Handler mHandler, final int which) {

		// The thread sends to the mHandler parameter, not this field.
		this.mHandler = mHandler;
		Log.i(TAG, "getnetdata---");
		// 建立网络连接
		new Thread() {
			@Override
			public void run() {
				// Looper.loop() below blocks until the looper is quit; it is quit just before, so
				// this thread ends after delivering its message.
				Looper.prepare();
				try {
					if (type == 1) {// post
						result = doPost(url, params);
						Log.d("he","result====>>>"+result);
					}
					else {

						result = doGet(url, params);
					}

						Message msg = new Message();
						
						msg.arg1 = which;
						msg.arg2 = REP_SUCCESS;
						Log.d("he","arg1====>>>"+which);
						
						mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("he","Exception====>>>》》》》》》》"+e.toString());
				    // arg1 is 110 here rather than which, so a handler cannot tell from arg1 which
				    // request failed.
				    Message msg=new Message();
					
				    msg.arg1=110;
					msg.arg2=REP_FAIL;
					
					mHandler.sendMessage(msg);

				}
				Looper.myLooper().quit();
				Looper.loop();
			}


		}.start();

	}
	
	
	/**
	 * Downloads the image, saves it as JPEG to filepath, then sends a Message with only arg2 set
	 * to REP_SUCCESS. On failure the stack trace is printed and no message is sent.
	 */
	public void getnetimage(final String filepath,final String url,final Handler mHandler) {
		 this.mHandler = mHandler;
			
			new Thread() {
				@Override
				public void run() {
					
					// 建立网络连接
				try {
					Bitmap b = downloadImage(url);
					// downloadImage returns null for both network errors and undecodable data;
					// throwing here skips the save and the message.
					if (b == null)
						throw new IOException("image could not be downloaded: " + url);
					saveFile(b,filepath);
					
					Message msg = new Message();
					msg.arg2 = REP_SUCCESS;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
			}.start();

		}
		

	/**
	 * mkdir creates only the last level of the SD home path. The bitmap is written as JPEG at
	 * quality 80 to path, which need not lie inside that directory.
	 */
	public void saveFile(Bitmap bm, String path) throws IOException {
		File f = new File(SdCardTool.getSDHomePath());
		if (!f.exists()) {
			f.mkdir();
		}
		File myCaptureFile = new File(path);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged. The
		// RuntimeException return type lets callers write "throw sneakyThrow(e)", but the method
		// never returns.
		throw (T) thrown;
	}

}
