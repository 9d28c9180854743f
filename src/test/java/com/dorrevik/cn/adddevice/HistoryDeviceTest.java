/*
 * Checks the list of devices the account once had, reached from Home through the scanner's
 * "History" toolbar entry. Each test binds a device on the server, unbinds it through the route
 * for its kind, then opens the list. An M126 row's bind button leads to naming the device, with
 * its serial number carried in an EquipmentBean. An M105 row opens a detail page that copies the
 * number and saves its QR code as a PNG in DCIM/Camera. That page also binds again at once,
 * finishing both screens.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HistoryDeviceBean;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.view.activity.CustomScanActivity;
import com.dorrevik.cn.view.activity.HistoryDeviceActivity;
import com.dorrevik.cn.view.activity.HistoryDeviceDetailActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.NewEquipmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Devices the account once had are listed from the scanner and can be bound again. */
public class HistoryDeviceTest extends HomeSteps {

    /** Home → add → scanner → "History". */
    static HistoryDeviceActivity history() throws Exception {
        // openScanner returns an array whose second element is the Intent that starts the scanner.
        Object[] s = ScanTest.openScanner(start(MainAllActivity.class, null));
        CustomScanActivity camera = follow((Intent) s[1]);
        // The History entry is found by its text inside the scanner's toolbar.
        tap(text(camera.findViewById(R.id.toolbar), camera.getString(R.string.history_device_right)));
        Intent next = nextStarted(camera);
        assertEquals(HistoryDeviceActivity.class.getName(), className(next));
        return follow(next);
    }

    /**
     * Waits until the adapter holds exactly count rows, then returns the list.
     */
    static RecyclerView rows(HistoryDeviceActivity screen, int count) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.record_rv);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void aDeviceOnceBoundIsListedAndBindingItLeadsToNamingIt() throws Exception {
        String[] me = loggedIn("13800000091", "abc123");
        grantAll();
        int id = bound(me, "SN12600091", "M126", null);
        // An M126 is unbound with the Home/Device route and device_id; the M105 test below needs
        // the Kang route and kang_device_id instead.
        post(me, "Home/Device/relieve_device", "device_id", String.valueOf(id));
        final HistoryDeviceActivity screen = history();
        RecyclerView list = rows(screen, 1);
        View row = row(list, 0);
        assertTrue(shows(row, "DN:SN12600091"));
        tap(row.findViewById(R.id.tv_bind));
        final Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local.
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(NewEquipmentActivity.class.getName(), className(next[0]));
        assertEquals("SN12600091", ((EquipmentBean) next[0].getSerializableExtra("result")).getDevice_sn());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailCopiesTheNumberAndBindsABluetoothBoxAtOnce() throws Exception {
        String[] me = loggedIn("13800000092", "abc123");
        grantAll();
        int id = bound(me, "SN10500092", "M105", "Old box");
        post(me, "Kang/KangDevice/relieveDevice", "kang_device_id", String.valueOf(id));
        HistoryDeviceActivity screen = history();
        tap(row(rows(screen, 1), 0));
        Intent next = nextStarted(screen);
        assertEquals(HistoryDeviceDetailActivity.class.getName(), className(next));
        assertEquals("SN10500092", ((HistoryDeviceBean) next.getSerializableExtra("data")).getDevice_sn());

        final HistoryDeviceDetailActivity detail = follow(next);
        tap(detail.findViewById(R.id.tv_sn));
        // The copy toast and the clipboard contents together show that tapping the number copied
        // it.
        assertEquals(detail.getString(R.string.copy), toast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN10500092", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the QR code, once shown, is saved to the phone's camera folder
        final ImageView code = detail.findViewById(R.id.iv_code);
        // Download is tapped only once the code image is drawn.
        waitFor(() -> code.getDrawable() != null);
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        // mkdirs must return true, so the folder did not exist before; the save then writes
        // SN10500092.png into it.
        assertTrue(camera.mkdirs());
        tap(detail.findViewById(R.id.tv_download));
        assertEquals(detail.getString(R.string.down_code_success), toast());
        Bitmap saved = BitmapFactory.decodeFile(new File(camera, "SN10500092.png").getPath());
        // Holds every pixel with a stride equal to the width; e.g. a 300 by 300 image fills 90000
        // ints.
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        // Decoding the saved image with ZXing must give back the serial number.
        assertEquals("SN10500092", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)))).getText());

        tap(detail.findViewById(R.id.tv_bind));
        waitFor(detail::isFinishing);
        // Binding from the detail finishes the history list too, and the server's M105 list then
        // contains the number.
        assertTrue(screen.isFinishing());
        assertTrue(post(me, "Kang/KangDevice/deviceList").contains("SN10500092"));
    }
}
