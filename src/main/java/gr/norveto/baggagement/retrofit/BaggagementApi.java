/*
 * Retrofit interface for the server calls; each one is a multipart POST to a PHP endpoint whose
 * reply Gson parses into a pojo, delivered as an RxJava Single. Every field travels as a separate
 * RequestBody part, so callers must wrap each string themselves. All calls but login pass auth_key
 * explicitly as a part. TokenInterceptor in this package can also rewrite request bodies to add an
 * auth_key.
 */
package gr.norveto.baggagement.retrofit;

import gr.norveto.baggagement.pojos.LoginResponsePojo;
import gr.norveto.baggagement.pojos.OrderDetailsResponsePojo;
import gr.norveto.baggagement.pojos.OrdersResponsePojo;
import gr.norveto.baggagement.pojos.ShipmentsResponsePojo;
import gr.norveto.baggagement.pojos.StatusPojo;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BaggagementApi {

    /**
     * Part names match the snake_case keys of LoginPojo; pushNotificationID is sent under that
     * exact name.
     */
    @Multipart
    @POST("login.php")
    Single<LoginResponsePojo> login(@Part("email") RequestBody email, @Part("password") RequestBody password,
                                    @Part("device_id") RequestBody device_id, @Part("device_model") RequestBody device_model,
                                    @Part("device_os") RequestBody device_os, @Part("os_version") RequestBody os_version,
                                    @Part("pushNotificationID") RequestBody pushNotificationID);

    @Multipart
    @POST("logout.php")
    Single<StatusPojo> logout(@Part("auth_key") RequestBody auth_key);

    @Multipart
    @POST("getOrders.php")
    Single<OrdersResponsePojo> getOrders(@Part("auth_key") RequestBody auth_key);

    /**
     * Shares its endpoint with getOrderDetailsUsingOrderId; this call names the order by a bid
     * part instead of order_id.
     */
    @Multipart
    @POST("getOrderDetails.php")
    Single<OrderDetailsResponsePojo> getOrderDetails(@Part("bid") RequestBody bid, @Part("auth_key") RequestBody auth_key);

    @Multipart
    @POST("getOrderDetails.php")
    Single<OrderDetailsResponsePojo> getOrderDetailsUsingOrderId(@Part("order_id") RequestBody order_id, @Part("auth_key") RequestBody auth_key);

    /**
     * lat, lon and speed are the same keys LocationPojo uses.
     */
    @Multipart
    @POST("setLocation.php")
    Single<StatusPojo> setLocation(@Part("auth_key") RequestBody auth_key, @Part("lat") RequestBody lat,
                                   @Part("lon") RequestBody lon, @Part("speed") RequestBody speed);

    /**
     * Parts mirror the fields of OrderStatusPojo, plus auth_key.
     */
    @Multipart
    @POST("setOrderStatus.php")
    Single<StatusPojo> setOrderStatus(@Part("order_id") RequestBody order_id, @Part("auth_key") RequestBody auth_key,
                                      @Part("status") RequestBody status, @Part("lat") RequestBody lat,
                                      @Part("lon") RequestBody lon);

    @Multipart
    @POST("setPayment.php")
    Single<StatusPojo> setPayment(@Part("order_id") RequestBody order_id, @Part("auth_key") RequestBody auth_key);

    @Multipart
    @POST("getShipments.php")
    Single<ShipmentsResponsePojo> getShipments(@Part("auth_key") RequestBody auth_key);

    /**
     * auth_key comes first here, unlike in the order calls; Retrofit names each part by its
     * annotation, so argument order matters only to callers.
     */
    @Multipart
    @POST("setShipmentStatus.php")
    Single<StatusPojo> setShipmentStatus(@Part("auth_key") RequestBody auth_key, @Part("shipm_id") RequestBody shipmentId,
                                         @Part("status") RequestBody status, @Part("lat") RequestBody lat, @Part("lon") RequestBody lon);
}
