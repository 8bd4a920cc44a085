/*
 * Runs plain HTTP calls on a new thread per call using HttpURLConnection: post sends a JSON body
 * and hands the outcome to a RequestCallback, while get builds a query string and only logs the
 * status. Neither method blocks the caller, and any connection that was opened is disconnected in
 * the finally block, whether the call succeeded or threw.
 */
package app.network;

import com.cyvebex.tool.Tool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class HttpClient {

	/**
	 * Both methods run on the worker thread that post starts, not on the thread that called post,
	 * so an implementation that touches the UI must switch threads itself.
	 */
	public interface RequestCallback {
		void onRequestSuccess(String result);

		void onRequestFailed(String errorMessage);
	}

	// Posts the JSON body off the caller's thread; the answer body goes to onRequestSuccess, an
	// HTTP error status (as text) or the exception message to onRequestFailed.
	public static void post(final String url, final JSONObject body, final RequestCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();

					int code = conn.getResponseCode();
					// Any 2xx counts as success, e.g. 201 or 204; a 301 or 404 goes to
					// onRequestFailed as "301" or "404", and no body is read.
					if (code < 200 || code >= 300) {
						Tool.log_e("HttpClient", "post " + url + " : " + code);
						callback.onRequestFailed(String.valueOf(code));
						return;
					}
					InputStream in = conn.getInputStream();
					String result = Tool.getStringForInputStream(in);
					in.close();
					callback.onRequestSuccess(result);
				} catch (Exception e) {
					Tool.log_e("HttpClient", "post " + url + " : " + e.getMessage());
					// getMessage can be null for some exceptions, and then onRequestFailed
					// receives null.
					callback.onRequestFailed(e.getMessage());
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}

	// Fire and forget GET off the caller's thread, the params added to the query.
	public static void get(final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					StringBuilder link = new StringBuilder(url);
					char sep = url.contains("?") ? '&' : '?';
					for (Map.Entry<String, String> p : params.entrySet()) {
						link.append(sep).append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(p.getValue(), "UTF-8"));
						sep = '&';
					}
					conn = (HttpURLConnection) new URL(link.toString()).openConnection();
					conn.setRequestMethod("GET");
					// getResponseCode is what sends the request; the body is never read, and
					// failures are only logged.
					Tool.log_v("HttpClient", "get " + link + " : " + conn.getResponseCode());
				} catch (Exception e) {
					Tool.log_e("HttpClient", "get " + url + " : " + e.getMessage());
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}
}
