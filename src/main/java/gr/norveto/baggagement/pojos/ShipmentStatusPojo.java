/*
 * Serializable shipment status update: a numeric shipm_id and status with lat and lon strings,
 * laid out like OrderStatusPojo; it has no accessors.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShipmentStatusPojo implements Serializable
{

    @SerializedName("shipm_id")
    private int shipmentId;

    private int status;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("lon")
    private String longitude;
}
