/*
 * One shipment entry from the getShipments reply. It holds the shipment id, the departure and
 * arrival times, the arrival and delivery points and the driver, all as plain strings. It also
 * keeps two separate bag fields: sh_baggages, a list of bag identifiers, and baggages, an int read
 * from its own key.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShipmentPojo implements Serializable
{

    @SerializedName("shipm_id")
    private String shipmentId;

    @SerializedName("departure_time")
    private String departureTime;

    @SerializedName("arrival_time")
    private String arrivalTime;

    /**
     * Unlike OrderDetailsResponsePojo, the points here are plain strings, not LocationPointPojo
     * objects.
     */
    @SerializedName("arrival_point")
    private String arrivalPoint;

    @SerializedName("delivery_point")
    private String deliveryPoint;

    @SerializedName("sh_baggages")
    private ArrayList<String> shipmentBaggages;

    /**
     * Read from the baggages key on its own; nothing here ties this number to the size of
     * shipmentBaggages.
     */
    private int baggages;

    private String driver;

    public String getShipmentId()
    {
        return shipmentId;
    }

    public String getArrivalPoint()
    {
        return arrivalPoint;
    }

    public int getBaggages()
    {
        return baggages;
    }

    public String getArrivalTime()
    {
        return arrivalTime;
    }

    public String getDeliveryPoint()
    {
        return deliveryPoint;
    }

    public String getDepartureTime()
    {
        return departureTime;
    }

    public String getDriver()
    {
        return driver;
    }

    public ArrayList<String> getShipmentBaggages() {
        return shipmentBaggages;
    }
}
