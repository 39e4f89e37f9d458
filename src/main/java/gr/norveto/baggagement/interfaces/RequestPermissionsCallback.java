/*
 * Callback reporting whether a permission request ended in success or in failure.
 */
package gr.norveto.baggagement.interfaces;

public interface RequestPermissionsCallback {

    void onSuccess();
    void onFailure();
}
