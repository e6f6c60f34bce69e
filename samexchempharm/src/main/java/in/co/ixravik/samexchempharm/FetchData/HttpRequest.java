/*
 * Sends one form-encoded HTTP POST on the thread that runs it and hands the response body to a
 * callback. The constructor only stores its inputs, and run does the work. It reads the whole body
 * into memory and rewrites JSON null values as empty strings. It then passes the text to the
 * callback with the stored action code, or passes null after any exception.
 */
package in.co.ixravik.samexchempharm.FetchData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class HttpRequest implements Runnable  {

	
	private String urlstring;
    private HttpCallback callback;
    private int action;
    /**
     * Milliseconds, so 50000 is 50 seconds; it limits both connecting and each wait for incoming
     * data.
     */
    private static final int TIMEOUT = 50000;
    
    /**
     * When null, the POST is sent with no body at all.
     */
    private HashMap<String, String> params = null;
    public HttpRequest(String url, HashMap<String, String> params,int action,HttpCallback callback) {
        this.urlstring = url;
        this.callback = callback;
        this.action = action;
        this.params = params;
    } 
	
	@Override
	public void run() {
		
		 	HttpClient client = new DefaultHttpClient();
	        HttpPost post = new HttpPost(urlstring);

	        String result = null;
	        InputStream is = null;

	           try {
			  	if(this.params != null) {
				 List<NameValuePair> namevalues = new ArrayList<NameValuePair>(this.params.size());
				  for (String key : this.params.keySet()) {
						// Keys and values are trimmed before encoding; a null value throws here,
						// and the final catch turns that into a null callback result.
						namevalues.add(new BasicNameValuePair(key.trim(), this.params.get(key).trim()));
				   }
		
				  post.setEntity(new UrlEncodedFormEntity(namevalues));
				  
			   }
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
				
				HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
				post.setParams(httpParams);
				
				HttpResponse response = client.execute(post);
				
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                
				final int buffer_size = 1000;
				
				byte[] buf = new byte[buffer_size];
				int len;
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				
				while ((len = is.read(buf)) != -1) {
					byteArrayOutputStream.write(buf, 0, len);
				}
				
				// Decodes with the platform default charset, since none is given.
				result = new String(byteArrayOutputStream.toByteArray());
				byteArrayOutputStream.close();
                
	        } catch(ConnectTimeoutException e) {
	            // ConnectTimeoutException, SocketException and ClientProtocolException all extend
	            // IOException, so Java requires these catches to come before the IOException one;
	            // the first two print no stack trace.
	            result = null;
	        } catch(SocketException e) {
	            result = null;
	        } catch(ClientProtocolException e) {
	            result = null;
	            e.printStackTrace();
	        } catch(IOException e) {
	            result = null;
	            e.printStackTrace();
	        } catch (Exception e) {
	            result = null;
	            e.printStackTrace();
	        } finally {
	        	
	        	// The stream stays null when the failure came before a response arrived, so only
	        	// an opened stream is closed.
	        	if(is != null){
	        		try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
	        }
	           // Every Exception is caught above, so control always reaches here and the callback
	           // runs once per run with this request's action code.
	           if (result != null) {
				   	// A JSON null value becomes an empty string, so {"a":null} reads as {"a":""};
				   	// text that merely contains "null", such as "nullable", stays as it is.
				   	String replaced = result.toString().replaceAll("(?<=[:,\\[])\\s*null(?=\\s*[,}\\]])", "\"\"");
						callback.onResponse(replaced,action);
					}
					else {
						callback.onResponse(null,action);
					}
	    	
	}

}
