/*
 * Sends one form-encoded HTTP POST and passes the response body, or null, to a callback. The
 * constructor only stores the URL, the form fields, an action code and the callback. run() does
 * all the work on whichever thread calls it. It builds the form, opens a client with 50-second
 * timeouts, reads the body into a string, rewrites JSON null values and then calls onResponse. Any
 * exception is caught and ends as a null body, so no exception leaves run().
 */
package in.co.ixravik.articalcium.FetchData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequest implements Runnable {
	/**
	 * Milliseconds, so 50 seconds, written as both the connect and the read timeout into the
	 * params that run() builds its client with.
	 */
	private static final int TIMEOUT = 50000;
	private HashMap<String, String> params = null;
	private String urlstring;
	private HttpCallback cb;
	/**
	 * Passed back unchanged as the second argument of both onResponse calls, so one callback can
	 * tell several requests apart.
	 */
	private int action;

	public HttpRequest(String url, HashMap<String, String> params,
			int action, HttpCallback cb) {
		urlstring = url;
		this.cb = cb;
		this.action = action;
		this.params = params;
	}

	@Override
	public void run() {
		InputStream is = null;
		String result = null;
		HttpPost httppost = new HttpPost(urlstring);
		try {
			// With no params the POST is sent without a body. Keys and values are trimmed, so " id
			// " with " 7 " is sent as id=7. A null value throws at trim(), which ends in a null
			// response.
			if (params != null) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>(
						params.size());
				Iterator<String> iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					postParameters.add(new BasicNameValuePair(key.trim(),
							params.get(key).trim()));
				}
				httppost.setEntity(new UrlEncodedFormEntity(postParameters));
			}
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);
			// Each run creates a new client, so requests share no connections or cookies.
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			ByteArrayOutputStream bao = null;
			try {
				byte[] b = new byte[1000];
				bao = new ByteArrayOutputStream();
				// Reads up to 1000 bytes at a time until read() returns -1 at the end of the
				// stream. For example, a 2500-byte body takes at least three reads.
				for (;;) {
					int r = is.read(b);
					if (r == -1)
						break;
					bao.write(b, 0, r);
				}
				// The bytes are decoded with the platform's default charset, not with a charset
				// named by the response.
				result = new String(bao.toByteArray());
			} catch (ConnectTimeoutException e) {
			} catch (SocketException e) {
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bao != null) {
						bao.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (ConnectTimeoutException e) {
			// timeouts and dropped connections leave the result null
		} catch (SocketException e) {
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each run ends in exactly one onResponse call: the rewritten body, or null when an
		// exception left result unset.
		if (result != null) {
			// A JSON null value becomes an empty string, so {"a":null} arrives as {"a":""}; the
			// letters n-u-l-l inside text, as in "annulled", stay.
			cb.onResponse(result.toString().replaceAll("(?<=[:,\\[])\\s*null(?=\\s*[,}\\]])", "\"\""), action);
		} else {
			cb.onResponse(null, action);
		}
	}
}
