/*
 * Holds the name of the app's cloud-to-device messaging permission.
 */
package gr.norveto.baggagement;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "gr.norveto.baggagement.permission.C2D_MESSAGE";
    }
}
