/*
 * Holds one camera's details as display strings, each field null until its setter runs.
 * AppInventory.loadCameraDetails calls every setter once, all from one open of the camera. The
 * class itself does no conversion or checking.
 */
package deviceinfo.nmd.apps.deviceinfo.model;

/** A camera's details, each as display text. */
public class DeviceProperties {
    /**
     * Flags hold "Yes" or "No", and lists hold comma-joined items or "Not supported", as
     * AppInventory builds them.
     */
    private String antibanding, autoExposure, autoWhiteBalance, cameraId, colorEffect, facing, flashMode,
            focusMode, highspeedQualityProfile, imageOrientation, jpegThumbnail, pictureFormat,
            previewFormat, pictureSize, previewSize, previewFpsRange, previewFrameRate, sceneMode,
            shutterSound, smoothZoom, timelapseQualityProfile, videoQualityProfile, videoSize,
            videoSnapshot, videoStabilization, whiteBalance, zoomSupported;

    public String getAntibanding() { return antibanding; }
    public void setAntibanding(String antibanding) { this.antibanding = antibanding; }

    /**
     * Holds whether the auto exposure lock is supported, as Yes or No, not an exposure mode.
     */
    public String getAutoExposure() { return autoExposure; }
    public void setAutoExposure(String autoExposure) { this.autoExposure = autoExposure; }

    /**
     * Holds whether the auto white balance lock is supported, as Yes or No; the supported white
     * balance modes are in whiteBalance.
     */
    public String getAutoWhiteBalance() { return autoWhiteBalance; }
    public void setAutoWhiteBalance(String autoWhiteBalance) { this.autoWhiteBalance = autoWhiteBalance; }

    /**
     * The decimal id that loadCameraDetails was given and passed to Camera.open, e.g. "0".
     */
    public String getCameraId() { return cameraId; }
    public void setCameraId(String cameraId) { this.cameraId = cameraId; }

    public String getColorEffect() { return colorEffect; }
    public void setColorEffect(String colorEffect) { this.colorEffect = colorEffect; }

    public String getFacing() { return facing; }
    public void setFacing(String facing) { this.facing = facing; }

    public String getFlashMode() { return flashMode; }
    public void setFlashMode(String flashMode) { this.flashMode = flashMode; }

    public String getFocusMode() { return focusMode; }
    public void setFocusMode(String focusMode) { this.focusMode = focusMode; }

    /**
     * Names from LOW to 2160P for which this camera has a high speed profile; QCIF and CIF never
     * appear, because their slots are passed as -1 and skipped.
     */
    public String getHighspeedQualityProfile() { return highspeedQualityProfile; }
    public void setHighspeedQualityProfile(String highspeedQualityProfile) { this.highspeedQualityProfile = highspeedQualityProfile; }

    /**
     * Degrees followed by a degree sign, e.g. an orientation of 90 is stored as "90°".
     */
    public String getImageOrientation() { return imageOrientation; }
    public void setImageOrientation(String imageOrientation) { this.imageOrientation = imageOrientation; }

    /**
     * Supported JPEG thumbnail sizes, each as "width x height", not a thumbnail image.
     */
    public String getJpegThumbnail() { return jpegThumbnail; }
    public void setJpegThumbnail(String jpegThumbnail) { this.jpegThumbnail = jpegThumbnail; }

    /**
     * Format names such as "JPEG" or "NV21", with a bare number for any format that has no name in
     * AppInventory.format.
     */
    public String getPictureFormat() { return pictureFormat; }
    public void setPictureFormat(String pictureFormat) { this.pictureFormat = pictureFormat; }

    public String getPreviewFormat() { return previewFormat; }
    public void setPreviewFormat(String previewFormat) { this.previewFormat = previewFormat; }

    public String getPictureSize() { return pictureSize; }
    public void setPictureSize(String pictureSize) { this.pictureSize = pictureSize; }

    public String getPreviewSize() { return previewSize; }
    public void setPreviewSize(String previewSize) { this.previewSize = previewSize; }

    /**
     * Each range is in frames per second as "[min - max]", e.g. 15000 and 30000 give "[15 - 30]".
     */
    public String getPreviewFpsRange() { return previewFpsRange; }
    public void setPreviewFpsRange(String previewFpsRange) { this.previewFpsRange = previewFpsRange; }

    public String getPreviewFrameRate() { return previewFrameRate; }
    public void setPreviewFrameRate(String previewFrameRate) { this.previewFrameRate = previewFrameRate; }

    public String getSceneMode() { return sceneMode; }
    public void setSceneMode(String sceneMode) { this.sceneMode = sceneMode; }

    /**
     * Holds whether the shutter sound can be disabled, not whether it plays.
     */
    public String getShutterSound() { return shutterSound; }
    public void setShutterSound(String shutterSound) { this.shutterSound = shutterSound; }

    public String getSmoothZoom() { return smoothZoom; }
    public void setSmoothZoom(String smoothZoom) { this.smoothZoom = smoothZoom; }

    /**
     * Quality names whose time-lapse profile exists for this camera, in LOW-to-2160P order, or
     * "Not supported".
     */
    public String getTimelapseQualityProfile() { return timelapseQualityProfile; }
    public void setTimelapseQualityProfile(String timelapseQualityProfile) { this.timelapseQualityProfile = timelapseQualityProfile; }

    public String getVideoQualityProfile() { return videoQualityProfile; }
    public void setVideoQualityProfile(String videoQualityProfile) { this.videoQualityProfile = videoQualityProfile; }

    public String getVideoSize() { return videoSize; }
    public void setVideoSize(String videoSize) { this.videoSize = videoSize; }

    public String getVideoSnapshot() { return videoSnapshot; }
    public void setVideoSnapshot(String videoSnapshot) { this.videoSnapshot = videoSnapshot; }

    public String getVideoStabilization() { return videoStabilization; }
    public void setVideoStabilization(String videoStabilization) { this.videoStabilization = videoStabilization; }

    public String getWhiteBalance() { return whiteBalance; }
    public void setWhiteBalance(String whiteBalance) { this.whiteBalance = whiteBalance; }

    public String getZoomSupported() { return zoomSupported; }
    public void setZoomSupported(String zoomSupported) { this.zoomSupported = zoomSupported; }
}
