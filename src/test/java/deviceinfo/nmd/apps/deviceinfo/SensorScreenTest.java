/*
 * Adds two sensors to the shadow SensorManager, opens the Sensors screen and reads the text of its
 * grid. It checks each sensor's name, vendor and power in mA, and its resolution and maximum range
 * in the unit of its type: m/s² for the accelerometer and lux for light.
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SensorScreenTest {

    @Test
    public void listsEachSensorWithVendorPowerAndRangesInItsUnit() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensors are added before the Sensors screen is opened, so its sensor list includes
        // them.
        shadowOf(manager).addSensor(sensor(Sensor.TYPE_ACCELEROMETER, "Test Accelerometer", "Acme", 0.5f, 0.25f, 78.5f));
        shadowOf(manager).addSensor(sensor(Sensor.TYPE_LIGHT, "Test Light", "Lumen", 0.75f, 1.5f, 10000f));
        MainActivity activity = TestScreens.launch().get();
        TestScreens.open(activity, R.id.nav_sensors);

        String shown = TestScreens.text(activity.findViewById(R.id.grid_view));
        // The shown text is passed as the failure message, so a miss prints the whole grid. The
        // float 10000f prints as 10000.0.
        assertTrue(shown, shown.contains("Test Accelerometer\nAcme\n0.5 mA\n0.25 m/s\u00b2\n78.5 m/s\u00b2\n"));
        assertTrue(shown, shown.contains("Test Light\nLumen\n0.75 mA\n1.5 lux\n10000.0 lux\n"));
    }

    /** ShadowSensor sets name and range; vendor, power and resolution have no setter there. */
    private static Sensor sensor(int type, String name, String vendor, float power, float resolution, float range) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf(sensor).setMaximumRange(range);
        // These names must match the private fields of android.hardware.Sensor for reflection to
        // set them.
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        ReflectionHelpers.setField(sensor, "mPower", power);
        ReflectionHelpers.setField(sensor, "mResolution", resolution);
        return sensor;
    }
}
