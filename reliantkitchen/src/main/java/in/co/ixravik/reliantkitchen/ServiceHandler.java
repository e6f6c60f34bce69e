/*
 * Sends one blocking HTTP request and returns the whole reply body as text, or null once any
 * exception is caught and printed. Only method 2 builds a POST, with params as a UTF-8 form body.
 * Every other value builds a GET. Each call makes its own DefaultHttpClient, so no connection or
 * cookie state carries from one call to the next.
 */
package in.co.ixravik.reliantkitchen;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP helper for the fetch tasks: method GET (1) or a form POST (2). It returns the
 * reply body, or null when the request fails.
 */
public class ServiceHandler {

    public ServiceHandler() {
    }

    public String makeServiceCall(String url, int method) {
        // Passing null params means a POST made through this overload carries no body entity.
        return makeServiceCall(url, method, null);
    }

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            // Only the value 2 selects POST; 0, 1 or any other number falls to the GET branch.
            if (method == 2) {
                HttpPost post = new HttpPost(url);
                if (params != null) {
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                request = post;
            } else {
                request = new HttpGet(url);
            }
            // Blocks the calling thread until the reply arrives, so callers run this off the main
            // thread.
            HttpResponse response = new DefaultHttpClient().execute(request);
            // UTF-8 applies only when the reply names no charset. A 4xx or 5xx reply still returns
            // its body here.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
