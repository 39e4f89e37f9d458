/*
 * Mutable login data: the user's email and password plus details of the device, each filled
 * through a setter and read through a getter. Gson maps the camelCase device fields to snake_case
 * keys. The login call in BaggagementApi sends the same names as separate multipart parts, so each
 * value is wrapped on its own rather than sent as this object.
 */
package gr.norveto.baggagement.pojos;

import com.google.gson.annotations.SerializedName;

public class LoginPojo {

    /**
     * email and password carry no annotation, so their JSON keys are the field names themselves.
     */
    private String email;

    private String password;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_os")
    private String deviceOs;

    @SerializedName("os_version")
    private String osVersion;

    /**
     * No annotation here, so this key stays camelCase as pushNotificationID, unlike the device
     * fields above.
     */
    private String pushNotificationID;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getEmail() {
        return email;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPassword() {
        return password;
    }

    public String getPushNotificationID() {
        return pushNotificationID;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPushNotificationID(String pushNotificationID) {
        this.pushNotificationID = pushNotificationID;
    }
}
