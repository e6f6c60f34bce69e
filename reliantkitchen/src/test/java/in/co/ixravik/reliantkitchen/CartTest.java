package in.co.ixravik.reliantkitchen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 and 11: the cart and the checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** What the stand-in holds in the cart of that mobile number. */
    static JSONArray fetchCart(String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://store.example/android-api-client-fetchcart.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("seo_cus_mobile=" + URLEncoder.encode(mobile, "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8")).getJSONArray("Cart Details");
    }
}
