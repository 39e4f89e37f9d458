/*
 * Reply to getOrders: a list of order summaries and a numeric status; the list stays null if the
 * key is missing.
 */
package gr.norveto.baggagement.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdersResponsePojo implements Serializable
{

    private ArrayList<OrderPojo> orders;

    private int status;

    public ArrayList<OrderPojo> getOrders() {
        return orders;
    }

    public int getStatus() {
        return status;
    }
}
