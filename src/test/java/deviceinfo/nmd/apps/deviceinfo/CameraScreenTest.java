/*
 * Registers fake cameras and a camcorder profile in Robolectric's shadows, opens the cameras tab
 * and checks the tab titles and the first camera page. Without cameras, the second test checks
 * that the blank layout shows. The expected strings match the formats
 * AppInventory.loadCameraDetails builds, such as "1920 x 1080" and "90°".
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /** Two cameras give the tabs "Camera Back" and "Camera Front"; the first page shows camera 0's details. */
    @Test
    public void showsATabPerCameraAndTheFirstCamerasDetails() {
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90, true));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270, false));
        Camera camera = Camera.open(0); // the shadow keeps these parameters for the next open of camera 0
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        // Sizes and the zoom flag go in as raw parameter strings and are read back as "1920 x
        // 1080, 1280 x 720" and "Yes".
        parameters.set("preview-size-values", "1920x1080,1280x720");
        parameters.set("zoom-supported", "true");
        camera.release();
        // Only QUALITY_HIGH is registered for camera 0, so the video quality row lists "HIGH"
        // alone.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));

        MainActivity activity = TestScreens.launch().get();
        TestScreens.open(activity, R.id.nav_cameras);

        // One line per tab, in camera id order: camera 0 faces back and camera 1 faces front.
        assertEquals("Camera Back\nCamera Front\n", TestScreens.text(activity.findViewById(R.id.pager_tab)));
        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View page = pager.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView();
        assertEquals("0", TestScreens.textOf(page, R.id.tv_camera_id));
        assertEquals("Back", TestScreens.textOf(page, R.id.tv_facing));
        assertEquals("90\u00b0", TestScreens.textOf(page, R.id.tv_image_orientation));
        // "Yes" because camera 0 was registered with canDisableShutterSound true.
        assertEquals("Yes", TestScreens.textOf(page, R.id.tv_shutter_sound));
        assertEquals("off, torch", TestScreens.textOf(page, R.id.tv_flash_mode));
        assertEquals("1920 x 1080, 1280 x 720", TestScreens.textOf(page, R.id.tv_preview_size));
        // No line above sets picture formats or white balance, so these come from the shadow's
        // defaults; an empty white balance list reads "Not supported".
        assertEquals("NV21, JPEG", TestScreens.textOf(page, R.id.tv_picture_format));
        assertEquals("Yes", TestScreens.textOf(page, R.id.tv_zoom_supported));
        assertEquals("Not supported", TestScreens.textOf(page, R.id.tv_white_balance));
        assertEquals("HIGH", TestScreens.textOf(page, R.id.tv_video_quality_profile));
    }

    @Test
    public void showsTheBlankScreenWithNoCamera() {
        // No camera info is registered here, and Robolectric resets its shadows between tests, so
        // the camera count is zero.
        MainActivity activity = TestScreens.launch().get();
        TestScreens.open(activity, R.id.nav_cameras);

        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's root is the blank layout, and no view pager exists.
        assertEquals(R.id.layout_content, pager.getView().getId());
        assertNull(activity.findViewById(R.id.vp_content));
    }

    /**
     * Builds a CameraInfo with the facing, the orientation in degrees and the shutter flag for
     * ShadowCamera.addCameraInfo.
     */
    private static Camera.CameraInfo info(int facing, int orientation, boolean canDisableShutterSound) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        info.canDisableShutterSound = canDisableShutterSound;
        return info;
    }
}
