/*
 * Names the screens FragmentFactory.getBaseFragment can build, one constant per fragment class.
 */
package gr.norveto.baggagement.factories;

public enum FragmentTypes {
    SuitcaseFragment,
    RoutesFragment,
    HelpFragment,
    ScannerFragment,
    LoginFragment,
    OrderDetailsFragment,
    CompletedOrderFragment,
    CompletedShipmentFragment,
    OrdersFragment
}
