/*
 * Drives a Camera2 device: it picks a camera by lens facing, chooses a YUV capture size and a
 * matching preview size, opens the device, and runs a repeating preview request that feeds both a
 * preview texture and an ImageReader. Calls go loadCameraCharacteristics, then restartCamera,
 * which opens the device and notifies surfaceListener once it is ready, then startPreview, and
 * finally closeCamera. The cameraLock semaphore orders opening against closing, and device-state
 * and image callbacks run on threadHolder's handler. Most failures are reported as CameraError2
 * codes through errorReporter rather than thrown.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Camera2Controller implements CameraControllerImpl {
    /** Guards the per-step capture handler cache that PresenterFactory fills. */
    public static final Object LOCK = new Object();
    /**
     * Preferred upper FPS bounds; applyFpsRange takes the first sorted range whose upper bound is
     * in this list, so the order of this list does not set priority.
     */
    public static final List<Integer> FPS_CANDIDATES = new ArrayList<>(Arrays.asList(30, 15));

    public CameraDevice cameraDevice = null;
    public CameraCaptureSession captureSession = null;
    public CaptureRequest.Builder requestBuilder = null;
    public CaptureRequest captureRequest = null;
    public ImageReader imageReader = null;

    @NonNull
    public ByteCursor frameLock;
    public byte[] frameBuffer1 = null;
    public byte[] frameBuffer2 = null;
    public byte[] frameBuffer3 = null;

    /**
     * Cleared by restartCamera and set at the end of closeCamera.
     */
    public boolean closed = false;
    public boolean running = false;

    public CameraPresenterView surfaceListener;
    public ResultCallback9 errorListener;
    public ResultCallback10 errorReporter;
    public ScanView threadHolder;
    public ExecutorService executor;
    public EmptyHolder logger;

    /**
     * Filled by loadCameraCharacteristics and read again by startPreview for FPS ranges and for
     * the focus, exposure and white-balance modes.
     */
    public CameraCharacteristics cameraCharacteristics;
    /**
     * Raw SENSOR_ORIENTATION in degrees, stored by chooseOutputSizes.
     */
    public int sensorOrientation;
    /**
     * Null until chooseOutputSizes succeeds; startPreview throws PreviewException while it is
     * null.
     */
    public Size previewSize;
    /**
     * One permit: openCamera takes it and the device callbacks give it back, so closeCamera blocks
     * until any open in flight has reached onOpened, onDisconnected or onError.
     */
    public Semaphore cameraLock = new Semaphore(1);

    public Camera2Controller(
            CameraPresenterView surfaceListener,
            ResultCallback9 frameChecker, ResultCallback10 reporter,
            ScanView threadProvider, ExecutorService eventMarker, EmptyHolder logger
    ) {
        this.frameLock = new ByteCursor();

        this.surfaceListener = surfaceListener;
        this.errorListener = frameChecker;
        this.errorReporter = reporter;
        this.threadHolder = threadProvider;
        this.executor = eventMarker;
        this.logger = logger;
    }

    /**
     * Looks up the camera for facing and chooses capture and preview sizes, which creates
     * imageReader and sets previewSize, so it must run before startPreview. Each failure becomes
     * one CameraError2 code: no YUV size, no preview size, missing sensor orientation, a camera
     * access error, or an IllegalArgumentException reported as NO_DEVICE.
     */
    public void loadCameraCharacteristics(@NonNull Context context, CameraFacing facing) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            String cameraId = findCameraId(cameraManager, facing);
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);

            StreamConfigurationMap streamConfigurationMap =
                    cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            chooseOutputSizes(cameraCharacteristics, streamConfigurationMap, facing);
        } catch (GenericException2 e) { // = no suitable size
            errorReporter.onComplete(CameraError2.NO_SUITABLE_CAPTURE_SIZE);
        } catch (PreviewException e) {
            errorReporter.onComplete(CameraError2.NO_SUITABLE_PREVIEW_SIZE);
        } catch (ProcessingException3 e) { // = get sensor orientation failure
            errorReporter.onComplete(CameraError2.GET_SENSOR_ORIENTATION_FAILURE);
        } catch (CameraAccessException e) {
            errorReporter.onFailure(CameraError2.CAMERA_ACCESS_FAILURE, e);
        } catch (IllegalArgumentException e) {
            errorReporter.onComplete(CameraError2.NO_DEVICE);
        }
    }

    /**
     * Reverses closeCamera: clears closed and restarts the background thread and the executor that
     * closeCamera shut down, before openCamera posts callbacks to that thread's handler.
     */
    public void restartCamera(@NonNull Context context, CameraFacing facing) {
        closed = false;
        ((BackgroundWorker) threadHolder).start();
        executor.start();

        openCamera(context, facing);
    }

    /**
     * Needs loadCameraCharacteristics and a successful open first, since it reads previewSize,
     * imageReader, cameraDevice and cameraCharacteristics. The preview surface and the ImageReader
     * surface are both request targets and both session outputs, so every preview frame also
     * reaches ImageAvailableHandler.
     */
    public void startPreview(SurfaceTexture surfaceTexture) throws PreviewException {
        if (previewSize == null) {
            throw new PreviewException();
        }

        try {
            previewSize.getWidth();
            previewSize.getHeight();
            logger.getClass();

            // Sizing the texture buffer to previewSize before wrapping it in a Surface makes the
            // camera deliver preview frames at that size instead of the texture default.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface  = new Surface(surfaceTexture);

            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            requestBuilder.addTarget(imageReader.getSurface());
            // FPS is set while the request is being built; focus and exposure modes are added only
            // once the session is configured.
            applyFpsRange(cameraCharacteristics, requestBuilder);

            // Session setup is asynchronous; with a null handler the state callbacks go to the
            // calling thread's looper.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            // closeCamera may have cleared the device while the session was being
                            // configured; in that case nothing is started.
                            if (cameraDevice == null) {
                                return;
                            }

                            captureSession = cameraCaptureSession;
                            try {
                                applyDefaultModes(Camera2Controller.this, cameraCharacteristics, requestBuilder);

                                // Built after applyDefaultModes so the repeating request carries
                                // those modes.
                                captureRequest = requestBuilder.build();
                                BackgroundWorker worker = (HandlerHolder) threadHolder;
                                Handler handler;
                                // The worker's handler is read under the worker's own monitor, the
                                // same way chooseOutputSizes reads it.
                                synchronized (worker) {
                                    handler = worker.handler;
                                }
                                // Capture results are not observed because the listener is null;
                                // frames are consumed only through the ImageReader.
                                captureSession.setRepeatingRequest(captureRequest, null, handler);
                            } catch (CameraAccessException e) {
                                errorReporter.onFailure(CameraError2.SET_REPEATING_REQUEST_FAILURE, e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                            // A failed configuration only closes the session; no error is reported
                            // and the preview stays stopped.
                            cameraCaptureSession.close();
                        }
                    }, null);
        } catch (CameraAccessException e) {
            errorReporter.onFailure(CameraError2.CREATE_CAPTURE_SESSION_FAILURE, e);
        }
    }

    /**
     * Waits up to 2.5 seconds for cameraLock, then opens the camera for facing with callbacks on
     * threadHolder's handler. The permit stays taken until a device callback releases it; if the
     * open call throws synchronously, the catch blocks release it instead. A timeout reports
     * ACQUIRE_LOCK_FAILURE and an interruption reports INTERRUPTED, and neither releases because
     * no permit was obtained.
     */
    public final void openCamera(@NonNull Context context, CameraFacing facing) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                throw new GeneralFailureException();
            }

            String cameraId = findCameraId(cameraManager, facing);
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                        @Override
                        public void onOpened(@NonNull CameraDevice camera) {
                            // Released before the listener runs, so a closeCamera waiting on the
                            // lock is not held up by preview setup.
                            cameraLock.release();
                            cameraDevice = camera;
                            try {
                                // Tells the view the device is ready; a PreviewException from it
                                // is reported as NO_SUITABLE_PREVIEW_SIZE.
                                surfaceListener.openCamera();
                            } catch (PreviewException e) {
                                errorReporter.onComplete(CameraError2.NO_SUITABLE_PREVIEW_SIZE);
                            }
                        }

                        @Override
                        public void onDisconnected(@NonNull CameraDevice camera) {
                            cameraLock.release();
                            // Both the camera handed to the callback and the stored reference are
                            // closed and the field is cleared, so a pending onConfigured sees null
                            // and stops.
                            camera.close();
                            if (cameraDevice != null) {
                                cameraDevice.close();
                                cameraDevice = null;
                            }
                        }

                        @Override
                        public void onError(@NonNull CameraDevice camera, int error) {
                            cameraLock.release();
                            camera.close();
                            if (cameraDevice != null) {
                                cameraDevice.close();
                                cameraDevice = null;
                            }
                            // The Camera2 error code is passed along as the progress value
                            // together with OPEN_FAILURE.
                            errorReporter.onProgress(CameraError2.OPEN_FAILURE, error);
                        }
                    },
                    ((HandlerHolder) threadHolder).getHandler()
            );
        } catch (GeneralFailureException e) {
            errorReporter.onComplete(CameraError2.ACQUIRE_LOCK_FAILURE);
        } catch (InterruptedException e) {
            errorReporter.onFailure(CameraError2.INTERRUPTED, e);
        } catch (CameraAccessException e) {
            // A synchronous failure means no device callback will come, so the permit is returned
            // here.
            cameraLock.release();
            errorReporter.onFailure(CameraError2.CAMERA_ACCESS_FAILURE, e);
        } catch (IllegalArgumentException e) {
            cameraLock.release();
            errorReporter.onComplete(CameraError2.NO_DEVICE);
        }
    }

    /**
     * Blocks without a timeout on cameraLock, then closes the session, the device and the reader
     * in that order, nulling each so a repeated close skips it. An interruption reports
     * CLOSE_FAILURE and the tail still runs: closed becomes true and the background thread and
     * executor are shut down either way.
     */
    public void closeCamera() {
        boolean acquired = false;
        try {
            cameraLock.acquire();
            acquired = true;
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            errorReporter.onComplete(CameraError2.CLOSE_FAILURE);
        } finally {
            // Only a permit that was actually obtained is returned; releasing after an interrupted
            // acquire would add an extra permit to the semaphore.
            if (acquired) {
                cameraLock.release();
            }
        }
        // Runs after the lock is released and even if acquiring was interrupted; restartCamera
        // undoes these three steps.
        closed = true;
        ((BackgroundWorker) threadHolder).shutdown();
        executor.shutdown();
    }

    /**
     * Needs SENSOR_ORIENTATION and at least one usable YUV_420_888 size and preview size; a null
     * map returns early and leaves imageReader and previewSize untouched. Capture size is exactly
     * 1920x1080 if listed, else the largest by SizeComparator of the sizes that addIfMatchesAspect
     * accepts for ratio 0.5625, which is 1080/1920. Preview size is the capture size itself if it
     * is listed for SurfaceTexture, else the largest aspect match. Example: with no 1920x1080 and
     * only 1280x720 passing the ratio check, 1280x720 is chosen.
     */
    public final void chooseOutputSizes(CameraCharacteristics cameraCharacteristics, StreamConfigurationMap streamConfigurationMap, CameraFacing facing)
            throws ProcessingException3, GenericException2, PreviewException {
        if (streamConfigurationMap == null) {
            return;
        }

        Integer integer = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (integer == null) {
            throw new ProcessingException3("no sensor orientation.");
        }
        sensorOrientation = integer;

        List<Size> outputSizes = Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));
        String format = outputSizes.toString();
        logger.getClass();

        List<Size> outputSizeCandidates = new ArrayList<>();
        Size finalSize = null;
        for (Size size : outputSizes) {
            int width = size.getWidth();
            int height = size.getHeight();
            // An exact 1920x1080 wins at once; sizes after it are not examined and it is never
            // added to the candidates.
            if (width == 1920 && height == 1080) {
                finalSize = size;
                break;
            }

            float candidateRatio = 0.5625f;
            CameraConfigUtils.addIfMatchesAspect(size, outputSizeCandidates, candidateRatio);
        }

        if (finalSize == null) {

            if (outputSizeCandidates.size() > 0) {
                finalSize = Collections.max(outputSizeCandidates, new SizeComparator());
            } else {
                throw new GenericException2();
            }
        }

        String size1 = finalSize.toString();
        logger.getClass();
        // maxImages is 2, so at most two acquired frames can be open at one time.
        ImageReader imageReader = ImageReader.newInstance(
                finalSize.getWidth(), finalSize.getHeight(), ImageFormat.YUV_420_888, 2);
        ImageAvailableHandler imageAvailableHandler = new ImageAvailableHandler(
                this, facing);

        BackgroundWorker worker = (HandlerHolder) threadHolder;
        Handler handler;
        synchronized (worker) {
            handler = worker.handler;
        }

        // Frame callbacks run on the worker handler, off the caller's thread.
        imageReader.setOnImageAvailableListener(imageAvailableHandler, handler);
        this.imageReader = imageReader;

        List<Size> previewSizes = Arrays.asList(streamConfigurationMap.getOutputSizes(SurfaceTexture.class));
        String sizes = previewSizes.toString();
        logger.getClass();
        List<Size> previewSizeCandidates = new ArrayList<>();
        Size previewSize = null;
        float candidateRatio = 0.5625f;
        for (Size size : previewSizes) {
            // Preferring the exact capture size keeps preview frames and analysed frames at the
            // same resolution.
            if (finalSize.equals(size)) {
                previewSize = size;
                break;
            }
            CameraConfigUtils.addIfMatchesAspect(size, previewSizeCandidates, candidateRatio);
        }

        if (previewSize == null) {
            if (previewSizeCandidates.size() > 0) {
                previewSize = Collections.max(previewSizeCandidates, new SizeComparator());
            } else {
                throw new PreviewException();
            }
        }

        this.previewSize = previewSize;
        String size2 = previewSize.toString();
        logger.getClass();
        // Lets the view adapt its layout to the chosen preview dimensions, for example 1920 by
        // 1080.
        surfaceListener.onPreviewSizeChanged(this.previewSize.getWidth(), this.previewSize.getHeight());
    }

    /**
     * Returns the first camera id, in getCameraIdList order, whose LENS_FACING equals facing.code;
     * cameras without that key are skipped, and an empty string comes back when none match.
     */
    public final String findCameraId(CameraManager cameraManager, CameraFacing facing) throws CameraAccessException {
        String[] cameraIds = cameraManager.getCameraIdList();
        for (String cameraId : cameraIds) {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);

            Integer integer = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);

            if (integer != null && integer == facing.code) {
                return cameraId;
            }
        }

        return "";
    }

    /**
     * Sets CONTROL_AE_TARGET_FPS_RANGE on the builder, or leaves it unset when the device lists no
     * ranges. Ranges are sorted with RangeComparator, then the first whose upper bound is 30 or 15
     * is taken, falling back to the first sorted range.
     */
    public final void applyFpsRange(CameraCharacteristics characteristics, CaptureRequest.Builder builder) {
        Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (fpsRanges == null || fpsRanges.length == 0) {
            logger.getClass();
            return;
        }

        String format = Arrays.toString(fpsRanges);
        logger.getClass();

        // Sorting in place decides which matching range is met first, so the comparator settles
        // the choice between ranges such as [15,30] and [30,30].
        Arrays.sort(fpsRanges, new RangeComparator(this));

        format = Arrays.toString(fpsRanges);
        logger.getClass();

        // first range whose upper bound is a preferred rate, else the first after sorting
        Range<Integer> range = null;
        for (Range<Integer> fpsRange : fpsRanges) {
            if (FPS_CANDIDATES.contains(fpsRange.getUpper())) {
                range = fpsRange;
                break;
            }
        }
        if (range == null) {
            range = fpsRanges[0];
        }

        // A lower bound above 1000 divides both ends by 1000, so [15000,30000] becomes [15,30].
        // The check runs after selection, so such a range never matched FPS_CANDIDATES and can
        // only have been picked as the fallback.
        if (range.getLower() > 1000) {
            range = Range.create(range.getLower() / 1000, range.getUpper() / 1000);
        }
        format = range.toString();
        logger.getClass();

        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
    }

    /**
     * Called from onConfigured before the repeating request is built; each mode is set only from
     * what the characteristics list.
     */
    public static void applyDefaultModes(Camera2Controller controller, CameraCharacteristics cameraCharacteristics,
                                                 CaptureRequest.Builder requestBuilder) {
        requestBuilder.set(CaptureRequest.CONTROL_MODE, 1);

        Float minFocusDistance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        // A missing or zero minimum focus distance leaves CONTROL_AF_MODE unset; otherwise
        // continuous-picture focus is preferred over plain auto focus.
        if (minFocusDistance != null && minFocusDistance != 0) {
            if (CameraConfigUtils.containsInt(cameraCharacteristics.get(
                    CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            } else {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_AUTO);
            }
        }

        // Auto-flash exposure when it is listed, otherwise plain auto-exposure ON.
        if (CameraConfigUtils.containsInt(cameraCharacteristics.get(
                CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES),
                CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON);
        }

        // Auto white balance only when it is listed; otherwise the template default stays.
        if (CameraConfigUtils.containsInt(cameraCharacteristics.get(
                CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES),
                CameraMetadata.CONTROL_AWB_MODE_AUTO)) {
            requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    CaptureRequest.CONTROL_AWB_MODE_AUTO);
        }
    }

}
