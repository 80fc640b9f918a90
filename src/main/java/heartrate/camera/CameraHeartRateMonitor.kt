/*
 * Runs the camera for heart-rate sampling and hands out readings as an RxJava Observable of Bpm. A
 * caller may set the camera facing and a torch listener, then calls startMonitoring. That step
 * picks a preview callback, keeps a weak context reference and the surface holder, and wraps the
 * shared PublishSubject with subscribe and dispose actions. start then takes a timed wake lock,
 * opens camera 0, attaches the holder and preview callback, and configures a torch-lit preview
 * sized to the landscape display. cleanUp reverses these steps.
 */
package heartrate.camera

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import camera.controller.CameraController
import camera.controller.CameraControllerFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

open class CameraHeartRateMonitor {

    companion object {
        /**
         * Shared by every monitor. While it is false, logMessage and releaseCamera print nothing.
         * Only code inside this class can change it.
         */
        var active = false
            private set
    }

    private val tag: String

    /**
     * Last state passed to setTorchState. It is compared against new values so the listener only
     * hears about real changes.
     */
    private var torchState: Boolean = false
    private var torchListener: ((Boolean) -> Unit)? = null
    private val publishSubject : PublishSubject<Bpm>
    private var controller: CameraController? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * A weak reference, so the monitor does not hold the context alive. getPowerManager,
     * getDisplaySize and start read the context through it and must cope with it being cleared.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * A wake lock acquired with this timeout is released by the system after 10 seconds, even if
     * cleanUp never runs.
     */
    private var wakeLockTimeout : Long = 10 * 1000L //10 seconds
    /**
     * The value -1 selects BackPreviewCallback in startMonitoringHolder, and any other value
     * selects FlashPreviewCallback. start still opens camera id 0 either way.
     */
    private var cameraFacing : Int = -1
    /**
     * Shared empty results returned by the toPrimitive helpers for zero-length input, so no new
     * array is allocated.
     */
    private val EMPTY_LONG_ARRAY = LongArray(0)
    private val EMPTY_DOUBLE_ARRAY = DoubleArray(0)
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Both are assigned in startMonitoringHolder. start and releaseCamera read them, so calling
     * those first throws UninitializedPropertyAccessException.
     */
    protected lateinit var surfaceCallback: SurfaceHolder.Callback
    protected lateinit var previewCallback: Camera.PreviewCallback

    init {
        tag = this::class.java.simpleName
        publishSubject = PublishSubject.create()
    }

    private fun logMessage(message : String){
        if(active) {
            Log.d(tag, "" + message);
        }
    }

    internal fun setTorchState(newTorchState : Boolean){
        // Example: moving from false to true invokes the listener once, and a second call with
        // true does not. The field is stored on every call.
        if(torchState != newTorchState) {
            torchListener?.invoke(newTorchState)
        }
        torchState = newTorchState
    }

    internal fun releaseCamera() {
        try {
            // surfaceHolder!! throws if startMonitoringHolder has not run. The catch absorbs that
            // and any camera failure.
            controller?.setPreview(surfaceHolder!!)
            controller?.setPreviewCallback(previewCallback)
        } catch(throwable : Throwable){
            if(active) {
                throwable.printStackTrace()
            }
        }
    }

    private fun getPowerManager() : PowerManager? {
        val context = contextRef?.get()
        if (context != null) {
            return context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        }
        return null
    }

    fun startMonitoring(surfaceView: SurfaceView): Observable<Bpm> {
        val context = surfaceView.context
        val holder = surfaceView.holder
        return startMonitoringHolder(context, holder)
    }

    protected fun startMonitoringHolder(context: Context, surfaceHolder: SurfaceHolder): Observable<Bpm> {
        if(cameraFacing == -1) {
            previewCallback = createPreviewCallback()
        } else {
            previewCallback = createFlashPreviewCallback()
        }
        surfaceCallback = createSurfaceCallback()
        contextRef = WeakReference(context)
        this.surfaceHolder = surfaceHolder;
        // Each call wraps the one shared subject, so every returned Observable sees the same Bpm
        // stream. The subscribe and dispose actions receive this monitor.
        return publishSubject.doOnSubscribe(BpmSourceSubscribe(this))
                .doOnDispose(CleanUpAction(this))
    }

    fun setTorchListener(listener : ((Boolean) -> Unit)?) : CameraHeartRateMonitor {
        torchListener = listener
        return this
    }

