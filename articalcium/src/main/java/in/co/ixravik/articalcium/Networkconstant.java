/*
 * Holds the server endpoints and fixed values shared by the app's screens as interface constants,
 * which are implicitly public, static and final. Most URLs embed clientId in their query string
 * when the interface is initialised, and OtpVerify sends clientId as seo_user_id.
 */
package in.co.ixravik.articalcium;

public interface Networkconstant {

    /**
     * Same value as the seo_user_id literal that MobileVerification sends.
     */
    String clientId = "1696";


    String gallery = "https://api-server.example/app-android-api-client-album.php?clientID=" + clientId + "";
    /**
     * URLs ending in "=" expect an id appended, so gallerysub + "12" ends in
     * clientID=1696&seo_album_id=12.
     */
    String gallerysub = "https://api-server.example/app-android-api-client-album-image.php?clientID=" + clientId + "&seo_album_id=";

    String event = "https://api-server.example/app-android-api-posts-event.php?clientID=" + clientId + "";
    String offer = "https://api-server.example/app-android-api-posts-offer.php?clientID=" + clientId + "";

    String posturl = "https://api-server.example/app-android-api-posts-posting.php?clientID=" + clientId + "";


    String aboutus = "https://api-server.example/app-android-api-about.php?clientID=" + clientId + "";
    String store = "https://api-server.example/app-android-api-client-store.php?clientID=" + clientId + "";


    String store__product_detail = "https://api-server.example/app-android-api-client-product-details.php?clientID=" + clientId + "&productID=";

    String store_category_products = "https://api-server.example/app-android-api-client-store-category-products.php?clientID=" + clientId + "&categoryID=";

    String store_product_images = "https://api-server.example/app-android-api-client-product-images.php?clientID=" + clientId + "&seo_product_imgid=";


    /**
     * This and the following endpoints without a query string carry no clientID in the URL.
     */
    String addcart = "https://api-server.example/app-android-api-client-addtocart.php";

    String get_detail = "https://api-server.example/app-android-api-user-details.php";

    String askPrice = "https://api-server.example/app-android-api-client-store-ask-for-price.php";
    String reqcallback = "https://api-server.example/app-android-api-client-store-request-call-back.php";

    String view_cart = "https://api-server.example/app-android-api-client-fetchcart.php";

    /**
     * Ends with "?" so that a query string can be appended directly.
     */
    String check_out = "https://api-server.example/app-android-api-client-checkout.php?";

    String checkout_temp = "https://api-server.example/app-android-api-client-checkout-temp.php";

    /**
     * Boxed Double constants, so they are objects rather than primitive doubles.
     */
    Double latitude = 21.7277475;
    Double longitude = 72.9335895;

}
