/*
 * Fills a device dashboard with live CPU core clocks, battery, RAM and storage figures, plus
 * static screen, sensor, app-count and version details. onCreateView binds every view field,
 * computes storage once, calls setupDeviceInfo for the static figures, then registers two
 * receivers on one filter of battery and power actions and starts a one-second handler loop. Each
 * tick re-registers the core receiver, whose sticky battery intent makes it re-read every core's
 * scaling_cur_freq into the grid, and calls updateMemoryInfo, which also re-renders the storage
 * figures computed earlier. The battery receiver turns level, scale, status and plug extras into
 * text, the meter and a progress bar. onDestroyView cancels the loop before unregistering both
 * receivers.
 */
package deviceinfo.nmd.apps.deviceinfo.network

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.AsyncTask
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StatFs
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.github.lzyzsd.circleprogress.ArcProgress
import com.skydoves.progressview.ProgressView
import deviceinfo.nmd.apps.deviceinfo.R
import deviceinfo.nmd.apps.deviceinfo.Util.DeviceUtil
import deviceinfo.nmd.apps.deviceinfo.Util.HeadTextView
import deviceinfo.nmd.apps.deviceinfo.Util.MainTextView
import deviceinfo.nmd.apps.deviceinfo.Util.MyGridView
import deviceinfo.nmd.apps.deviceinfo.adapters.CoreAdapter
import deviceinfo.nmd.apps.deviceinfo.util.AppInventory
import eo.view.batterymeter.BatteryMeterView
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.util.regex.Pattern
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Use the {@link CpuFragment#newInstance} factory method to
 create an instance of this fragment.
 */
@Suppress("NAME_SHADOWING", "EmptyMethod")
class CpuFragment : androidx.fragment.app.Fragment() {
     /**
      * Last EXTRA_STATUS read from a battery-changed intent; starts at 0 and is only rewritten in
      * that branch, so power-connected or disconnected broadcasts leave it unchanged.
      */
     var batteryStatus: Int = 0
     var batteryMeter: BatteryMeterView? = null
          private set
     /**
      * One filter shared by both receivers, so a power-connected or disconnected broadcast also
      * makes the core receiver re-read frequencies; null until onCreateView builds it.
      */
     var batteryFilter: IntentFilter? = null
          private set
     /**
      * Display strings written by setupDeviceInfo, e.g. resolution "2340 x 1080 px" with height
      * first and dpi "440".
      */
     private var resolution: String = ""
     private var screenSize: String = ""
     private var dpi: String = ""
     private var deviceModelText: MainTextView? = null
     private var processorText: MainTextView? = null
     private var versionText: MainTextView? = null
     private var screenText: MainTextView? = null
     private var storageText: MainTextView? = null
     private var usedStorageText: HeadTextView? = null
     private var resolutionText: MainTextView? = null
     private var dpiText: MainTextView? = null
     private var sensorsText: HeadTextView? = null
     var appsCountText: HeadTextView? = null
          private set
     private var storageProgressView: ProgressView? = null
     private var ramProgressView: ProgressView? = null
     var batteryProgressView: ProgressView? = null
          private set

     companion object {
          fun newInstance(): CpuFragment {
               val fragment = CpuFragment()
               fragment.arguments = Bundle()

               return fragment
          }
     }

     private var availRamText: MainTextView? = null
     private var usedRamText: HeadTextView? = null
     private var totalRamText: MainTextView? = null

     private var externalLayout: LinearLayout? = null
     private var gridView: MyGridView? = null
     /**
      * Built in onCreateView from deviceConfigurationInfo.glEsVersion followed by a newline.
      */
     private var glEsBuilder: StringBuilder? = null
     private val tag: String = "CPU :"

     /**
      * Empty until onCreateView assigns the polling loop; onDestroyView removes whatever instance
      * is current, so the loop must be stored here before it is first posted.
      */
     private var refreshRunnable: Runnable = Runnable {  }

     /**
      * Bound to the looper of the thread that constructs the fragment; refresh ticks and the
      * app-count update posted from the background task run there.
      */
     private val handler: Handler = Handler()


     private var activityManager: ActivityManager? = null

     /**
      * Arc for used internal storage; ramProgress below is the arc for used RAM.
      */
     private var mainProgress: ArcProgress? = null
     private var ramProgress: ArcProgress? = null
     /**
      * Computed once in onCreateView from StatFs on the data directory and re-rendered by every
      * updateMemoryInfo call, whose first run comes after they are set.
      */
     private var availableStorageGb: Float? = null
     private var totalStorageGb: Float? = null
     private var availableGbText: MainTextView? = null
     private var totalAvailableGbText: MainTextView? = null


     private var batteryText: HeadTextView? = null
     private var batteryStateText: HeadTextView? = null
     private var batteryCapacityText: HeadTextView? = null
     private var batteryTechText: HeadTextView? = null


     /**
      * Cleared by clearCache from onDestroyView; while it stays null, clearing does nothing.
      */
     private var cache: HashMap<Any, Any>? = null


     /**
      * Ignores the intent's contents: every delivery counts cores, reads each core's current
      * frequency in kHz and rebuilds the grid adapter with one label per core. Example: a file
      * holding 1804800 gives 1804800 / 1000 = 1804 and the label "1804Mhz"; a core whose file
      * can't be opened or parsed keeps "Stopped".
      */
     private val coreFrequencyReceiver = object : BroadcastReceiver() {
          @SuppressLint("SetTextI18n")
          override fun onReceive(context: Context, intent: Intent) {

               val numOfCpuCores = countCpuCores()

               // Each loop iteration appends exactly once, so add(i, ...) always inserts at the
               // end and list index i matches core number i.
               val curFreqArray = ArrayList<String>()
               for (i in 0 until numOfCpuCores) {
                    var curFreq = "Stopped"
                    try {
                         val reader = RandomAccessFile(
                                 "/sys/devices/system/cpu/cpu$i/cpufreq/scaling_cur_freq",
                                 "r"
                         )
                         // Long division drops the remainder, so kHz become whole MHz.
                         val frequency = (reader.readLine().toLong()) / 1000
                         reader.close()
                         curFreq = frequency.toString()
                    } catch (ignored: Exception) {
                    }

                    if (curFreq.contains("Stopped")) {
                         curFreqArray.add(i, curFreq)
                    } else {
                         curFreqArray.add(i, "${curFreq}Mhz")
                    }
               }
               // A new adapter on each delivery; gridView is bound in onCreateView before this
               // receiver is registered, so the !! holds while registered.
               val adapter = CoreAdapter(context, curFreqArray)
               gridView!!.adapter = adapter

          }


     }

     /**
      * Runs for every action in batteryFilter. Plug type, technology and capacity are refreshed on
      * each delivery, but status, level and the visible battery texts only when the action starts
      * with ACTION_BATTERY_CHANGED.
      */
     private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
          @SuppressLint("SetTextI18n")
          override fun onReceive(context: Context, intent: Intent) {

               val batteryLevel: Int
               val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
               val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
               // Any plug value other than AC, USB or wireless, including the default 0 when the
               // extra is absent, maps to the none string; it is only shown in the charging text.
               val plugType: Int = when (plugged) {
                    BatteryManager.BATTERY_PLUGGED_AC -> R.string.battery_plugged_ac
                    BatteryManager.BATTERY_PLUGGED_USB -> R.string.battery_plugged_usb
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> R.string.battery_plugged_wireless
                    else -> R.string.battery_plugged_none
               }

               val extras = intent.extras
               var technology: String?
               if (extras != null) {
                    technology = extras.getString(BatteryManager.EXTRA_TECHNOLOGY)
                    if ("" != technology) {
                         batteryTechText?.text = (technology)
                    }
               }

               // Looked up by reflection on each delivery; 0 means the lookup failed, and the
               // check below then leaves the previous capacity text in place.
               val capacity = getBatteryCapacity(context)

               if (capacity > 0) {

                    batteryCapacityText?.text = "$capacity mAh"

               }

               if (intent.action?.startsWith(Intent.ACTION_BATTERY_CHANGED) == true) {
                    batteryStatus = intent.getIntExtra(
                            BatteryManager.EXTRA_STATUS,
                            -1
                    )

                    batteryLevel = intent.getIntExtra(
                            BatteryManager.EXTRA_LEVEL,
                            -1
                    )
                    val scale = intent.getIntExtra(
                            BatteryManager.EXTRA_SCALE,
                            -1
                    )

                    // Float division before scaling: level 45 with scale 100 gives 0.45, then 45
                    // after toInt; plain Int division would give 0 for any level below the scale.
                    val level = batteryLevel / scale.toFloat()

                    val perc = (level * 100).toInt()


                    // Every state moves batteryProgressView to the level.
                    if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {

                         // Charging text is the plug string, then Charging, then the thermal
                         // reading in parentheses, e.g. 42500 millidegrees shown as 42.5 ℃.
                         batteryText!!.text = "$perc %"
                         batteryStateText!!.text =
                                 "${getString(plugType)} Charging (${getBatteryTemperature()} \u2103)"
                         batteryMeter?.chargeLevel = perc
                         batteryMeter?.isCharging = true
                         batteryProgressView?.progress = perc.toFloat()

                    }

                    if (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                         batteryText!!.text = "$perc %"
                         batteryStateText!!.text = "Discharging"
                         batteryMeter?.chargeLevel = perc
                         batteryMeter?.isCharging = false
                         batteryProgressView?.progress = perc.toFloat()
                    }

                    if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                         batteryText!!.text = "$perc %"
                         batteryStateText!!.text = "Battery Full"
                         batteryMeter?.chargeLevel = perc
                         batteryMeter?.isCharging = false
                         batteryProgressView?.progress = perc.toFloat()

                    }

                    // Unknown status doesn't set isCharging, so the meter keeps the charging flag
                    // from the previous state.
                    if (batteryStatus == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                         batteryText!!.text = "$perc %"
                         batteryStateText!!.text = "Unknown"
                         batteryMeter?.chargeLevel = perc
                         batteryProgressView?.progress = perc.toFloat()
                    }

                    if (batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                         batteryText!!.text = "$perc %"
                         batteryStateText!!.text = "Not Charging"
                         batteryMeter?.chargeLevel = perc
                         batteryMeter?.isCharging = false
                         batteryProgressView?.progress = perc.toFloat()
                    }



               }
          }


     }

     /**
      * Called every second by the refresh loop. Converts MemoryInfo bytes to GB with 1024³:
      * availMem 2147483648 and totalMem 6442450944 give 2.0 and 6.0 GB, used 4.0 GB, and (4 / 6) *
      * 100 = 66.67 truncated to 66 percent. It also rewrites the storage labels from values
      * onCreateView computed once, so those only change when the view is recreated.
      */
     @SuppressLint("SetTextI18n")
     private fun updateMemoryInfo() {
          val mi = ActivityManager.MemoryInfo()
          activityManager!!.getMemoryInfo(mi)
          // 1024 * 1024 * 1024 is 1073741824, which fits in Int before the widening to Long.
          val bytesPerGb: Long = 1024 * 1024 * 1024
          val availableGb = (mi.availMem / bytesPerGb.toFloat())
          val totalGb = (mi.totalMem / bytesPerGb.toFloat())
          val usedGb = totalGb - availableGb

          availRamText!!.text = "${DeviceUtil.roundToDecimals(availableGb, 2)} GB"
          totalRamText!!.text = "${DeviceUtil.roundToDecimals(totalGb, 2)} GB"
          usedRamText!!.text = "${DeviceUtil.roundToDecimals(usedGb, 2)} GB"

          val usedPercent = ((usedGb / totalGb) * 100).toLong()
          // The arc switches to a software layer before each update; the empty suffix leaves only
          // the number beside it.
          ramProgress!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
          ramProgress!!.progress = usedPercent.toInt()
          ramProgress!!.suffixText = ""
          ramProgressView?.progress = usedPercent.toFloat()


          availableGbText!!.text = (String.format("%.2f", availableStorageGb) + " GB")
          totalAvailableGbText!!.text = (String.format("%.2f", totalStorageGb) + " GB")
          sensorsText?.setOnClickListener{
               
          }


     }

     /**
      * Runs cat as a child process, waits for it to exit and reads the first output line as
      * millidegrees Celsius, so 42500 becomes 42.5. Any exception, such as an exec failure or a
      * non-numeric line, is printed and yields 0.0. The battery receiver calls it on the main
      * thread, so waitFor blocks that thread until cat ends.
      */
     fun getBatteryTemperature(): Float {
          return try {
               val serviceCmd = "cat sys/class/thermal/thermal_zone0/temp"
               val process = Runtime.getRuntime().exec(serviceCmd)
               process.waitFor()

               val reader = BufferedReader(InputStreamReader(process.inputStream))
               val line = reader.readLine()
               process.destroy()
               if (line != null) line.toFloat() / 1000.0f else 51f

          } catch (e: Exception) {
               e.printStackTrace()
               0.0f
          }

     }

     /**
      * getExternalFilesDirs returns one entry per shared storage volume, the first being primary;
      * a second non-null entry is taken as a mounted secondary volume. The forced non-null context
      * requires the fragment to be attached to an activity.
      */
     fun hasExternalStorage(): Boolean {
          val dirs = ContextCompat.getExternalFilesDirs(
                  activity?.applicationContext!!,
                  null
          )
          return dirs.size > 1 && dirs[0] != null && dirs[1] != null
     }

     /**
      * Loads the hidden PowerProfile class by name, constructs it with a Context and invokes its
      * getBatteryCapacity, which yields a Double in mAh; toLong truncates, so 4000.0 gives 4000.
      * Any reflection failure is printed and leaves 0, which the receiver treats as no value.
      */
     @SuppressLint("PrivateApi")
     fun getBatteryCapacity(ctx: Context): Long {

          val mPowerProfile: Any
          var batteryCapacity = 0.0
          try {
               mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                       .getConstructor(Context::class.java)
                       .newInstance(context)

               batteryCapacity = Class
                       .forName("com.android.internal.os.PowerProfile")
                       .getMethod("getBatteryCapacity")
                       .invoke(mPowerProfile) as Double
          } catch (e: Exception) {
               e.printStackTrace()
          }

          return batteryCapacity.toLong()

     }


     /**
      * Pattern.matches needs the whole name to match, so cpu0 through cpu9 pass while sibling
      * entries such as cpufreq, cpuidle or online don't.
      */
     class CpuFileFilter : FileFilter {
          override fun accept(pathname: File): Boolean {
               return Pattern.matches("cpu[0-9]", pathname.name)
          }
     }


     /**
      * Counts matching entries under /sys/devices/system/cpu. If listFiles returns null, reading
      * size throws NullPointerException, which is caught and printed; the method then returns 1 so
      * the grid still shows one label.
      */
     fun countCpuCores(): Int {

          return try {
               val dir = File("/sys/devices/system/cpu/")
               val files = dir.listFiles(CpuFileFilter())
               files.size
          } catch (e: Exception) {
               e.printStackTrace()
               1
          }
     }

     /**
      * Fills the static figures once per view: sensor count, resolution, density, diagonal with
      * refresh rate, model, processor and Android version, and starts a background count of
      * installed apps. It dereferences view fields with !!, so onCreateView must bind them first.
      * The navigation bar dimension is added to heightPixels for both the resolution and the
      * diagonal.
      */
     @SuppressLint("NewApi", "SetTextI18n")
     @TargetApi(Build.VERSION_CODES.LOLLIPOP)
     fun setupDeviceInfo() {
          val resources = context?.resources
          // getIdentifier returns 0 when the platform has no such dimen, which the next line maps
          // to a bar height of 0.
          val resourceId = resources?.getIdentifier("navigation_bar_height", "dimen", "android")!!
          val navigationBarHeight: Int =
                  if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

          val sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
          val sensors = sensorManager.getSensorList(Sensor.TYPE_ALL)

          sensorsText?.text = sensors.size.toString()

          // Read here, on the main thread: once the dashboard is left, the fragment's context is
          // null.
          val appContext = context
          // AsyncTask.execute runs the load off the main thread; the count string goes back
          // through handler so the view is set on the thread that owns it.
          AsyncTask.execute {
               val packages =
                       AppInventory.loadInstalledApps(
                               appContext,
                               8388608
                       )

               val appsCount = packages?.size.toString()
               handler.post { appsCountText?.text = appsCount }
          }

          val metrics = DisplayMetrics()
          activity?.windowManager?.defaultDisplay?.getMetrics(metrics)


          resolution = "${metrics.heightPixels + navigationBarHeight} x ${metrics.widthPixels} px"
          // density is the scale relative to 160 dpi, so 2.75 gives 440.
          dpi = (metrics.density * 160).toInt().toString()

          dpiText?.text = dpi

          resolutionText?.text = resolution
          // Diagonal in inches from physical width and height. Example: 1080 px over xdpi 400 is
          // 2.7; 2220 + 120 px over ydpi 400 is 5.85; sqrt(7.29 + 34.2225) ≈ 6.443, shown as 6.44"
          // (60Hz) at a 60 Hz refresh rate.
          val wi = (metrics.widthPixels / metrics.xdpi).toDouble().pow(2.0)
          val hi = ((metrics.heightPixels + navigationBarHeight) / metrics.ydpi).toDouble().pow(2.0)

          val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
          val display = wm.defaultDisplay
          val rate = display.refreshRate
          val screenInches = String.format("%.2f", sqrt(wi + hi))
          screenSize = "$screenInches\" (${rate.roundToInt()}Hz)"

          deviceModelText!!.text = Build.MANUFACTURER + " " + Build.MODEL
          screenText!!.text = screenSize
          val processor = Build.HARDWARE

          // A Build.HARDWARE of "qcom" gets a readable vendor prefix; any other value is shown as
          // is, followed by Build.BOARD.
          when (processor) {
               "qcom" -> processorText!!.text = "Qualcomm ${Build.BOARD}"
               else -> processorText!!.text = "$processor ${Build.BOARD}"

          }

          versionText!!.text = getAndroidVersionName()


     }

     /**
      * Maps SDK_INT to a name by position at index SDK_INT - 1, so API 1 is the first entry and
      * API 28 gives "Android Pie". Repeated entries let several API levels share one name. With 30
      * entries, any level from 31 up falls outside the array and yields UNKNOWN_VERSION.
      */
     fun getAndroidVersionName(): String {
          val fields: Array<Field> = Build.VERSION_CODES::class.java.fields
          var fieldVal: Int
          for (field in fields) {
               fieldVal = -1
               try {
                    // getInt on a static field ignores the receiver object passed in.
                    fieldVal = field.getInt(Any())
               } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
               } catch (e: IllegalAccessException) {
                    e.printStackTrace()
               } catch (e: NullPointerException) {
                    e.printStackTrace()
               }

               if (fieldVal == Build.VERSION.SDK_INT) {
                    break
               }

          }
          val OS_VERSIONS = arrayOf(
                  "ANDROID BASE",
                  "ANDROID BASE 1.1",
                  "CUPCAKE",
                  "DONUT",
                  "ECLAIR",
                  "ECLAIR_0_1",
                  "ECLAIR_MR1",
                  "FROYO",
                  "GINGERBREAD",
                  "GINGERBREAD_MR1",
                  "HONEYCOMB",
                  "HONEYCOMB_MR1",
                  "HONEYCOMB_MR2",
                  "ICE_CREAM_SANDWICH",
                  "ICE_CREAM_SANDWICH_MR1",
                  "JELLY_BEAN",
                  "JELLY_BEAN",
                  "JELLY_BEAN",
                  "KITKAT",
                  "KITKAT",
                  "LOLLIPOOP",
                  "LOLLIPOOP_MR1",
                  "MARSHMALLOW",
                  "NOUGAT",
                  "NOUGAT",
                  "OREO",
                  "OREO",
                  "Android Pie",
                  "10",
                  "11"
          )
          val ver = Build.VERSION.SDK_INT - 1
          return if (ver < OS_VERSIONS.size) OS_VERSIONS[ver] else "UNKNOWN_VERSION"
     }

     /**
      * Views are bound before setupDeviceInfo and before either receiver is registered, because
      * both receivers and updateMemoryInfo dereference those fields with !!. Storage figures are
      * computed here, before the first tick renders them.
      */
     @SuppressLint("SetTextI18n")
     override fun onCreateView(
             inflater: LayoutInflater,
             container: ViewGroup?,
             savedInstanceState: Bundle?
     ): View {
          // Inflate the layout for this fragment
          val myView = inflater.inflate(R.layout.fragment_cpu, container, false)


          // Kept for updateMemoryInfo, which reads memory info through it on every tick, and for
          // the GLES query below.
          activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

          availRamText = myView.findViewById(R.id.avail_ram)
          usedRamText = myView.findViewById(R.id.used_ram)
          totalRamText = myView.findViewById(R.id.total_ram)
          batteryText = myView.findViewById(R.id.tvBattery)
          batteryStateText = myView.findViewById(R.id.tvBattery_State)
          batteryCapacityText = myView.findViewById(R.id.tvBattery_Capacity)
          batteryTechText = myView.findViewById(R.id.tvBattery_Tech)
          batteryMeter = myView.findViewById(R.id.battery_indicator)
          deviceModelText = myView.findViewById(R.id.deviceModel)
          processorText = myView.findViewById(R.id.deviceProcessor)
          versionText = myView.findViewById(R.id.version)
          storageText = myView.findViewById(R.id.deviceStorage)
          usedStorageText = myView.findViewById(R.id.deviceUsedStorage)
          screenText = myView.findViewById(R.id.deviceScreen)
          resolutionText = myView.findViewById(R.id.deviceResolution)
          dpiText = myView.findViewById(R.id.deviceDPI)
          availableGbText = myView.findViewById(R.id.gigAvailable)
          totalAvailableGbText = myView.findViewById(R.id.gigTotalAvailable)

          externalLayout = myView.findViewById(R.id.external)

          gridView = myView.findViewById(R.id.grid_view)
          mainProgress = myView.findViewById(R.id.progress)
          ramProgress = myView.findViewById(R.id.ram_progress)
          ramProgressView = myView.findViewById(R.id.ramprogressView)
          storageProgressView = myView.findViewById(R.id.storageprogressView)
          batteryProgressView = myView.findViewById(R.id.batteryprogressView)
          sensorsText = myView.findViewById(R.id.sensors)
          appsCountText = myView.findViewById(R.id.appsCount)


          // Register for broadcasts on BatteryManager updates

          batteryFilter = IntentFilter().apply {
               addAction(Intent.ACTION_POWER_CONNECTED)
               addAction(Intent.ACTION_POWER_DISCONNECTED)
               addAction(Intent.ACTION_BATTERY_CHANGED)
          }

          setupDeviceInfo()

          val themeResId = DeviceUtil.getThemeResId(requireContext())

          Log.d(tag, "theme :$themeResId")

          val deviceConfigurationInfo = activityManager!!.deviceConfigurationInfo
          glEsBuilder = StringBuilder()
          glEsBuilder!!.append(deviceConfigurationInfo.glEsVersion).append("\n")

          val dataDirectory = Environment.getDataDirectory()
          val statFs = StatFs(dataDirectory.path)
          val availableBlocksLong = statFs.availableBlocksLong
          val blockSizeLong = statFs.blockSizeLong
          // Bytes become whole MiB with Long division before the float divide by 1024: 10,000,000
          // blocks of 4096 bytes is 40,960,000,000 bytes, 39062 MiB, about 38.15 GB.
          availableStorageGb = (availableBlocksLong * blockSizeLong / 1048576).toFloat() / 1024
          val blockCountLong = statFs.blockCountLong
          totalStorageGb = (blockCountLong * blockSizeLong / 1048576).toFloat() / 1024

          // dirs[1] is only read inside the branch where hasExternalStorage found a non-null
          // second entry from the same query.
          val dirs = ContextCompat.getExternalFilesDirs(
                  activity?.applicationContext!!, null
          )
          storageText!!.text = (String.format("%.2f", totalStorageGb) + " GB")
          if (hasExternalStorage()) {
               val externalFreeGb = (dirs[1].freeSpace / 1048576).toFloat() / 1024
               val externalTotalGb = (dirs[1].totalSpace / 1048576).toFloat() / 1024

               val externalProgress = myView.findViewById<ArcProgress>(R.id.ex_progress)
               externalProgress.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
               externalProgress.suffixText = ""
               // Used share of the secondary volume as a whole percent: 64 GB total with 16 GB
               // free gives 48 / 64 * 100 = 75.
               externalProgress.progress = ((externalTotalGb - externalFreeGb) / externalTotalGb * 100).toInt()
               val externalAvailableText = myView.findViewById<MainTextView>(R.id.ex_gigAvailable)
               val externalTotalText = myView.findViewById<MainTextView>(R.id.ex_gigTotalAvailable)
               externalAvailableText.text = String.format("%.2f", externalFreeGb) + " GB"
               externalTotalText.text = String.format("%.2f", externalTotalGb) + " GB"
          } else {
               externalLayout?.visibility = View.GONE
          }
          mainProgress!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
          // Same used-percentage rule as the RAM arc, applied to internal storage; the
          // ProgressView below gets the untruncated float.
          mainProgress!!.progress =
                  ((((totalStorageGb!! - availableStorageGb!!) / totalStorageGb!!) * 100).toInt())
          mainProgress!!.suffixText = ""
          storageProgressView?.progress = ((((totalStorageGb!! - availableStorageGb!!) / totalStorageGb!!) * 100))
          val usedStorageGb =
                  (totalStorageGb!! - availableStorageGb!!).toDouble()
          usedStorageText!!.text = "${String.format("%.2f", usedStorageGb)} GB"
          // Four columns with 15 px spacing, one cell per core label supplied by the adapter.
          gridView!!.numColumns = 4
          gridView!!.horizontalSpacing = 15

          gridView!!.verticalSpacing = 15

          gridView!!.stretchMode = GridView.STRETCH_COLUMN_WIDTH
          // Both receivers are registered for the view's lifetime and unregistered in
          // onDestroyView; the sticky battery intent fills the battery views straight away.
          context?.registerReceiver(batteryReceiver,batteryFilter)
          context?.registerReceiver(coreFrequencyReceiver, batteryFilter)

          // Each tick replaces the core receiver's registration with a new one; because
          // ACTION_BATTERY_CHANGED is sticky, registration delivers the current sticky intent at
          // once, so the per-core frequencies are read about once a second.
          refreshRunnable = Runnable {
               context?.unregisterReceiver(coreFrequencyReceiver)
               context?.registerReceiver(coreFrequencyReceiver, batteryFilter)
               updateMemoryInfo()
               handler.postDelayed(refreshRunnable, 1000)
          }

          // Even with a 1 ms delay the first tick runs as a later message, after onCreateView has
          // returned, not inline.
          handler.postDelayed(refreshRunnable, 1)
          return myView
     }

     /**
      * Both unregister calls require the receivers to be registered, otherwise unregisterReceiver
      * throws IllegalArgumentException; this holds because each tick unregisters and re-registers
      * the core receiver inside the same runnable, and removing the callbacks first stops later
      * ticks.
      */
     override fun onDestroyView() {
          super.onDestroyView()

          // Stop the periodic refresh so it no longer re-registers receivers or touches views
          handler.removeCallbacks(refreshRunnable)
          context?.unregisterReceiver(batteryReceiver)
          context?.unregisterReceiver(coreFrequencyReceiver)
          clearCache()
     }

     /**
      * Does nothing while cache is null; onDestroyView calls it last, after both receivers are
      * unregistered.
      */
     fun clearCache(){


               cache?.clear()


     }


}
