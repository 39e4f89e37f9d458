package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to login.php. Status 0 is a success and carries the auth key; any other status
 * carries the server's message.
 */
public class LoginResponsePojo {

    private int status;

    @SerializedName("auth_key")
    private String authKey;

    private String message;

    public String getAuthKey() {
        return authKey;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
