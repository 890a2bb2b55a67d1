/*
 * Shows the properties of one camera. newInstance stores the camera id in the fragment arguments,
 * and onCreate keeps the host activity. onCreateView inflates the layout, starts two banner ad
 * loads and reads the id back. It then fills each text view with the matching value from the
 * DeviceProperties returned by AppInventory.loadCameraDetails. CameraPagerAdapter passes the page
 * position as the id, so page 1 shows camera 1.
 */
package deviceinfo.nmd.apps.deviceinfo.network;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import deviceinfo.nmd.apps.deviceinfo.R;
import deviceinfo.nmd.apps.deviceinfo.util.AppInventory;
import deviceinfo.nmd.apps.deviceinfo.model.DeviceProperties;

public class CameraDetailFragment extends Fragment {
    /**
     * Captured in onCreate, which the fragment lifecycle runs before onCreateView, so it is
     * already set when it is passed to loadCameraDetails.
     */
    private Activity activity;
    AdView topAdView;
    AdView bottomAdView;

    /**
     * Create pages through this method. onCreateView reads "camera_id" from getArguments, and the
     * arguments Bundle is kept when the system recreates the fragment, which a constructor
     * parameter would not be.
     */
    public static CameraDetailFragment newInstance(int cameraId){
        CameraDetailFragment f=new CameraDetailFragment();
        Bundle args=new Bundle();
        args.putInt("camera_id",cameraId);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        activity=getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_camera,container,false);

        // The top and bottom banners each get their own request; the layout must contain both
        // adView and adView2, because findViewById returns null for an id it cannot find.
        topAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        bottomAdView = view.findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest2);

        // Bundle.getInt returns 0 for a missing key, so an arguments Bundle without "camera_id"
        // shows camera 0.
        int cameraId=getArguments().getInt("camera_id");
         // Each view id here pairs with one getter of the same name below; for example, tv_facing
         // takes getFacing and tv_zoom_supported takes getZoomSupported.
         TextView textCameraId=view.findViewById(R.id.tv_camera_id);
         TextView antibanding=view.findViewById(R.id.tv_antibanding);
         TextView shutterSound=view.findViewById(R.id.tv_shutter_sound);
         TextView colorEffect=view.findViewById(R.id.tv_color_effect);
         TextView facing=view.findViewById(R.id.tv_facing);
         TextView flashMode=view.findViewById(R.id.tv_flash_mode);
         TextView focusMode=view.findViewById(R.id.tv_focus_mode);
         TextView jpegThumbnail=view.findViewById(R.id.tv_jpeg_thumbnail);
        TextView imageOrientation=view.findViewById(R.id.tv_image_orientation);
         TextView pictureFormat=view.findViewById(R.id.tv_picture_format);
         TextView previewFormat=view.findViewById(R.id.tv_preview_format);
         TextView previewFrameRate=view.findViewById(R.id.tv_preview_framerate);
         TextView pictureSize=view.findViewById(R.id.tv_picture_size);
         TextView previewSize=view.findViewById(R.id.tv_preview_size);
         TextView previewFpsRange=view.findViewById(R.id.tv_preview_fps_range);
         TextView sceneMode=view.findViewById(R.id.tv_scene_mode);
         TextView videoQualityProfile=view.findViewById(R.id.tv_video_quality_profile);
         TextView timelapseQualityProfile=view.findViewById(R.id.tv_timelapse_quality_profile);
         TextView highspeedQualityProfile=view.findViewById(R.id.tv_highspeed_quality_profile);
         TextView videoSize=view.findViewById(R.id.tv_video_size);
         TextView smoothZoom=view.findViewById(R.id.tv_smooth_zoom);
         TextView videoSnapshot=view.findViewById(R.id.tv_video_snapshot);
         TextView stabilization=view.findViewById(R.id.tv_video_stabilizatioin);
         TextView zoomSupport=view.findViewById(R.id.tv_zoom_supported);
         TextView whiteBalance=view.findViewById(R.id.tv_white_balance);
         TextView autoExposure=view.findViewById(R.id.tv_auto_exposure);
         TextView autoWhiteBalance=view.findViewById(R.id.tv_auto_white_balance);
        // Uses the activity kept in onCreate as the context and the id taken from the arguments.
        DeviceProperties cameraDetails= AppInventory.loadCameraDetails(activity,cameraId);
        // When loadCameraDetails returns null, every field keeps the text from the layout.
        if(cameraDetails!=null){
            // Each of the 27 views looked up above gets exactly one getter result here, so adding
            // a property means adding one lookup above and one setText in this block.
            antibanding.setText(cameraDetails.getAntibanding());
            autoExposure.setText(cameraDetails.getAutoExposure());
            autoWhiteBalance.setText(cameraDetails.getAutoWhiteBalance());
            textCameraId.setText(cameraDetails.getCameraId());
            colorEffect.setText(cameraDetails.getColorEffect());
            facing.setText(cameraDetails.getFacing());
            flashMode.setText(cameraDetails.getFlashMode());
            focusMode.setText(cameraDetails.getFocusMode());
            highspeedQualityProfile.setText(cameraDetails.getHighspeedQualityProfile());
            imageOrientation.setText(cameraDetails.getImageOrientation());
            jpegThumbnail.setText(cameraDetails.getJpegThumbnail());
            pictureFormat.setText(cameraDetails.getPictureFormat());
            previewFormat.setText(cameraDetails.getPreviewFormat());
            pictureSize.setText(cameraDetails.getPictureSize());
            previewSize.setText(cameraDetails.getPreviewSize());
            previewFpsRange.setText(cameraDetails.getPreviewFpsRange());
            previewFrameRate.setText(cameraDetails.getPreviewFrameRate());
            sceneMode.setText(cameraDetails.getSceneMode());
            shutterSound.setText(cameraDetails.getShutterSound());
            smoothZoom.setText(cameraDetails.getSmoothZoom());
            timelapseQualityProfile.setText(cameraDetails.getTimelapseQualityProfile());
            videoQualityProfile.setText(cameraDetails.getVideoQualityProfile());
            videoSize.setText(cameraDetails.getVideoSize());
            videoSnapshot.setText(cameraDetails.getVideoSnapshot());
            stabilization.setText(cameraDetails.getVideoStabilization());
            whiteBalance.setText(cameraDetails.getWhiteBalance());
            zoomSupport.setText(cameraDetails.getZoomSupported());
        }

        // The view is returned whether or not camera details were loaded.
        return view;

    }
}
