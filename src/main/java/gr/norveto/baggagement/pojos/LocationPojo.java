/*
 * Serializable holder for a latitude, longitude and speed, all as strings; Gson maps the
 * coordinates to the lat and lon keys.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationPojo implements Serializable
{

    @SerializedName("lat")
    private String latitude;

    @SerializedName("lon")
    private String longitude;

    private String speed;

}
