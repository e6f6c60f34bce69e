/*
 * Holds the backend endpoints and fixed values the app shares. Every URL is built once from
 * clientId, and because the fields sit in an interface they are implicitly public, static and
 * final, so callers read them as constants.
 */
package in.co.ixravik.devrajjyotish;

public interface Networkconstant {
     /**
      * Appended as the clientID query value of the GET-style URLs below. OtpVerify posts the same
      * value as seo_user_id through its UID field, so the two must stay equal.
      */
     String clientId="1702";
    String posturl = "https://appserver.example/appserver-android-api-posts-posting.php?clientID="+clientId;
    String offer = "https://appserver.example/appserver-android-api-posts-offer.php?clientID="+clientId;
    String event = "https://appserver.example/appserver-android-api-posts-event.php?clientID="+clientId;
    String store = "https://appserver.example/appserver-android-api-client-store.php?clientID="+clientId;
    String gallery = "https://appserver.example/appserver-android-api-client-album.php?clientID="+clientId;
    /**
     * Ends in "=" so the caller appends the album id, e.g. gallerysub + "7" gives
     * ...&seo_album_id=7; the category, product and image URLs below work the same way.
     */
    String gallerysub= "https://appserver.example/appserver-android-api-client-album-image.php?clientID="+clientId+"&seo_album_id=";
    String aboutus = "https://appserver.example/appserver-android-api-about.php?clientID="+clientId;
    String store_category_products= "https://appserver.example/appserver-android-api-client-store-category-products.php?clientID="+clientId+"&categoryID=";
    String store__product_detail = "https://appserver.example/appserver-android-api-client-product-details.php?clientID="+clientId+"&productID=";
    String store_product_images = "https://appserver.example/appserver-android-api-client-product-images.php?clientID="+clientId+"&seo_product_imgid=";
    /**
     * These carry no query; their parameters travel in a POST body instead.
     */
    String askPrice = "https://appserver.example/appserver-android-api-client-store-ask-for-price.php";
    String reqcallback = "https://appserver.example/appserver-android-api-client-store-request-call-back.php";
    String addcart = "https://appserver.example/appserver-android-api-client-addtocart.php";
    String view_cart = "https://appserver.example/appserver-android-api-client-fetchcart.php";
    String get_detail = "https://appserver.example/appserver-android-api-user-details.php";
    String checkout_temp = "https://appserver.example/appserver-android-api-client-checkout-temp.php";
    String check_out = "https://appserver.example/appserver-android-api-client-checkout.php?";


    static Double latitude = 21.173353;
    static Double longitude=72.818313;
}
