/*
 * Minimal reply holding only a numeric status, returned by every update call.
 */
package gr.norveto.baggagement.pojos;

import java.io.Serializable;

public class StatusPojo implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
