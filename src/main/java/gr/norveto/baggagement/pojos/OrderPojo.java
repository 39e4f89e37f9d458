/*
 * Summary entry for one order in the getOrders reply list, holding the order id and the client's
 * full name, both read from snake_case keys.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPojo implements Serializable
{

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("client_fullname")
    private String clientFullname;

    public String getClientFullname() {
        return clientFullname;
    }

    public String getOrderId() {
        return orderId;
    }
}
