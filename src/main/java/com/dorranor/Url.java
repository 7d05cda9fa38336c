/*
 * Holds the relative paths of the store's web service and builds a Retrofit client that calls
 * them. getWebService builds a new OkHttp client with long timeouts. Each request passes through
 * an interceptor that adds two headers, then through basic logging, and the method returns a proxy
 * of the nested Veg interface. Every Veg method returns the raw ResponseBody, which callers parse
 * as JSON themselves. GET endpoints fill {id}, {mobile} or {Slug} placeholders from @Path
 * arguments, and POST endpoints send multipart form parts. A placeholder in a constant must match
 * the @Path name of the method that uses it.
 */
package com.dorranor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface Url {

    /**
     * Read once, when the interface is first initialized, so setting the "store.url" system
     * property later has no effect. Retrofit requires a base URL that ends in "/"; without it
     * baseUrl throws and the relative paths below could not be appended.
     */
    String URL_BASE = System.getProperty("store.url", "https://www.vegstore.example/Webservices/");


    String BANNER = "getBanner";

    String PRODUCT_DETAIL = "GetProductDetails/{id}";


    String PARENTCAT = "getAllParentCategory";
    String REG = "UserRegistration";
    String REGOTP = "sendRegistrationOTP";
    String REMOVE_CART = "removeCart";

    String VERIFY = "verifyRegistrationOTP";

    String LOGIN = "userLogin";

    String GET_PROFILE = "getUserByUserId/{id}";

    String GET_SHIPPING ="getShipping";

    String MAP_ADDRESS = "getAllUserAddressByUserIdForMap/{id}";

    String GET_CHILD_CAT = "GetProductsByCatId/{id}";

    String ORDER_CREATE = "createOrder";

    String GET_ALL_ADDRESS = "getAllUserAddressByUserId/{id}";

    String GET_ORDER_USER_ID = "getOrderByUserId/{id}";


    String GET_ORDER_ID = "getOrderDetailsByOrderId/{id}";

    String GET_MAP_AREA = "getMapArea";

    String REVIEW = "submitFeedBack";

    String ADD_CART = "addCart";

    String GET_CART = "getCartList/{id}";
    String ADD_ADDRESS = "addNewUserAddress";

    String UPDATE_ADDRESS = "editUserAddress";

    String UPDATE_PROFILE = "updateProfile";

    String DEL_ADDRESS = "deleteUserAddress";

    /**
     * The mobile number travels as a path segment, so Retrofit URL-encodes it rather than sending
     * it as a form part.
     */
    String FORGOT_PASSWORD = "forgotPassword/{mobile}";

    String CHANGE_ORDER_STATUS = "changeOrderStatus";


    String RATING = "submitReviewAndRating";

    String RESET_PASSWORD = "changeUserPassword";


    String GET_PAGE = "getPagesBySlug/{Slug}";

    String RESENDOTP = "reSendRegistrationOTP";

    /**
     * Each call creates a new OkHttpClient and Retrofit instance. Connections, pools and
     * interceptors are therefore never shared between services obtained from separate calls.
     */
    static Veg getWebService() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect, read and write each allow ten minutes, so a stalled server keeps a call
        // pending, and any loading UI waiting on it, for that long before onFailure runs.
        httpClient.connectTimeout(10, TimeUnit.MINUTES);
        httpClient.readTimeout(10, TimeUnit.MINUTES);
        httpClient.writeTimeout(10, TimeUnit.MINUTES);

        // Request and response lines only, so passwords and the API header never reach the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added. This one rewrites the request first, so
        // the logging interceptor receives the request with both headers already attached.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Connection", "close")
                    .addHeader(AppConstant.HEADER_KEY, AppConstant.HEADER_KEY_VALUE);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }).addInterceptor(logging);

        // Retrofit's built-in converter handles ResponseBody return types before Gson is
        // consulted, so responses arrive unparsed. Gson still converts non-RequestBody @Part
        // values such as the int parts below.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl(URL_BASE)
                .client(httpClient.build())
                .build();
        // Retrofit validates each method's annotations lazily, when that method is first invoked
        // on the returned proxy.
        return retrofit.create(Veg.class);
    }

    /**
     * Endpoint declarations. Calls are created here but run only when the caller invokes enqueue
     * or execute.
     */
    interface Veg {


        @GET(BANNER)
        Call<ResponseBody> getBanner();

        @GET(PARENTCAT)
        Call<ResponseBody> getAllParentCategory();

        @Multipart
        @POST(REG)
        Call<ResponseBody> UserRegistration(
                @Part("Password") RequestBody password,
                @Part("FirstName") RequestBody firstName,
                @Part("LastName") RequestBody lastName,
                @Part("Email") RequestBody email,
                @Part("Phone") RequestBody phone);

        @Multipart
        @POST(REGOTP)
        Call<ResponseBody> sendRegistrationOTP(
                @Part("Phone") RequestBody phone);


        @Multipart
        @POST(VERIFY)
        Call<ResponseBody> verifyRegistrationOTP(
                @Part("Phone") RequestBody phone,
                @Part("OTP") RequestBody otp);

        @Multipart
        @POST(LOGIN)
        Call<ResponseBody> userLogin(
                @Part("Username") RequestBody mobile,
                @Part("Password") RequestBody password);

        /**
         * The whole order is sent in one "order" part, whose format is left entirely to the
         * caller's RequestBody.
         */
        @Multipart
        @POST(ORDER_CREATE)
        Call<ResponseBody> createOrder(
                @Part("order") RequestBody order);


        @GET(GET_PROFILE)
        Call<ResponseBody> getUserByUserId(
                @Path("id") String id);

        @GET(GET_SHIPPING)
        Call<ResponseBody> getShipping();

        /**
         * Unlike getUserByUserId, this endpoint takes the id as an int, so callers must parse a
         * stored string id first.
         */
        @GET(MAP_ADDRESS)
        Call<ResponseBody> getAllUserAddressByUserIdForMap(
                @Path("id") int id );

        @GET(PRODUCT_DETAIL)
        Call<ResponseBody> GetProductDetails(
                @Path("id") String id);


        @GET(GET_CHILD_CAT)
        Call<ResponseBody> GetProductsByCatId(
                @Path("id") String id);

        @GET(GET_ALL_ADDRESS)
        Call<ResponseBody> getAllUserAddressByUserId(
                @Path("id") String id);

        @GET(GET_ORDER_USER_ID)
        Call<ResponseBody> getOrderByUserId(
                @Path("id") String id);


        @GET(GET_ORDER_ID)
        Call<ResponseBody> getOrderDetailsByOrderId(
                @Path("id") int id);


        @GET(GET_MAP_AREA)
        Call<ResponseBody> getMapArea();

        @Multipart
        @POST(REVIEW)
        Call<ResponseBody> submitFeedBack(
                @Part("orderId") RequestBody orderId,
                @Part("userId") RequestBody userId,
                @Part("email") RequestBody email,
                @Part("phone") RequestBody phone,
                @Part("message") RequestBody message);

        /**
         * The int parts are converted through Gson, so a quantity of 2 is sent as the JSON text
         * "2" with a JSON content type. The two RequestBody parts keep the caller's media type.
         */
        @Multipart
        @POST(ADD_CART)
        Call<ResponseBody> addCart(
                @Part("userId") int userId,
                @Part("productId") RequestBody productId,
                @Part("variationId") RequestBody variationId,
                @Part("quantity") int quantity);

        @GET(GET_CART)
        Call<ResponseBody> getCartList(
                @Path("id") int id);

        @Multipart
        @POST(ADD_ADDRESS)
        Call<ResponseBody> addNewUserAddress(
                @Part("UserId") RequestBody userId,
                @Part("Type") RequestBody type,
                @Part("Title") RequestBody title,
                @Part("Address") RequestBody address,
                @Part("Lat") RequestBody lat,
                @Part("Lng") RequestBody lng );

        @Multipart
        @POST(UPDATE_ADDRESS)
        Call<ResponseBody> editUserAddress(
                @Part("Id") RequestBody id,
                @Part("UserId") RequestBody userId,
                @Part("Type") RequestBody type,
                @Part("Title") RequestBody title,
                @Part("Address") RequestBody address,
                @Part("Lat") RequestBody lat,
                @Part("Lng") RequestBody lng);


        @Multipart
        @POST(UPDATE_PROFILE)
        Call<ResponseBody> updateProfile(
                @Part("Id") int id,
                @Part("FirstName") RequestBody firstName,
                @Part("LastName") RequestBody lastName,
                @Part("Phone") RequestBody phone);


        /**
         * Both ids are int parts, so they go through Gson and no RequestBody is needed from the
         * caller.
         */
        @Multipart
        @POST(DEL_ADDRESS)
        Call<ResponseBody> deleteUserAddress(
                @Part("Id") int id,
                @Part("UserId") int userId);

        @GET(FORGOT_PASSWORD)
        Call<ResponseBody> forgotPassword(
                @Path("mobile") String mobile);

        @Multipart
        @POST(CHANGE_ORDER_STATUS)
        Call<ResponseBody> changeOrderStatus(
                @Part("status") int status,
                @Part("orderId") int orderId);

        @Multipart
        @POST(REMOVE_CART)
        Call<ResponseBody> removeCart(
                @Part("userId") int userId,
                @Part("productId") RequestBody productId,
                @Part("variationId") RequestBody variationId);

        @Multipart
        @POST(RATING)
        Call<ResponseBody> submitReviewAndRating(
                @Part("userId") RequestBody userId,
                @Part("proId") RequestBody proId,
                @Part("rating") RequestBody rating);


        /**
         * Sends the current password as "oldPassword" and the new one as "Password" in the same
         * request.
         */
        @Multipart
        @POST(RESET_PASSWORD)
        Call<ResponseBody> changeUserPassword(
                @Part("Id") int id,
                @Part("oldPassword") RequestBody oldPassword,
                @Part("Password") RequestBody password);

        @GET(GET_PAGE)
        Call<ResponseBody> getPage(
                @Path("Slug") String slug);

        @Multipart
        @POST(RESENDOTP)
        Call<ResponseBody> reSendRegistrationOTP(
                @Part("Phone") RequestBody phone);

    }
}
