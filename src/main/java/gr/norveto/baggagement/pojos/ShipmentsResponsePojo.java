/*
 * Reply to getShipments: a list of shipment entries with a numeric status, both filled by Gson and
 * exposed read-only.
 */
package gr.norveto.baggagement.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class ShipmentsResponsePojo implements Serializable
{

    private ArrayList<ShipmentPojo> shipments;

    private int status;

    public ArrayList<ShipmentPojo> getShipments() {
        return shipments;
    }

    public int getStatus() {
        return status;
    }
}
