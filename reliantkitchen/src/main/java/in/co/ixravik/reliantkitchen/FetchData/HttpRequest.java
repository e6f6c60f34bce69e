/*
 * Sends one HTTP POST, optionally carrying form-encoded parameters, and hands the reply body as a
 * string to a callback together with the caller's action code. Everything happens inside run(), so
 * the request executes on whichever thread runs this object. Network and read errors are either
 * printed or silently dropped, and the callback then receives null. On success, JSON null literals
 * in the body are rewritten to empty strings before delivery.
 */
package in.co.ixravik.reliantkitchen.FetchData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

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

public class HttpRequest implements Runnable{

	/**
	 * Gets exactly one onResponse call per run(), carrying either the rewritten body or null.
	 */
	private HttpCallback cb;
	/**
	 * Not used to build the request; it is only passed back unchanged to onResponse, so a shared
	 * callback can tell results apart.
	 */
	private int action;
	private String urlstring;
	private HashMap<String,String>params=null;
	/**
	 * In milliseconds and applied both to connecting and to waiting for data, so each phase may
	 * take up to 50 seconds.
	 */
	private static final int TIMEOUT = 50000;
	
	public HttpRequest(String url,HashMap<String, String>p,int act,HttpCallback callback)
	{	
		this.urlstring=url;
		this.cb=callback;
		this.action=act;
		params=p;
	}
	
	@Override
	
	public void run()
	{   String xmldata=null;
		
		HttpClient client=new DefaultHttpClient();
		HttpPost post=new HttpPost(urlstring);
		
		InputStream response=null;
		
		try{
			
			// With null params the POST is sent with no body.
			if(params!=null)
			{
				List<NameValuePair> nvppair = new ArrayList<NameValuePair>(params.size());
				
				// The fields come out in HashMap order, so their order in the body is not fixed.
				// Keys and values are trimmed, so " a " is sent as "a".
				Iterator<String> itr =params.keySet().iterator();
				
				while(itr.hasNext())
				{
					String key=itr.next();
					String val = params.get(key);
					nvppair.add(new BasicNameValuePair(key.trim(), val.trim()));
				}
				
				post.setEntity(new UrlEncodedFormEntity(nvppair));
			}
			
			final HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
			post.setParams(httpParams);
			
			HttpResponse respon=client.execute(post);
			response=respon.getEntity().getContent();
			
			
			byte[] data;
			int numread = 0;
			ByteArrayOutputStream output = null;
			try{
				// Copies the stream in 1000-byte chunks. A 2500-byte body reads as 1000, 1000 and
				// 500 bytes, and then -1 ends the loop.
				data = new byte[1000];
				output = new ByteArrayOutputStream();
				while ((numread = response.read(data)) != -1) {
					output.write(data, 0, numread);
				}

				// Decodes with the platform default charset.
				xmldata =new String(output.toByteArray());

				output.close();
			}
			catch(ConnectTimeoutException cte)
			{
				// timeouts while reading are ignored
			}
			catch(SocketException se){
				// dropped connections while reading are ignored
			}
			catch(ClientProtocolException cpe){

				cpe.printStackTrace();
			}
			catch(IOException ie)
			{

				ie.printStackTrace();
			}
			catch(Exception e)
			{

				e.printStackTrace();
			}
			
		}
		catch(ConnectTimeoutException cte)
		{
			// timeouts are ignored
		}
		catch(SocketException se){
			// dropped connections are ignored
		}
		catch(ClientProtocolException cpe){

			cpe.printStackTrace();
		}
		catch(IOException ie)
		{

			ie.printStackTrace();
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}
		finally
		{
			try{

				// The response stays null when execute fails, so only a body stream that was
				// actually opened gets closed.
				if(response!=null)
				{

					response.close();
				}
			}
			catch(IOException ie)
			{

				ie.printStackTrace();
			}
		}
			
		// xmldata stays null if any exception happened before the body was fully read, and the
		// callback then gets null. A JSON null value becomes an empty string, so {"a":null} reads
		// as {"a":""}; text that merely contains "null", such as "nullable", stays as it is.
		if(xmldata!=null)
		{
			cb.onResponse(xmldata.toString().replaceAll("(?<=[:,\\[])\\s*null(?=\\s*[,}\\]])", "\"\""), action);
		}
		else{
			cb.onResponse(null, action);
		}
			
	}

}
