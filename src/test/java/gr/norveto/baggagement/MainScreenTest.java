/*
 * Drives the main screen after a real login to the fake server: the logout choices, the back-press
 * exit window, the orders list and its empty state, the order details with their actions and
 * payment, the routes list and the help page. The static helpers here are reused by the location
 * and scan tests, so changing them affects those tests too.
 */
package gr.norveto.baggagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gr.norveto.baggagement.activities.LoginActivity;
import gr.norveto.baggagement.activities.MainActivity;
import gr.norveto.baggagement.fragments.HelpFragment;
import gr.norveto.baggagement.fragments.OrderDetailsFragment;
import gr.norveto.baggagement.fragments.OrdersFragment;
import gr.norveto.baggagement.fragments.RoutesFragment;
import gr.norveto.baggagement.services.LocationService;
import gr.norveto.baggagement.utilities.GlobalSettings;

public class MainScreenTest extends ServerTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * with that id is found under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Dialog tap(View view) {
        view.performClick();
        // Returns the latest dialog shown anywhere, so the click must open one; otherwise an older
        // dialog comes back.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutDialogCancelsOrExitsStoppingTheLocationService() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        // Logging in starts the location service, and the exit choice must stop that same service.
        assertEquals(LocationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        Dialog dialog = tap(main.findViewById(R.id.layoutLogout));
        dialog.findViewById(R.id.layoutCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog and keeps the screen open.
        assertFalse(main.isFinishing());

        dialog = tap(main.findViewById(R.id.layoutLogout));
        dialog.findViewById(R.id.layoutExit).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LocationService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        // A plain exit keeps the stored email, unlike logout and exit.
        assertEquals(NIKOS, GlobalSettings.getEmail());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        // Advancing the clock by 3 s lets the first press's window lapse, so the next press only
        // repeats the toast. The press right after it falls within the window and finishes the
        // screen, which means a gap of a full 3 s is already too long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAndExitClearsTheCredentialsAndOpensLogin() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        String key = GlobalSettings.getAuthKey();

        tap(main.findViewById(R.id.layoutLogout)).findViewById(R.id.layoutLogoutAndExit).performClick();

        assertStarted(LoginActivity.class, nextActivity(main));
        // The server no longer knows the old key, and all three stored credentials are reset to
        // empty strings.
        assertNull(server.driverOf(key));
        assertEquals("", GlobalSettings.getEmail());
        assertEquals("", GlobalSettings.getPassword());
        assertEquals("", GlobalSettings.getAuthKey());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ordersListTheDriversOrdersOrTheEmptyView() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        View orders = open(main, R.id.navigation_orders, OrdersFragment.class).getView();
        RecyclerView list = orders.findViewById(R.id.recyclerViewOrders);
        // The list fills asynchronously, and a row exists only after layout. So the test waits for
        // both the 2 orders and a bound row at position 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1002", text(row, R.id.textViewOrderId));
        assertEquals("Giorgos Alexiou", text(row, R.id.textViewCustomerName));
        assertEquals(View.GONE, orders.findViewById(R.id.recyclerViewNoOrders).getVisibility());

        // A second login, as a driver with no orders, checks the empty state.
        MainActivity maria = mainScreen(MARIA, MARIA_PASSWORD);
        View empty = open(maria, R.id.navigation_orders, OrdersFragment.class).getView();
        // Once the progress bar is hidden the request has finished, and only then is the choice
        // between the list and the empty view final.
        waitUntil(() -> maria.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.recyclerViewNoOrders).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerViewOrders).getVisibility());
    }

    /** Opens the orders list and taps the first order. */
    static View firstOrderDetails(MainActivity main) throws InterruptedException {
        RecyclerView list = open(main, R.id.navigation_orders, OrdersFragment.class).getView().findViewById(R.id.recyclerViewOrders);
        // Row 0 and, after the click, the details view both appear asynchronously, so the code
        // waits for each in turn.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> shown(main) instanceof OrderDetailsFragment && shown(main).getView() != null);
        return shown(main).getView();
    }

    @Test
    public void tappingAnOrderShowsItsDetailsCallAndMaps() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        View details = firstOrderDetails(main);

        assertEquals("Eleni Konstantinou", text(details, R.id.textViewCustomerName));
        assertEquals("Athens Airport", text(details, R.id.textViewFrom));
        assertEquals("2026-12-18 09:30:00", text(details, R.id.textViewFromTime));
        assertEquals("Hotel Grande Bretagne", text(details, R.id.textViewTo));
        // Only the start of the text is fixed; it continues with a part in parentheses after the
        // time.
        assertTrue(text(details, R.id.textViewToTime).startsWith("2026-12-18 11:00:00 ("));
        assertEquals("B1001-1\nB1001-2\nB1001-3", text(details, R.id.textViewSuitcases));
        // The first order still has 12.50 to pay, so the cost bar is shown and the no-cost bar is
        // hidden.
        assertEquals("Remaining cost: 12.50 €", text(details, R.id.textViewRemainingCost));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layoutBottomCost).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.layoutBottomNoCost).getVisibility());

        assertTaps(main, details.findViewById(R.id.layoutCall), "tel:+302101234567");
        assertTaps(main, details.findViewById(R.id.layoutMapFrom), "geo:37.9364,23.9445");
        assertTaps(main, details.findViewById(R.id.layoutMapTo), "geo:37.9758,23.7348");
    }

    /** The tap opens another app on the address. */
    static void assertTaps(MainActivity main, View view, String address) {
        view.performClick();
        // Only the data URI of the started intent is checked, for example tel: for the call or
        // geo: with lat,lon for a map.
        assertEquals(address, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void confirmedPaymentReloadsTheDetailsWithNoCost() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        View details = firstOrderDetails(main);

        Dialog dialog = tap(details.findViewById(R.id.layoutPayment));
        assertEquals("Confirm the payment of 12.50 €?", text(dialog.findViewById(android.R.id.content), R.id.textViewDialogMessage));
        dialog.findViewById(R.id.layoutOk).performClick();

        // The reload replaces the fragment's view, so a view other than the old one marks the
        // reload as done. The server's difference for order 1001 then reads 0.
        waitUntil(() -> shown(main).getView() != null && shown(main).getView() != details);
        View reloaded = shown(main).getView();
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.layoutBottomNoCost).getVisibility());
        assertEquals(View.GONE, reloaded.findViewById(R.id.layoutBottomCost).getVisibility());
        assertEquals(0.0, server.order("1001").get("difference").getAsDouble(), 0.0);
    }

    @Test
    public void routesListTheDriversShipments() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        RecyclerView list = open(main, R.id.navigation_routes, RoutesFragment.class).getView().findViewById(R.id.recyclerViewRoutes);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Nikos has exactly one route, 501, carrying 2 bags.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Route 501", text(row, R.id.textViewRouteNumber));
        assertEquals("Piraeus Port", text(row, R.id.textViewDeliveryTo));
        assertEquals("2", text(row, R.id.textViewBaggagesNumber));
        assertTrue(text(row, R.id.textViewDepartureTime).startsWith("Departure: 2026-12-18 15:00:00 ("));
    }

    @Test
    public void helpLoadsTheHelpPage() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        WebView web = open(main, R.id.navigation_help, HelpFragment.class).getView().findViewById(R.id.webviewHelp);

        // Only the last URL handed to the WebView is checked, not what it displays.
        assertEquals("https://www.app-help.example/a/api/v1/help.php", shadowOf(web).getLastLoadedUrl());
    }
}
