/*
 * Gson-filled, read-only reply holding one order's details, returned by both getOrderDetails,
 * which looks the order up by bag id, and getOrderDetailsUsingOrderId. It carries customer contact
 * data, the arrival and delivery points and times, the order status, bag identifiers, cost
 * figures, and a message with a numeric status. There are no setters, so values come only from
 * deserialization.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailsResponsePojo implements Serializable
{

    @SerializedName("order_id")
    private String orderId;

    private String name;

    private String surname;

    private String phone;

    /**
     * Kept as a string, so a count of pieces is not parsed or checked here.
     */
    private  String pieces;

    @SerializedName("arrival_point")
    private LocationPointPojo arrivalPoint;

    @SerializedName("arrival_time")
    private String arrivalTime;

    @SerializedName("order_status")
    private String orderStatus;

    /**
     * Bag identifiers as strings; null when the reply has no baggages key.
     */
    private ArrayList<String> baggages;

    @SerializedName("delivery_point")
    private LocationPointPojo deliveryPoint;

    @SerializedName("delivery_time")
    private String deliveryTime;

    /**
     * Primitive double, so a missing key leaves 0.0 rather than null, and a zero cost cannot be
     * told apart from an absent one.
     */
    @SerializedName("final_cost")
    private double finalCost;

    private double difference;

    private String message;

    /**
     * Numeric result code of the call; 0 if the key is absent.
     */
    private int status;

    public LocationPointPojo getArrivalPoint()
    {
        return arrivalPoint;
    }

    public String getArrivalTime()
    {
        return arrivalTime;
    }

    public ArrayList<String> getBaggages()
    {
        return baggages;
    }

    public LocationPointPojo getDeliveryPoint()
    {
        return deliveryPoint;
    }

    public String getDeliveryTime()
    {
        return deliveryTime;
    }

    public double getDifference()
    {
        return difference;
    }

    public double getFinalCost()
    {
        return finalCost;
    }

    public String getMessage()
    {
        return message;
    }

    public String getName()
    {
        return name;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getPieces()
    {
        return pieces;
    }

    public int getStatus()
    {
        return status;
    }

    public String getSurname()
    {
        return surname;
    }

}