    private fun getDisplaySize() : PreviewSize {
        val dm = DisplayMetrics()
        val context = contextRef?.get()
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        display.getMetrics(dm)

        var width = dm.widthPixels
        var height = dm.heightPixels
        val sdk = android.os.Build.VERSION.SDK_INT
        // On API 14 to 16, the hidden raw-size getters are called by reflection. If they fail, the
        // DisplayMetrics values are kept.
        if (sdk in android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH..android.os.Build.VERSION_CODES.JELLY_BEAN) { //14 -> 16
            try {
                width = Display::class.java.getMethod("getRawWidth").invoke(display) as Int
                height = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
            } catch (ignored: Exception) {
            }

        }
        // On API 17 and later, getRealSize overrides the earlier values. A failure here leaves
        // whatever was already set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) { //17
            try {
                val realSize = Point()
                Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)
                width = realSize.x
                height = realSize.y
            } catch (ignored: Exception) {
            }

        }
        return PreviewSize(width, height)
    }

    private fun getLandscapeSize() : PreviewSize {
        val displaySize = getDisplaySize()
        // Example: a 1080x1920 portrait display gives 1920x1080, matching camera preview sizes,
        // which are listed in landscape.
        val landscapeWidth = Math.max(displaySize.width, displaySize.height);
        val landscapeHeight = Math.min(displaySize.width, displaySize.height);
        return PreviewSize(landscapeWidth, landscapeHeight)
    }

    private fun updatePreviewSize(){
        val landscape = getLandscapeSize()
        this.configureCamera(landscape.width, landscape.height)
        controller?.startPreview()
    }

    protected fun getBestPreviewSize(width: Int, height : Int, parameters: Camera.Parameters?): Camera.Size? {
        var bestSize : Camera.Size? = null
        if (parameters != null) {
            val sizeList = parameters.getSupportedPreviewSizes()
            if (sizeList != null) {
                for (currentSize in sizeList.asSequence().sortedWith(PreviewSizeComparator(width, height))) {
                    // Keeps the smallest area. Because the comparison is strict, ties go to the
                    // size that comes first in PreviewSizeComparator order. Example: of 640x480
                    // (307200) and 320x240 (76800), it picks 320x240.
                    if (bestSize == null || currentSize.width * currentSize.height < bestSize.width * bestSize.height) {
                        bestSize = currentSize
                    }
                }
            }
        }

        return bestSize
    }

    protected fun configureCamera(width: Int, height: Int){
        val params = controller?.getParameters()

        // Torch mode keeps the flash lit for as long as the preview runs.
        params?.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

        // Exposure range and lock support are only queried; the results are not applied
        params?.maxExposureCompensation == params?.minExposureCompensation
        params?.isAutoExposureLockSupported()
        params?.isAutoWhiteBalanceLockSupported()

        val bestSize = getBestPreviewSize(width, height, params)
        if(bestSize != null){
            params?.setPreviewSize(bestSize.width, bestSize.height)
            logMessage("Using width ${bestSize.width} and height ${bestSize.height}");
        }
        // This runs even when no best size was found, so the torch setting is still applied.
        controller?.setParameters(params)
    }

    internal fun toPrimitiveDoubles(objectArray : Array<Double>?) : DoubleArray? {
        if(objectArray == null){
            return null
        }
        val size = objectArray.size;
        if(size == 0){
            return EMPTY_DOUBLE_ARRAY;
        }
        val array = DoubleArray(size)
        var i = 0
        while(i < size) {
            array[i] = objectArray[i].toDouble()
            i += 1
        }
        return array
    }

    internal fun toPrimitiveLongs(objectArray : Array<Long>?) : LongArray? {
        if(objectArray == null){
            return null
        }
        val size = objectArray.size;
        if(size == 0){
            return EMPTY_LONG_ARRAY;
        }
        val array = LongArray(size)
        var i = 0
        while(i < size) {
            array[i] = objectArray[i]
            i += 1
        }
        return array
    }

    internal fun cleanUp(){
        logMessage("cleanUp");
        // A missing lock counts as not held, so release is only called on a held lock.
        if(wakeLock?.isHeld ?: false){
            wakeLock?.release()
        }
        controller?.setPreviewCallback(null)
        controller?.stopPreview()
        controller?.release()
        // Once this is null, later controller?. calls do nothing, and start can create a fresh
        // controller.
        controller = null
    }

    protected fun createPreviewCallback(): Camera.PreviewCallback {
        return BackPreviewCallback(this)
    }
    protected fun createFlashPreviewCallback(): Camera.PreviewCallback {
        return FlashPreviewCallback(this)
    }
    protected fun createSurfaceCallback(): SurfaceHolder.Callback {
        return SurfaceHolderCallback(this)
    }
    fun getCameraFacing(): Int {
        return cameraFacing
    }

    fun setCameraFacing(cameraFacing: Int): CameraHeartRateMonitor {
        this.cameraFacing = cameraFacing
        return this
    }

    internal fun getBpmSubject(): PublishSubject<Bpm> {
        return publishSubject
    }

    internal fun start(){
        logMessage("start");

        val powerManager = getPowerManager()
        // The lock is tagged with the context's class name. With no power manager, wakeLock stays
        // null and acquire is skipped.
        wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, contextRef?.get()?.javaClass?.canonicalName)
        wakeLock?.acquire(wakeLockTimeout)
        // A controller is only created while the context is still alive. If it is not, every later
        // controller call in start is skipped.
        contextRef?.get()?.let { controller = CameraControllerFactory.create(it).apply { setCameraId(0) } }
        // Rotates the preview 90 degrees for a portrait display.
        controller?.setDisplayOrientation(90)
        logMessage(controller?.getCameraId(0).toString())
        surfaceHolder?.addCallback(surfaceCallback)
        surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // The preview surface and callback are attached before configuring, so updatePreviewSize
        // starts a preview that already delivers frames.
        releaseCamera();
        updatePreviewSize();
    }

}
