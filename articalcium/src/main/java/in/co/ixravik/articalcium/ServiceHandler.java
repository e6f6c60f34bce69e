/*
 * Wraps the Apache HttpClient so that a caller gets a response body as a string in one call.
 */
package in.co.ixravik.articalcium;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Makes one HTTP request and returns the body as text, or null on any failure.
 * Method 1 is a GET, method 2 a form-encoded POST of the given parameters.
 */
public class ServiceHandler {
    /**
     * Any other method value, not only 1, sends a GET.
     */
    public static final int POST = 2;

    public String makeServiceCall(String url, int method) {
        // With no parameters, a POST goes out without a body.
        return makeServiceCall(url, method, null);
    }

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            if (method == POST) {
                HttpPost post = new HttpPost(url);
                // Parameters are form-encoded as UTF-8; for a GET they are ignored.
                if (params != null) {
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                request = post;
            } else {
                request = new HttpGet(url);
            }
            // A new DefaultHttpClient is made for each call, so no connection or cookie state is
            // kept between calls.
            HttpResponse response = new DefaultHttpClient().execute(request);
            // Decodes with the charset the response declares, falling back to UTF-8; any status
            // code, error codes included, returns its body.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Null stands for any failure, such as a bad URL or a network error.
            return null;
        }
    }
}
