/*
 * Serializable order status update: a numeric order id and status with coordinates under the lat
 * and lon keys; it declares no accessors.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStatusPojo implements Serializable
{

    @SerializedName("order_id")
    private int orderId;

    private int status;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("lon")
    private String longitude;

}
