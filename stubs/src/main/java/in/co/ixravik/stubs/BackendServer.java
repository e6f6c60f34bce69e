/*
 * Stands in for the apps' backend server, which can't be had: the PHP pages behind the
 * android-api-... URLs of the four shop apps (articalcium, devrajjyotish, reliantkitchen,
 * samexchempharm), on every host name their code uses (stubs/hosts maps them all to 127.0.0.1).
 * It listens on 127.0.0.1:443 (HTTPS, with the key that the stubs build makes in
 * stubs/target/stand-in.p12 for every name in stubs/hosts; the apps' JVMs trust it), routes on the "android-api-..." part of the path (whatever comes
 * before it, with or without ".php"), reads parameters from the query string and from a form
 * body (the query string wins), and answers from one business's seed data (seed.json beside
 * this class) and from what it was sent: OTPs, verified numbers, carts, orders, enquiries,
 * call-back requests, subscribers and inquiries live in memory. Any other path gets a PNG
 * placeholder (images/ beside this class, by file name) or the business's web page.
 * Uses only the org.json API that Android's org.json has too, so that it also runs inside a
 * Robolectric sandbox.
 */
package in.co.ixravik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
    static final int PORT = 443;
    static final String[] DETAIL_KEYS = {"seo_product", "seo_product_name", "seo_product_brandname",
        "seo_product_description", "store_type", "seo_product_tourdays", "seo_product_tourincludes",
        "seo_product_tourexcludes", "seo_product_unit", "seo_product_unitype", "seo_product_garmentcolor",
        "seo_product_garmentsize", "seo_product_footwearsize", "seo_product_tags", "seo_product_stock",
        "seo_product_amountype", "seo_product_actualamount", "seo_product_totalamount", "seo_product_note",
        "delivery_charges", "seo_product_rating", "seo_product_shippingdetails", "seo_product_retrunpolicy",
        "seo_product_imgid", "seo_product_paymentmethod"};
    static final String[] BILLING_KEYS = {"billing_first_name", "billing_last_name", "billing_email",
        "mobile_number", "billing_address_1", "billing_country", "billing_city", "billing_state", "billing_postcode"};
    private static HttpsServer server;

    private final JSONObject seed;
    private final Random random = new Random();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, List<JSONObject>> carts = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> enquiries = new ArrayList<>();
    private final Set<String> subscribers = new HashSet<>();
    private int nextCartId = 1;

    BackendServer(JSONObject seed) {
        this.seed = seed;
    }

    /** Starts the stand-in on 127.0.0.1:443 and keeps running. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    /** Starts the stand-in in this JVM (daemon threads) unless something already answers on 127.0.0.1:443. */
    public static synchronized void ensureRunning() {
        if (server != null || answers()) return;
        try {
            start();
        } catch (IOException e) {
            if (!answers()) throw new IllegalStateException("cannot start the backend stand-in on 127.0.0.1:" + PORT, e);
        }
    }

    static InetAddress loopback() throws IOException {
        return InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
    }

    static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(loopback(), PORT), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void start() throws IOException {
        final HttpsServer s = HttpsServer.create(new InetSocketAddress(loopback(), PORT), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.createContext("/", new BackendServer(new JSONObject(new String(read(resource("seed.json")), StandardCharsets.UTF_8))));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    /** TLS with the key in the keystore named by -Dstand-in.keystore (stubs/target/stand-in.p12, password stand-in). */
    static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stand-in.keystore", "stubs/target/stand-in.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static InputStream resource(String name) {
        return BackendServer.class.getResourceAsStream(name);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        String path = ex.getRequestURI().getRawPath();
        try {
            int api = path.lastIndexOf("android-api-");
            String file = path.substring(path.lastIndexOf('/') + 1);
            if (api >= 0) {
                String name = path.substring(api + "android-api-".length()).replaceFirst("\\.php$", "");
                Map<String, String> p = params(ex);
                JSONObject reply;
                synchronized (this) {
                    reply = route(name, p);
                }
                if (reply == null) {
                    status = 404;
                    reply = fail("Unknown endpoint: android-api-" + name);
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (file.matches("(?i).*\\.(png|jpe?g|gif)")) {
                InputStream in = resource("images/" + file.replaceFirst("\\.[^.]*$", ".png"));
                if (in == null) {
                    status = 404;
                    body = fail("No image " + file).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    type = "image/png";
                    body = read(in);
                }
            } else {
                type = "text/html; charset=UTF-8";
                body = page().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"success\":\"no\",\"message\":\"server error\"}").getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        System.out.println("stand-in: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
            + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Form body, then query string over it; a value holding a whole URL keeps what follows its last categoryID= or productID=. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        form(ex.getRequestURI().getRawQuery(), p);
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            for (String k : new String[] {"categoryID=", "productID="}) {
                int i = v.lastIndexOf(k);
                if (i >= 0) v = v.substring(i + k.length()).replaceFirst("&.*", "");
            }
            e.setValue(v.trim());
        }
        return p;
    }

    static void form(String raw, Map<String, String> p) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    static JSONObject reply(String success, String message) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("success", success);
        o.put("message", message);
        return o;
    }

    static JSONObject ok(String message) throws JSONException {
        return reply("yes", message);
    }

    static JSONObject fail(String message) {
        try {
            return reply("no", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reply naming the first of keys that came empty, or null when all came. */
    static JSONObject missing(Map<String, String> p, String... keys) {
        for (String k : keys) if (v(p, k).isEmpty()) return fail(k + " is required");
        return null;
    }

    static JSONObject status(int status, String message) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("status", status);
        if (message != null) o.put("message", message);
        return o;
    }

    static JSONObject of(Map<String, String> p) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) o.put(e.getKey(), e.getValue());
        return o;
    }

    static JSONObject wrap(String name, JSONArray items) throws JSONException {
        JSONObject o = new JSONObject();
        o.put(name, items);
        return o;
    }

    static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.optString(k));
        return o;
    }

    JSONArray list(String name) throws JSONException {
        return seed.getJSONArray(name);
    }

    /** The first item of the seed list whose key has value, or null. */
    JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray a = list(list);
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString(key).equals(value)) return a.getJSONObject(i);
        return null;
    }

    List<JSONObject> cart(String mobile) {
        List<JSONObject> c = carts.get(mobile);
        if (c == null) carts.put(mobile, c = new ArrayList<>());
        return c;
    }

    JSONObject route(String name, Map<String, String> p) throws JSONException {
        JSONObject client = seed.getJSONObject("client");
        JSONArray out = new JSONArray();
        switch (name) {
            case "client-first-visitor-verify-step-1": {
                String m = v(p, "seo_cus_mobile");
                if (m.isEmpty()) return missing(p, "seo_cus_mobile");
                if (verified.contains(m)) return ok("Returning Visitor");
                String otp = String.valueOf(1000 + random.nextInt(9000));
                otps.put(m, otp);
                System.out.println("OTP for " + m + ": " + otp);
                JSONObject r = ok("OTP sent on mobile");
                r.put("otp", otp);
                return r;
            }
            case "client-first-visitor-verify-step-2": {
                JSONObject r = missing(p, "seo_cus_mobile", "otp");
                if (r != null) return r;
                String m = v(p, "seo_cus_mobile");
                if (!v(p, "otp").equals(otps.get(m))) return fail("Invalid OTP");
                otps.remove(m);
                verified.add(m);
                return ok("Mobile Verified");
            }
            case "user-details":
                return wrap("Client Detail", out.put(client));
            case "about":
                return wrap("About Us", out.put(new JSONObject().put("seo_about_us", seed.getString("about"))));
            case "posts-posting":
                return posts("Posting Post", "posts", client);
            case "posts-offer":
                return posts("Offer Post", "offers", client);
            case "posts-event":
                return posts("Event Post", "events", client);
            case "client-album": {
                JSONArray a = list("albums");
                for (int i = 0; i < a.length(); i++) out.put(copy(a.getJSONObject(i), "seo_album_id", "seo_album_name", "seo_album_cover"));
                return wrap("album", out);
            }
            case "client-album-image": {
                JSONObject album = find("albums", "seo_album_id", v(p, "seo_album_id"));
                return wrap("album image", album == null ? out : album.getJSONArray("images"));
            }
            case "client-store": {
                JSONArray a = list("categories");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject c = copy(a.getJSONObject(i), "seo_category_id", "seo_category_name", "seo_category_img");
                    c.put("store_type", "1");
                    c.put("totalproduct_in_category", String.valueOf(products(c.getString("seo_category_id")).size()));
                    out.put(c);
                }
                return wrap("Store Products", out);
            }
            case "client-store-category-products":
                for (JSONObject pr : products(v(p, "categoryID"))) {
                    JSONObject o = copy(pr, "seo_product", "seo_product_name", "seo_product_actualamount", "seo_product_rating");
                    o.put("seo_image_path", pr.getJSONArray("images").getString(0));
                    out.put(o);
                }
                return wrap("Category Products", out);
            case "client-product-details": {
                JSONObject pr = find("products", "seo_product", v(p, "productID"));
                return wrap("Products Details", pr == null ? out : out.put(copy(pr, DETAIL_KEYS)));
            }
            case "client-product-images": {
                JSONObject pr = find("products", "seo_product_imgid", v(p, "seo_product_imgid"));
                JSONArray images = pr == null ? new JSONArray() : pr.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) out.put(new JSONObject().put("seo_image_path", images.getString(i)));
                return wrap("Products Images", out);
            }
            case "client-country":
                return wrap("City", list("cities"));
            case "client-addtocart":
                return addToCart(p);
            case "client-fetchcart":
                for (JSONObject row : cart(v(p, "seo_cus_mobile"))) out.put(row);
                return wrap("Cart Details", out);
            case "client-checkout-temp":
            case "client-checkout":
                return checkout(p);
            case "client-store-ask-for-price":
            case "client-store-request-call-back": {
                boolean ask = name.endsWith("price");
                JSONObject r = ask ? missing(p, "seo_enquiry_cusname", "seo_cus_mobile", "seo_cus_msg", "seo_enquiry_productid")
                    : missing(p, "seo_enquiry_cusname", "seo_cus_mobile", "seo_enquiry_productid");
                if (r != null) return r;
                JSONObject e = of(p);
                e.put("kind", ask ? "ask for price" : "request call back");
                enquiries.add(e);
                String product = v(p, "seo_enquiry_productname").isEmpty() ? "product " + v(p, "seo_enquiry_productid") : v(p, "seo_enquiry_productname");
                return ok(ask ? "Thank you " + v(p, "seo_enquiry_cusname") + ", we will send you the price of " + product
                    : "Thank you " + v(p, "seo_enquiry_cusname") + ", we will call you back on " + v(p, "seo_cus_mobile"));
            }
            case "submit-subscribers": {
                String email = v(p, "subsemail").toLowerCase();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return status(0, "subsemail must be a valid e-mail");
                if (!subscribers.add(email)) return status(0, "Already subscribed");
                return status(1, null);
            }
            case "submit-inquiry": {
                JSONObject r = missing(p, "inqname", "inqmobile", "inqemail", "inqmessage");
                if (r != null) return status(0, r.getString("message"));
                enquiries.add(of(p).put("kind", "inquiry"));
                return status(1, null);
            }
            default:
                return null;
        }
    }

    JSONObject posts(String name, String list, JSONObject client) throws JSONException {
        JSONArray a = list(list), out = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = new JSONObject(a.getJSONObject(i).toString());
            o.put("seo_main_domain", client.getString("seo_main_domain"));
            out.put(o);
        }
        return wrap(name, out);
    }

    List<JSONObject> products(String category) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray a = list("products");
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("category").equals(category)) found.add(a.getJSONObject(i));
        return found;
    }

    JSONObject addToCart(Map<String, String> p) throws JSONException {
        JSONObject r = missing(p, "seo_cus_mobile", "seo_product_id");
        if (r != null) return r;
        JSONObject pr = find("products", "seo_product", v(p, "seo_product_id"));
        if (pr == null) return fail("No product " + v(p, "seo_product_id"));
        int qty = 1;
        try {
            qty = Math.max(1, Integer.parseInt(v(p, "seo_buy_quantity")));
        } catch (NumberFormatException e) {
            // a quantity that is not a whole number counts as one
        }
        JSONObject row = new JSONObject();
        row.put("seo_cart_id", String.valueOf(nextCartId++));
        row.put("seo_product_id", pr.getString("seo_product"));
        row.put("seo_product_name", pr.getString("seo_product_name"));
        row.put("seo_buy_quantity", String.valueOf(qty));
        row.put("seo_buy_color", v(p, "seo_buy_color"));
        row.put("seo_buy_size", v(p, "seo_buy_size"));
        row.put("seo_buy_amount", v(p, "seo_buy_amount").isEmpty() ? pr.getString("seo_product_totalamount") : v(p, "seo_buy_amount"));
        row.put("seo_buy_mobile", v(p, "seo_cus_mobile"));
        row.put("seo_product_amount", String.valueOf(qty * Integer.parseInt(pr.getString("seo_product_actualamount"))));
        row.put("seo_user_id", v(p, "seo_user_id"));
        List<JSONObject> cart = cart(v(p, "seo_cus_mobile"));
        cart.add(row);
        return ok(pr.getString("seo_product_name") + " added to cart (" + cart.size() + " item(s))");
    }

    JSONObject checkout(Map<String, String> p) throws JSONException {
        JSONObject r = missing(p, BILLING_KEYS);
        if (r != null) return r;
        String m = v(p, "mobile_number");
        List<JSONObject> cart = cart(m);
        if (cart.isEmpty()) return fail("Cart is empty for " + m);
        JSONObject order = of(p);
        JSONArray items = new JSONArray();
        int total = 0;
        for (JSONObject row : cart) {
            items.put(row);
            total += Integer.parseInt(row.getString("seo_product_amount"));
        }
        order.put("order_id", String.valueOf(orders.size() + 1));
        order.put("items", items);
        orders.add(order);
        carts.remove(m);
        return ok("Order " + order.getString("order_id") + " placed: " + items.length() + " item(s), total " + total);
    }

    String page() throws JSONException {
        JSONObject c = seed.getJSONObject("client");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + c.getString("seo_businessname")
            + "</title></head><body><h1>" + c.getString("seo_businessname") + "</h1><p>" + c.getString("seo_tag_line")
            + "</p><p>" + c.getString("seo_address") + ", " + c.getString("seo_city") + "</p><p>Open "
            + c.getString("seo_timing_start") + " to " + c.getString("seo_timing_end") + ", call " + c.getString("seo_mobile")
            + "</p></body></html>\n";
    }
}
