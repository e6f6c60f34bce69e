package in.co.ixravik.samexchempharm;

public  interface  Networkconstant {
    String clientId = "1699";
    String posturl = "https://portal.example/app-android-api-posts-posting.php?clientID="+clientId+""; /// post activity
    String gallery = "https://portal.example/app-android-api-client-album.php?clientID="+clientId+""; ////Gallery activity main screen
    String gallerysub ="https://portal.example/app-android-api-client-album-image.php?clientID="+clientId+"&seo_album_id=";/////Gallery activity detail screen
    String store ="https://portal.example/app-android-api-client-store.php?clientID="+clientId+"";/////// Store activity main screen
    String store_category_products ="https://portal.example/app-android-api-client-store-category-products.php?clientID="+clientId+"&categoryID="; ///store Detail activity
    String store_product_images ="https://portal.example/app-android-api-client-product-images.php?clientID="+clientId+"&seo_product_imgid="; /// store product images activity
    String store__product_detail ="https://portal.example/app-android-api-client-product-details.php?clientID="+clientId+"&productID=";
    String offer ="https://portal.example/app-android-api-posts-offer.php?clientID="+clientId+""; ///offer activity
    String event ="https://portal.example/app-android-api-posts-event.php?clientID="+clientId+"";
    String aboutus ="https://portal.example/app-android-api-about.php?clientID="+clientId+""; ///about us activity
    String reqcallback ="https://portal.example/app-android-api-client-store-request-call-back.php"; ///request call back activity
    String askPrice ="https://portal.example/app-android-api-client-store-ask-for-price.php";////ask for price activity
    String addcart ="https://portal.example/app-android-api-client-addtocart.php"; ////add to cart api
    String view_cart="https://portal.example/app-android-api-client-fetchcart.php";  ////view cart
    String checkout_temp="https://portal.example/app-android-api-client-checkout-temp.php";  ///checkout activity confirm details
    String check_out ="https://portal.example/app-android-api-client-checkout.php?"; //// confirm the orders
    String get_detail ="https://portal.example/app-android-api-user-details.php"; ///// get user deatil in profile
    Double latitude=6.146115;
    Double longitude=6.835157;
}
