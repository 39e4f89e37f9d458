/*
 * Tests scanning by feeding generated QR codes into the scanner's camera preview. A bag code opens
 * its order. Pickup and delivery scans count down an order's bags and send the chosen status to
 * the fake server, and a route's scan leads to its loaded and delivered statuses. Answers that
 * arrive after the driver has left a screen must be dropped without errors.
 */
package gr.norveto.baggagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gr.norveto.baggagement.activities.MainActivity;
import gr.norveto.baggagement.fragments.CompletedOrderFragment;
import gr.norveto.baggagement.fragments.CompletedShipmentFragment;
import gr.norveto.baggagement.fragments.OrderDetailsFragment;
import gr.norveto.baggagement.fragments.OrdersFragment;
import gr.norveto.baggagement.fragments.RoutesFragment;
import gr.norveto.baggagement.fragments.ScannerFragment;
import gr.norveto.baggagement.fragments.SuitcaseFragment;
import gr.norveto.baggagement.utilities.GlobalSettings;
import io.reactivex.plugins.RxJavaPlugins;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanTest extends ServerTest {

    /** Taps the view and waits for the fragment that it opens. */
    static View tapAndWait(MainActivity main, View view, Class<? extends Fragment> type) throws InterruptedException {
        view.performClick();
        // Both the fragment type and its view must be ready, because fragment transactions and
        // network answers take effect later.
        waitUntil(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return shown(main).getView();
    }

    /** Shows the QR code of the text to the scanner's camera as an NV21 preview frame, then waits out its pause. */
    static void scan(MainActivity main, String text) throws Exception {
        show(main, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    static void show(MainActivity main, String text) throws Exception {
        ViewGroup frame = shown(main).getView().findViewById(R.id.contentFrame);
        // The scanner view keeps its Camera in a private field, read here by reflection from the
        // first child of contentFrame.
        Field field = ZBarScannerView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(frame.getChildAt(0));
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size luma plane followed by interleaved chroma at half that size, so 3/2
        // bytes per pixel. For example, a 640x480 preview needs 307200 luma bytes and 460800 bytes
        // in all.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, which gives a grey-scale frame. The loop then writes only the
        // luma plane: 0 for dark modules and 255 for light ones.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) nv21[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    static String alert() {
        // These alerts use a custom toast view, so their text is read from its textViewToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewToast)).getText().toString();
    }

    @Test
    public void aBagsCodeOpensItsOrderAndOtherCodesAreRefused() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        tapAndWait(main, main.findViewById(R.id.buttonSuitcase), ScannerFragment.class);

        scan(main, "not a bag");
        // Text that is not a bag code is refused, and the scanner stays open for the next scan.
        assertEquals("Λάθος QR code", ShadowToast.getTextOfLatestToast());
        scan(main, "{\"bag_id\":\"B1002-2\"}");

        waitUntil(() -> shown(main) instanceof OrderDetailsFragment && shown(main).getView() != null);
        assertEquals("Giorgos Alexiou", MainScreenTest.text(shown(main).getView(), R.id.textViewCustomerName));
    }

    @Test
    public void pickupScanCountsDownTheBagsAndYesSendsTheStatus() throws Exception {
        // The stored coordinates are what the status update later sends as status_lat and
        // status_lon.
        GlobalSettings.setLatitude("37.9838");
        GlobalSettings.setLongitude("23.7275");
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        View details = MainScreenTest.firstOrderDetails(main);
        tapAndWait(main, details.findViewById(R.id.layoutPickup), ScannerFragment.class);

        scan(main, "{\"bag_id\":\"B1001-2\"}");
        // Order 1001 has three bags. Each new bag of it lowers the count, a bag of order 1002 is
        // refused without changing the count, and the third bag opens the completed screen.
        assertEquals("OK, 2 left", alert());
        scan(main, "{\"bag_id\":\"B1002-1\"}");
        assertEquals("Incorrect baggage", alert());
        scan(main, "{\"bag_id\":\"B1001-1\"}");
        assertEquals("OK, 1 left", alert());
        scan(main, "{\"bag_id\":\"B1001-3\"}");
        View completed = shown(main).getView();
        assertEquals(CompletedOrderFragment.class, shown(main).getClass());
        assertEquals("Hotel Grande Bretagne", MainScreenTest.text(completed, R.id.textViewTo));
        MainScreenTest.assertTaps(main, completed.findViewById(R.id.layoutCall), "tel:+302101234567");
        MainScreenTest.assertTaps(main, completed.findViewById(R.id.layoutMapTo), "geo:37.9758,23.7348");

        tapAndWait(main, completed.findViewById(R.id.layoutYes), OrdersFragment.class);
        // Yes after the pickup scans records status 30 together with the stored coordinates.
        assertEquals("30", server.order("1001").get("order_status").getAsString());
        assertEquals("37.9838", server.order("1001").get("status_lat").getAsString());
        assertEquals("23.7275", server.order("1001").get("status_lon").getAsString());
    }

    @Test
    public void afterADeliveryScanNoAsksBeforeReturningToTheStart() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        View details = MainScreenTest.firstOrderDetails(main);
        tapAndWait(main, details.findViewById(R.id.layoutDelivery), ScannerFragment.class);
        for (String bag : new String[]{"B1001-1", "B1001-2", "B1001-3"}) scan(main, "{\"bag_id\":\"" + bag + "\"}");
        assertEquals(CompletedOrderFragment.class, shown(main).getClass());

        Dialog dialog = MainScreenTest.tap(shown(main).getView().findViewById(R.id.layoutNo));
        assertEquals(main.getString(R.string.return_to_start_screen),
                MainScreenTest.text(dialog.findViewById(android.R.id.content), R.id.textViewDialogMessage));
        tapAndWait(main, dialog.findViewById(R.id.layoutOk), SuitcaseFragment.class);
        // Confirming the dialog returns to the start screen and records status 10 for the order.
        assertEquals("10", server.order("1001").get("order_status").getAsString());
    }

    /**
     * Works like Runnable but may throw checked exceptions, such as those of show.
     */
    interface Tap {
        void run() throws Exception;
    }

    /**
     * Taps, and leaves the screen with Back while the server holds the request that the tap started;
     * its answer must then neither crash the app (an error in an answer reaches RxJava's handler) nor
     * change the screen.
     */
    void leaveWhileAnswering(MainActivity main, Tap tap) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors that no subscriber can take to this handler. Collecting them lets
        // the test fail on them instead of losing them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The tap and the Back press run while this thread holds the server's monitor.
            synchronized (server) {
                tap.run();
                main.onBackPressed();
                // Completes the back-stack pop before the monitor is released, so the answer never
                // finds the old screen still shown.
                main.getSupportFragmentManager().executePendingTransactions();
            }
            // Half a second of real time lets the answer arrive, and the idle then runs the
            // callbacks it posted to the main thread.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The finally block restores RxJava's default handler even when a step fails, so later
            // tests are not affected.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(SuitcaseFragment.class, shown(main).getClass());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anAnswerToAScreenThatWasLeftIsDropped() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        tapAndWait(main, main.findViewById(R.id.buttonSuitcase), ScannerFragment.class);
        leaveWhileAnswering(main, () -> {
            // Unlike scan, there is no 2000 ms wait: a plain idle passes on the frame's result,
            // and the request this starts is the one left waiting.
            show(main, "{\"bag_id\":\"B1002-2\"}");
            shadowOf(Looper.getMainLooper()).idle();
        });

        View shipment = scanFirstRoute(main);
        // The same check is then repeated for marking a shipment loaded and for confirming a
        // delivered order.
        leaveWhileAnswering(main, () -> shipment.findViewById(R.id.layoutLoaded).performClick());

        tapAndWait(main, MainScreenTest.firstOrderDetails(main).findViewById(R.id.layoutDelivery), ScannerFragment.class);
        for (String bag : new String[]{"B1001-1", "B1001-2", "B1001-3"}) scan(main, "{\"bag_id\":\"" + bag + "\"}");
        View completed = shown(main).getView();
        leaveWhileAnswering(main, () -> completed.findViewById(R.id.layoutYes).performClick());
    }

    /** Opens the first route's scanner and scans its two bags. */
    static View scanFirstRoute(MainActivity main) throws Exception {
        RecyclerView list = open(main, R.id.navigation_routes, RoutesFragment.class).getView().findViewById(R.id.recyclerViewRoutes);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        tapAndWait(main, list.findViewHolderForAdapterPosition(0).itemView, ScannerFragment.class);
        // Route 501 has two bags: the first scan leaves 1, and the second opens the completed
        // shipment screen.
        scan(main, "{\"bag_id\":\"S501-2\"}");
        assertEquals("OK, 1 left", alert());
        scan(main, "{\"bag_id\":\"S501-1\"}");
        assertEquals(CompletedShipmentFragment.class, shown(main).getClass());
        return shown(main).getView();
    }

    @Test
    public void aScannedShipmentIsLoadedThenDelivered() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        View completed = scanFirstRoute(main);
        assertEquals("Route 501", MainScreenTest.text(completed, R.id.textViewRouteNumber));

        tapAndWait(main, completed.findViewById(R.id.layoutLoaded), RoutesFragment.class);
        // Loaded records shipment status 40 and delivered records 50. The route is scanned again
        // before the second step.
        assertEquals("40", server.shipment("501").get("status").getAsString());

        tapAndWait(main, scanFirstRoute(main).findViewById(R.id.layoutDelivered), RoutesFragment.class);
        assertEquals("50", server.shipment("501").get("status").getAsString());
    }
}
