/*
 * Holds one bag identifier, which Gson reads from the bag_id key.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

public class ScanPojo {

    @SerializedName("bag_id")
    private String bagId;

    public String getBagId() {
        return bagId;
    }
}
