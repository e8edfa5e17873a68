package com.calnetia.printer;

import static com.calnetia.testsupport.StartDay.started;
import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.calnetia.R;
import com.calnetia.btprinter.PrinterSocket;
import com.calnetia.model.LoginModel;
import com.calnetia.printer.Thermal.PrinterThermalActivity;
import com.calnetia.printer.woo.PtinterActivity;
import com.calnetia.printer.woo.SettingPtinterActivity;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.sewoo.port.android.BluetoothPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** A job's receipt, printed on the paired printer chosen in the printer setting. */
@RunWith(RobolectricTestRunner.class)
public class PrintReceiptTest {

    /**
     * The address of the only bonded device; choosePrinter asserts that the setting saves exactly
     * this value.
     */
    private static final String PRINTER = "00:11:22:AA:BB:CC";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;

    /**
     * Runs before each test and leaves the adapter enabled with exactly one bonded device, so the
     * setting's device list has a single row at position 0.
     */
    @Before
    public void startDayWithAPairedPrinter() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        StartDay.start();
        // Reading bonded devices and device names requires BLUETOOTH_CONNECT on Android 12 and
        // later, so the grant comes before any adapter call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sewooPrintsTheJobsReceipt() throws Exception {
        choosePrinter(0);
        // The port comes from getInstance and keeps what it has received, so this length marks
        // where this print's bytes begin.
        int before = BluetoothPort.getInstance().getReceived().length;
        PtinterActivity print = Robolectric.buildActivity(PtinterActivity.class,
                new Intent(context, PtinterActivity.class).putExtra("jobid", "JB0004")).setup().get();
        // Print is pressed only after the latest toast shows the connected message, that is, once
        // the screen's port connection is up.
        waitFor(() -> context.getString(R.string.bt_conn_msg).equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        print.findViewById(R.id.ButtonPrint).performClick();

        byte[] all = BluetoothPort.getInstance().getReceived();
        // Only the slice after the mark is decoded, so output from earlier prints cannot satisfy
        // the checks.
        String sent = new String(Arrays.copyOfRange(all, before, all.length), StandardCharsets.UTF_8);
        // The whole printed text is passed as the failure message, so a failing run shows what was
        // actually sent.
        assertTrue(sent, sent.contains(" Job No: JB0004\r\n"));
        assertTrue(sent, sent.endsWith("PRINT\r\n"));
    }

    @Test
    public void thermalPrintsTheJobsReceipt() throws Exception {
        choosePrinter(1);
        // The same mark as in the Sewoo test, here taken on the thermal socket's received bytes.
        int before = PrinterSocket.received().length;
        PrinterThermalActivity print = Robolectric.buildActivity(PrinterThermalActivity.class,
                new Intent(context, PrinterThermalActivity.class).putExtra("jobid", "JB0004")).setup().get();
        print.findViewById(R.id.ButtonPrint).performClick();

        // The thermal bytes arrive after the click returns, so the test polls until the socket
        // holds more than the mark.
        String sent = waitFor(() -> {
            byte[] all = PrinterSocket.received();
            return all.length > before ? new String(Arrays.copyOfRange(all, before, all.length), StandardCharsets.UTF_8) : null;
        });
        assertTrue(sent, sent.startsWith("\u001b@"));
        assertTrue(sent, sent.contains("{BJB0004\nJob No: JB0004\n"));
    }

    /** The printer setting: the model, then the paired printer. */
    private void choosePrinter(int model) throws InterruptedException {
        // The row clicked on the model list is 0 for the Sewoo test and 1 for the thermal test.
        ChoosePtinterActivity choose = Robolectric.buildActivity(ChoosePtinterActivity.class).setup().get();
        shadowOf((ListView) choose.findViewById(R.id.list_printer)).performItemClick(model);
        // The setting screen is built from the intent that the chooser started, so whatever the
        // chooser put on it reaches the setting.
        SettingPtinterActivity setting = Robolectric.buildActivity(SettingPtinterActivity.class,
                started(choose, SettingPtinterActivity.class)).setup().get();
        // Row 0 is the single bonded device set up before each test.
        shadowOf((ListView) setting.findViewById(R.id.list_printer)).performItemClick(0);
        // Picking a device must both finish the screen and store the device's address in the login
        // model.
        assertTrue(setting.isFinishing());
        assertEquals(PRINTER, new LoginModel(context).getMacAddressPinter());
    }
}
