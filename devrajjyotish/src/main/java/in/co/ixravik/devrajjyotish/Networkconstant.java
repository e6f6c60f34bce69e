package in.co.ixravik.devrajjyotish;

public interface Networkconstant {
     String clientId="1702";
    String posturl = "http://appserver.example/appserver-android-api-posts-posting.php?clientID="+clientId;
    String offer = "http://appserver.example/appserver-android-api-posts-offer.php?clientID="+clientId;
    String event = "http://appserver.example/appserver-android-api-posts-event.php?clientID="+clientId;
    String store = "http://appserver.example/appserver-android-api-client-store.php?clientID="+clientId;
    String gallery = "http://appserver.example/appserver-android-api-client-album.php?clientID="+clientId;
    String gallerysub= "http://appserver.example/appserver-android-api-client-album-image.php?clientID="+clientId+"&seo_album_id=";
    String aboutus = "http://appserver.example/appserver-android-api-about.php?clientID="+clientId;
    String store_category_products= "http://appserver.example/appserver-android-api-client-store-category-products?clientID="+clientId+"&categoryID=";
    String store__product_detail = "http://appserver.example/appserver-android-api-client-product-details.php?clientID="+clientId+"&productID=";
    String store_product_images = "http://appserver.example/appserver-android-api-client-product-images.php?clientID="+clientId+"&seo_product_imgid=";
    String aksprice = "http://appserver.example/appserver-android-api-client-store-ask-for-price.php";
    String reqcallback = "http://appserver.example/appserver-android-api-client-store-request-call-back.php";
    String addcart = "http://appserver.example/appserver-android-api-client-addtocart.php";
    String view_cart = "http://appserver.example/appserver-android-api-client-fetchcart.php";
    String get_detail = "http://appserver.example/appserver-android-api-user-details.php";
    String checkout_temp = "http://appserver.example/appserver-android-api-client-checkout-temp.php";
    String check_out = "http://appserver.example/appserver-android-api-client-checkout.php?";


    static Double latitude = 21.173353;
    static Double lagitude=72.818313;
}
