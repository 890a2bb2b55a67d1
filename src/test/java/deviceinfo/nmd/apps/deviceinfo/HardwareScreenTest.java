/*
 * Robolectric tests of the Hardware screen, opened by launching MainActivity and tapping its
 * Hardware item. card compares a card's header with TITLES at the same position before it returns
 * that card's content rows, so every call to card is also a title check.
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import deviceinfo.nmd.apps.deviceinfo.Util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/** The Hardware screen, tall enough that all seven cards are laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HardwareScreenTest {

    /**
     * Index i holds the header expected at card position i. Each title must be spelled exactly as
     * the screen shows it, since card compares with equals.
     */
    private static final String[] TITLES = {"Android Infomation", "Battery Infomation", "Build Infomation",
            "Communication Infomation", "CPU Infomation", "Memory Infomation", "Storage Infomation"};

    @Test
    public void showsSevenCardsWithBuildModelAndBatteryLevel() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 21 of scale 50 is 21 * 100 / 50 = 42 percent, which is the Level row checked
        // below.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 21);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        ViewGroup cards = openHardware();

        assertEquals(7, cards.getChildCount());
        // The loop runs card only for its title check; the returned rows are not used.
        for (int i = 0; i < TITLES.length; i++) card(cards, i);
        // text puts each visible, non-empty text on its own line, so the label view must be
        // followed directly by the value view.
        assertTrue(TestScreens.text(card(cards, 2)).contains("Model\n" + Build.MODEL + "\n"));
        assertTrue(TestScreens.text(card(cards, 1)).contains("Level\n42%\n"));
    }

    @Test
    public void batteryCardShowsBlankRowWithoutBatteryIntent() {
        ViewGroup content = card(openHardware(), 1);

        assertEquals(1, content.getChildCount());
        assertFalse(content.getChildAt(0) instanceof ViewGroup);
    }

    /** A device without Bluetooth has no adapter, and so no Bluetooth name. */
    @Test
    public void noBluetoothNameWithoutBluetoothHardware() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ReflectionHelpers.setStaticField(DeviceUtil.class, "bluetoothAdapter", null); // cached by an earlier test

        assertNull(DeviceUtil.INSTANCE.getBluetoothName());
    }

    private static ViewGroup openHardware() {
        MainActivity activity = TestScreens.launch().get();
        TestScreens.open(activity, R.id.nav_hardware);
        return activity.findViewById(R.id.rv_hardware_card);
    }

    /** The content rows of the card at position, checking its title. */
    private static ViewGroup card(ViewGroup cards, int position) {
        // A position that the list has not laid out is not a child, so getChildAt gives null and
        // the findViewById below throws.
        View card = cards.getChildAt(position);
        assertEquals(TITLES[position], ((TextView) card.findViewById(R.id.tv_card_header)).getText().toString());
        return card.findViewById(R.id.layout_content);
    }
}
