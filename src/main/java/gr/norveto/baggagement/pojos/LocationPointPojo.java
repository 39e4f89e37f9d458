package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A named point of an order, with the same coordinate keys as LocationPojo.
 */
public class LocationPointPojo implements Serializable
{

    private String name;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("lon")
    private String longitude;

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getName()
    {
        return name;
    }
}
