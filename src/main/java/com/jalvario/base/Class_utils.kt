/*
 * Stateless helpers for an Android app, all held in one companion object and called statically.
 * The main groups are money strings formatted with the LocalConf separators, date strings, a
 * SharedPreferences wrapper, runtime permission checks, notifications, mock-location checks, and
 * image capture, pick, rotate and save. Money values are held with LocalConf's internal
 * separators: editmoney and insertDot2 insert thousand separators, setMoneyDisplay switches to the
 * display separators, and removeMoneyDisplay reverses that. A picked image usually flows through
 * getPickImageChooserIntent, getPickImageResultUri, uriToBitmap and rotateImageIfRequired, then
 * saveImage. Shared state is the LocalConf.indexnotif counter, the "SharedVariable" preferences
 * file, and the storage folder used by saveImage, getImageFromStorage and getExternalDir.
 */
package com.jalvario.base

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.location.Location
import android.media.ExifInterface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.widget.EditText
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.jalvario.dialog.Dialog_globalMessage
import com.jalvario.global.EditTextCallback
import com.jalvario.global.TakePIctAparat

import com.jalvario.richabsensi.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Class_utils {
    companion object {
        /**
         * Request codes that callers pass to permission requests or activity launches and then
         * compare against in their result callbacks; the three values differ, so the results can
         * be told apart.
         */
        const val REQUESTCODE_PERMISSION = 99

        const val REQUESTCODE_GALLERY = 97

        const val REQUESTCODE_CAMERA = 98

        /**
         * Builds a 16-character upper-case device id from ANDROID_ID, and returns an empty string
         * if reading or formatting throws.
         */
        fun getHWID(mContext: Context): String {
            var base = ""
            try {
                var androidId = Settings.System.getString(
                    mContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // "%16s" left-pads a shorter id with spaces to 16 characters, so "abc" becomes 13
                // spaces followed by "abc".
                androidId = String.format("%16s", androidId)
                // The padding spaces become zeros, and substring keeps only the first 16
                // characters: "abc" gives "0000000000000abc" (upper-cased on return), and a longer
                // id is cut to its first 16.
                base = androidId.replace(" ", "0").substring(0, 16)
            } catch (e: Exception) {
                base = ""
            }

            return base.uppercase()

        }
        /**
         * Re-formats a date string from oldFormat to newFormat, with both patterns read in the
         * English locale. If the input does not parse, the original string is returned unchanged
         * instead of throwing.
         */
        fun changeDateFormat(date:String,oldFormat:String,newFormat:String):String{
            val curFormater = SimpleDateFormat(oldFormat, Locale.ENGLISH)

            var dateObj = Date()
            try {
                dateObj = curFormater.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                return date
            }
            var postFormater = SimpleDateFormat(newFormat, Locale.ENGLISH)

            return postFormater.format(dateObj)
        }
        /**
         * Formats the current moment in the default time zone using the given pattern and the
         * English locale.
         */
        fun getTimeNow(format:String):String{
            val dateObj = Date()
            val postFormater = SimpleDateFormat(format,Locale.ENGLISH)
            return postFormater.format(dateObj)
        }

        /**
         * Inserts LocalConf.thousandSeparator into the integer part of an amount and keeps an
         * optional sign and decimal part. Any existing thousand separators are stripped first, so
         * the function can be applied again to its own output.
         */
        fun editmoney(inputamount: String): String {
            var temp = ""
            var isminus = false
            var inputamount1: String = inputamount

            // [2]: Check if negative number.
            if (inputamount1.contains("-")) {
                // Every '-' is removed, wherever it appears, and a single leading '-' is added
                // back in step [5].
                inputamount1 = inputamount1.replace("-", "")
                isminus = true
            }

            // [3]: Check if came with suffix.
            var suffix = ""
            if (inputamount1.contains(LocalConf.decimalSeparator)) {
                // Only the text between the first and second decimal separators is kept as the
                // suffix, so any further separated part is dropped.
                suffix = inputamount1.split(LocalConf.decimalSeparator)[1]
                inputamount1 = inputamount1.split(LocalConf.decimalSeparator)[0]
            }

            // [4]: Insert thousand separator.
            val thousandSeparator = LocalConf.thousandSeparator
            if (inputamount1.isNotEmpty()) {
                val length = inputamount1.replace(thousandSeparator, "").length
                // separatorIndex[k] = 3(k+1)+1 gives the offsets from the end after which a
                // separator goes. For length 7 the array is [4, 7], so separators follow indices 3
                // and 0: "1234567" becomes "1,234,567" (with ',' standing for the separator). For
                // length 6 the array is [4, 7], only index 2 matches, and the result is "123,456".
                val separatorIndex = IntArray(length / 3)
                inputamount1 = inputamount1.replace(thousandSeparator, "")

                //initialize separatorIndex
                if (length > 3) {
                    for (i in separatorIndex.indices) separatorIndex[i] = (i + 1) * 3 + 1

                    //determine position where separator will be added, do not place separator at edit position
                    for (i in 0 until length) {
                        temp += inputamount1[i]
                        for (x in separatorIndex.indices) if (i == length - separatorIndex[x]) temp += thousandSeparator
                    }
                } else {
                    // Three digits or fewer need no separator, so the digits are used as they are.
                    temp = inputamount1
                }
            }
            // [5]: Add negative.
            if (isminus) {
                temp = "-$temp"
            }

            // [6]: Add decimal, if any.
            return if (inputamount.contains(LocalConf.decimalSeparator) && suffix != "0") {
                temp + LocalConf.decimalSeparator + suffix
            } else {
                temp
            }
        }

        /**
         * Attaches a watcher that re-formats the field with thousand separators on every edit and
         * keeps the cursor at the end. The text must contain only digits and thousand separators
         * and fit in a Long, because toLong throws on anything else.
         */
        fun editmoney(input: EditText, edc: EditTextCallback?) {
            input.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The watcher removes itself before setText, because setText fires
                    // onTextChanged again; without this the listener would recurse without end. It
                    // is added back after the caret is moved.
                    input.removeTextChangedListener(this)
                    var now = input.text.toString()
                    now = now.replace(LocalConf.thousandSeparator, "")
                    if (now.isNotEmpty()) {
                        // drops leading zeros
                        now = "" + now.toLong()
                    }
                    input.setText(insertDot2(now))
                    input.setSelection(input.length())
                    input.addTextChangedListener(this)

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // The optional callback receives the field's text after each change, which
                    // lets a screen react to the amount as it is typed.
                    if (edc != null) edc.onTextChange(s.toString())
                }
            })
        }

        /**
         * Same separator-placement rule as editmoney, but without sign or decimal handling and
         * without stripping existing separators, so the input must be plain digits. Input of three
         * characters or fewer, including empty input, is returned unchanged.
         */
        fun insertDot2(temp: String): String {
            var result = temp
            if (result.isNotEmpty()) {
                val length = temp.length
                val seperatorIndex = IntArray(length / 3)

                //initialize separatorIndex
                if (length > 3) {
                    for (i in seperatorIndex.indices) seperatorIndex[i] = (i + 1) * 3 + 1

                    //determine position where separator will be added, do not place separator at edit position
                    result = ""
                    for (i in 0 until length) {
                        result += temp[i]
                        for (x in seperatorIndex.indices) if (i == length - seperatorIndex[x]) result += LocalConf.thousandSeparator
                    }
                }
            }
            return result
        }

        /**
         * Clears every key in the "SharedVariable" preferences file. apply updates memory at once
         * and writes to disk in the background.
         */
        fun clearSharedVariable(a: Activity) {
            val prefsVariable = a.getSharedPreferences("SharedVariable", Context.MODE_MULTI_PROCESS)
            val editor = prefsVariable.edit()
            editor.clear()
            editor.apply()
        }
        /**
         * Stores one string under key in the "SharedVariable" file that the clear and get helpers
         * share. SharedPreferences treats a null value as removing the key.
         */
        fun setSharedVariable(a: Activity, key: String?, data: String?) {
            val prefsVariable = a.getSharedPreferences("SharedVariable", Context.MODE_MULTI_PROCESS)
            val editor = prefsVariable.edit()
            editor.putString(key, data)
            editor.apply()
        }

        /**
         * Returns null when the key has never been stored or has been cleared.
         */
        fun getSharedVariable(a: Activity, key: String?): String? {
            val prefsVariable = a.getSharedPreferences("SharedVariable", Context.MODE_MULTI_PROCESS)
            return prefsVariable.getString(key, null)
        }

        /**
         * Formats an internal-format amount for display. The integer part goes through editmoney,
         * the decimal part is kept as is (unlike editmoney, a "0" suffix is not dropped), and the
         * result is converted to the display separators.
         */
        fun setMoneyDisplay(value: String): String {
            var temp = value
            val suffix: String
            if (value.contains(LocalConf.decimalSeparator)) {
                val dec = value.split(LocalConf.decimalSeparator)
                temp = editmoney(dec[0])
                suffix = dec[1]
                temp += LocalConf.decimalSeparator + suffix
            } else {
                temp = editmoney(value)
            }
            return changeMoneyToLocalFormat(temp)
        }

        /**
         * Swaps internal separators for display ones in three steps. Thousand separators are first
         * parked as '|', so that if the display decimal character equals the internal thousand
         * character, the two cannot merge. For example, with internal ',' and '.' and display '.'
         * and ',', "1,234.5" becomes "1|234.5", then "1|234,5", then "1.234,5".
         */
        private fun changeMoneyToLocalFormat(value: String): String {
            var temp = value

            //change thousand separator
            temp = temp.replace(LocalConf.thousandSeparator, "|")

            //change decimal separator
            temp = temp.replace(LocalConf.decimalSeparator, LocalConf.decimalDisplaySeparator)

            //revise thousand separator
            temp = temp.replace("|", LocalConf.thousandDisplaySeparator)
            return temp
        }

        /**
         * Reverses changeMoneyToLocalFormat, using '|' as the same temporary placeholder, and then
         * removes thousand separators entirely. The result is digits with only the internal
         * decimal separator, ready to be parsed or passed back to setMoneyDisplay.
         */
        fun removeMoneyDisplay(value: String): String {
            var temp = value

            //change thousand separator
            temp = temp.replace(LocalConf.thousandDisplaySeparator, "|")

            //change decimal separator
            temp = temp.replace(LocalConf.decimalDisplaySeparator, LocalConf.decimalSeparator)

            //restore thousand separator
            temp = temp.replace("|", LocalConf.thousandSeparator)

            //remove thousand separator
            temp = temp.replace(LocalConf.thousandSeparator, "")
            return temp
        }

        /**
         * Trims trailing zeros and then a trailing '.', so "12.500" becomes "12.5" and "12.000"
         * becomes "12".
         */
        fun removeExcessDecimal(data: String): String {
            var data = data
            data = data.replace("0*$".toRegex(), "") //removing 0
            data = data.replace("\\.$".toRegex(), "") //removing .
            return data
        }

        /**
         * Left-pads a single character with '0' ("5" becomes "05") for date and time parts, and
         * returns empty or longer input unchanged.
         */
        fun checkOneDigit(data: String): String {
            if (data.isEmpty()) return data
            return if (data.length == 1) { "0$data" } else data
        }

        // Function to check and request permission.
        private fun isPermissionsAllowed(act: Activity, permission: String): Boolean {
            return if (ContextCompat.checkSelfPermission(
                    act,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                false
            }
        }

        /**
         * Returns true only when the permission is already granted. Otherwise it either shows the
         * settings dialog (when the platform says a rationale should be shown, typically after an
         * earlier denial) or starts the system request, and returns false. The grant then arrives
         * later in the activity's onRequestPermissionsResult with requestcode, so the caller has
         * to check again there.
         */
        fun askForPermissions(act: Activity, requestcode: Int, permission: String): Boolean {
            if (!isPermissionsAllowed(act, permission)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(act, permission)) {
                    showPermissionDeniedDialog(act)
                } else {
                    ActivityCompat.requestPermissions(act, arrayOf(permission), requestcode)
                }
                return false
            }
            return true
        }

        /**
         * Dialog whose positive button opens this app's system details page, built from a
         * "package:" URI of the package name, so the user can change the permission by hand.
         * Cancel only closes the dialog.
         */
        private fun showPermissionDeniedDialog(act: Activity) {
            AlertDialog.Builder(act).setTitle("Izin ditolak").setMessage("Izin ditolak, mohon ubah izin dari halaman Setting Aplikasi.").setPositiveButton("App Settings") { dialogInterface, i ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", act.packageName, null)
                intent.data = uri
                act.startActivity(intent)
            }.setNegativeButton("Cancel", null).show()
        }

        @Throws(IOException::class)
        fun getBytes(inputStream: InputStream): ByteArray {
            val byteBuffer = ByteArrayOutputStream()
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            var len = 0
            // read returns the number of bytes filled, which may be fewer than 1024, so only that
            // many bytes are copied. A return of -1 means end of stream.
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteBuffer.write(buffer, 0, len)
            }
            return byteBuffer.toByteArray()
        }

        /**
         * Resizes the bitmap to fit inside a maxImageSize square while keeping its aspect ratio.
         * For 1920x1080 with 960, the ratios are 0.5 and 0.89, the smaller wins, and the result is
         * 960x540. Smaller images are scaled up: 480x320 becomes 960x640.
         */
        fun scaleDown(realImage: Bitmap, maxImageSize: Float,
            filter: Boolean): Bitmap? {
            val ratio = Math.min(
                maxImageSize / realImage.width,
                maxImageSize / realImage.height)
            val width = Math.round(ratio * realImage.width)
            val height = Math.round(ratio * realImage.height)
            return Bitmap.createScaledBitmap(realImage, width,
                height, filter)
        }

        /**
         * Converts density-independent pixels to physical pixels using the current display metrics
         * (dip times density).
         */
        fun dipToPixels(context: Context, dipValue: Float): Float {
            val metrics = context.resources.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics)
        }

        /**
         * Phone-number watcher that strips leading zeros by round-tripping the text through Long,
         * so "0812" becomes "812". Empty text is skipped, and text that is not numeric makes
         * toLong throw.
         */
        fun editphone(input: EditText) {
            input.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (input.text.toString().isEmpty()) return
                    // Removing the watcher around setText stops the change from re-entering
                    // onTextChanged.
                    input.removeTextChangedListener(this)

                    // drops leading zeros
                    input.setText("" + input.text.toString().toLong())
                    input.setSelection(input.length())
                    input.addTextChangedListener(this)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
            })
        }

        //fake location
        fun isMockLocationOn(location: Location,context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                location.isMock
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                location.isFromMockProvider
            } else {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) == "1"
            }
        }

        /**
         * Lists the labels of installed non-system apps whose manifest requests
         * ACCESS_MOCK_LOCATION. A request is enough; whether the permission is granted is not
         * checked.
         */
        fun getListOfFakeLocationAppsFromAll(context: Context): List<String> {
            val apps = ArrayList<String>()
            val pm = context.packageManager
            val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
            for (applicationInfo in packages) {
                //skip if system app
                if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                if (hasAppPermission(
                        context,
                        applicationInfo.packageName,
                        "android.permission.ACCESS_MOCK_LOCATION"
                    )
                ) {
                    val appName = getApplicationName(context, applicationInfo.packageName)
                    if (appName != null) apps.add(appName)
                }
            }
            return apps
        }

        /**
         * Returns true when the package's requested-permission list contains permName. A package
         * that requests nothing has a null list, and a package that cannot be found returns false
         * after its stack trace is logged.
         */
        private fun hasAppPermission(context: Context, app: String?, permName: String): Boolean {
            val pm = context.packageManager
            try {
                val pi = pm.getPackageInfo(app!!, PackageManager.GET_PERMISSIONS)
                if (pi.requestedPermissions != null) {
                    for (p in pi.requestedPermissions) if (p == permName) return true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Returns the user-visible label of the package, or the package name itself when the
         * package cannot be found.
         */
        private fun getApplicationName(context: Context, packageName: String): String {
            val pm = context.packageManager
            return try {
                pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                packageName
            }
        }

        /**
         * Folder used for app files: the external storage root before API 24, and the public
         * Documents folder from API 24 on. saveImage and getImageFromStorage build the same path
         * inline, so all three must stay in step.
         */
        fun getExternalDir(): File {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return Environment.getExternalStorageDirectory()
            } else {
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            }
        }

        /**
         * Formats the current time; an empty format falls back to "yyyyMMddHHmmss". It uses the
         * default locale, and the device time zone unless isGMT is true.
         */
        fun getDate(format: String, isGMT: Boolean): String {
            val format2 = if (format.isEmpty()) "yyyyMMddHHmmss" else format
            val dateFormat = SimpleDateFormat(format2)
            if (isGMT) {
                dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            }
            val cal = Calendar.getInstance()
            return dateFormat.format(cal.time)
        }

        fun sendNotification(mcontext: Context, intent: Intent?, messageBody: String?, b: Bitmap?,id:Int) {
            var pendingIntent: PendingIntent? = null
            // The request code is the notification's id, so each notification keeps its own extras
            // and one posted again under the same id gets the new ones.
            val notificationId = if (id==-1) id else LocalConf.indexnotif
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ a PendingIntent must declare mutability.
                pendingIntent = PendingIntent.getActivity(mcontext, notificationId, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                // Before API 31, FLAG_ONE_SHOT makes the PendingIntent usable for a single launch,
                // and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
                // request code.
                pendingIntent = PendingIntent.getActivity(mcontext, notificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = mcontext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = mcontext.resources.getString(R.string.app_name)
                // From API 26 a notification must name a channel. The channel is registered on
                // every call before posting, so it exists even for the first notification; its
                // description is set to the current message.
                val mChannel = NotificationChannel("cupangchannel", name, NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = messageBody
                mChannel.enableLights(true)
                mChannel.lightColor = Color.RED
                mChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                mChannel.enableVibration(true)
                mChannel.setShowBadge(false)
                notificationManager.createNotificationChannel(mChannel)
                val notificationBuilder = Notification.Builder(mcontext)
                    .setContentTitle(mcontext.resources.getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setChannelId("cupangchannel")
                // With a bitmap, the notification expands to show it as a big picture and also
                // uses it as the large icon. Without one, it expands to show the full message
                // text.
                if (b != null)  {

                    notificationBuilder.setLargeIcon(b)
                    notificationBuilder.setStyle( Notification.BigPictureStyle() .bigPicture(b))//this show icon as big pic
                } else {
                    notificationBuilder.setStyle(Notification.BigTextStyle().bigText(messageBody)) // this just show text
                }
                val notification = notificationBuilder.build()
                notificationManager.notify(notificationId, notification)
                // The counter moves on only for ids above -1, so posts with id -1 keep reusing
                // their fixed slot.
                if (id>-1) LocalConf.indexnotif++
            } else {

                //no channel below Android 8.0
                val notificationBuilder = NotificationCompat.Builder(mcontext)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(mcontext.resources.getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setPriority(Notification.PRIORITY_HIGH) // for heads up
                    .setContentIntent(pendingIntent)
                notificationBuilder.setCategory("msg")
                if (b != null) notificationBuilder.setLargeIcon(b)
                notificationManager.notify(notificationId,  /* ID of notification */notificationBuilder.build())
                if (id>-1) LocalConf.indexnotif++
            }
        }

        /**
         * ACTION_CALL dials at once instead of opening the dialer, so the app needs the CALL_PHONE
         * permission granted at runtime or startActivity throws SecurityException.
         */
        fun callPhone(a: Activity, phonenumber: String) {
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse("tel:$phonenumber")
            a.startActivity(callIntent)
        }

        fun openWeb(_c: Activity, url: String) {
            var url=url
            if (!url.contains("http")) url = "http://$url"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            _c.startActivity(i)
        }

        /**
         * Returns the storage-write, storage-read and camera permissions that are not yet granted.
         * Below API 23 permissions are granted at install, so the list is empty there.
         */
        fun checkpermission(a: Activity): ArrayList<String> {
            val pe = ArrayList<String>()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (a.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) pe.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (a.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) pe.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (a.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) pe.add(Manifest.permission.CAMERA)
                }
            }
            return pe
        }

        /**
         * Starts the TakePIctAparat activity through the launcher when every permission from
         * checkpermission is granted, passing the four settings as string extras. The result comes
         * back to the launcher's callback. If any permission is missing, no runtime request is
         * made: a message dialog is shown, and dismissing it opens the app's settings page.
         */
        fun openCamera(a: Activity, callback: ActivityResultLauncher<Intent>, filename:String?, mode:String?, usecamerafront:String?, signneeded:String?) {
            val pe = checkpermission(a)
            Log.i("url", "permission to be asked $pe")
            if (pe.size == 0) {
                    val intentCamera = Intent(a, TakePIctAparat::class.java)
                    intentCamera.putExtra("mode", mode)
                    intentCamera.putExtra("filename", filename)
                    intentCamera.putExtra("usecamerafront", usecamerafront)
                    intentCamera.putExtra("signneeded", signneeded)
                    callback.launch(intentCamera)


            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val dg = Dialog_globalMessage(a, "Aplikasi membutuhkan izin penggunaan CAMERA dan AKSES ke FILE dan MEDIA untuk menyimpan FOTO.\nMohon ubah pengaturan perizinan/permission pada halaman setting.", "Peringatan", false)
                    dg.show()
                    // The listener runs on any dismissal of the dialog, so the settings page opens
                    // however the user closes it.
                    dg.setOnDismissListener(DialogInterface.OnDismissListener { dialogInterface ->
                        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        i.data = Uri.fromParts("package", a.packageName, null)
                        a.startActivity(i)
                    })
                }
            }
        }

        //============utils date
        fun getDay(): Int {
            // Day of the month for the current time in the default time zone, from 1 to 31.
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        }

        fun getMonth(): Int {
            // Calendar months are zero-based, so January returns 0; callers that display the month
            // must add 1.
            return Calendar.getInstance().get(Calendar.MONTH)
        }

        fun getYear(): Int {
            return Calendar.getInstance().get(Calendar.YEAR)
        }

        fun checkOneDigitMonth(month: String): String {
            return if (month.length == 1) { "0$month" } else month
        }

        /**
         * Converts a date string between two patterns using the default locale, and returns null
         * when the string does not match formattime.
         */
        fun parseDateFormat(time: String?, formattime: String, formatupdate: String): String? {
            val inputPattern = SimpleDateFormat(formattime)
            val outputPattern = SimpleDateFormat(formatupdate)
            return try {
                outputPattern.format(inputPattern.parse(time))
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Number of days in the current month, 28 to 31, so the padding helper never needs to add
         * a digit.
         */
        fun getLastDay(): String {
            val calendar = Calendar.getInstance()
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return checkOneDigitMonth(lastDay.toString())
        }

        /**
         * Scales the bitmap to fit 960 px, then writes it as JPEG at quality 100 to
         * "<filename>.jpg" in the storage folder, replacing any file of that name. A null bitmap
         * does nothing, and no activity result is set in that case.
         */
        fun saveImage(a: Activity, bitmap: Bitmap?, filename: String, closeApp: Boolean) {
            if (bitmap != null) {
                var fos: FileOutputStream? = null
                try {
                    val resized_bitmap = scaleDown(bitmap, 960f, false)
                    val path: File = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        File(Environment.getExternalStorageDirectory().toString())
                    } else {
                        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString())
                    }
                    if (!path.exists()) {
                        path.mkdirs()
                        Log.i("000", path.absolutePath)
                    }
                    val file = File(path, "$filename.jpg")
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    fos = FileOutputStream(file)
                    resized_bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    // With closeApp, the calling activity returns RESULT_OK with the saved file
                    // name in the "filename" extra and finishes. finish does not stop this method,
                    // so the toast below is still shown.
                    if (closeApp) {
                        val intent = Intent()
                        intent.putExtra("filename", "$filename.jpg")
                        a.setResult(Activity.RESULT_OK, intent)
                        a.finish()
                    }
                    val toast = Toast.makeText(a, """
     FOTO TERSIMPAN ${file.absolutePath}
     """.trimIndent(), Toast.LENGTH_LONG)
                    toast.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(a, "Gagal menyimpan foto", Toast.LENGTH_LONG).show()
                    if (closeApp) {
                        a.setResult(Activity.RESULT_CANCELED)
                        a.finish()
                    }
                } finally {
                    try {
                        // The stream is closed in finally so the file handle is released on both
                        // the success and the failure path.
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        /**
         * Same fit-inside-a-square scaling as scaleDown, kept private.
         */
        private fun saveImageScaleDown(realImage: Bitmap, maxImageSize: Float, filter: Boolean): Bitmap? {
            val ratio = Math.min(
                maxImageSize / realImage.width,
                maxImageSize / realImage.height)
            val width = Math.round(ratio * realImage.width)
            val height = Math.round(ratio * realImage.height)
            return Bitmap.createScaledBitmap(realImage, width, height, filter)
        }
        /**
         * Loads a bitmap from the storage folder that saveImage writes to. filename must include
         * the extension, as in the "<name>.jpg" value that saveImage returns. Returns null if the
         * folder or file is missing or the file does not decode.
         */
        fun getImageFromStorage(filename: String): Bitmap? {
            val path: File = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File(Environment.getExternalStorageDirectory().toString())
            } else {
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString())
            }
            val f = File(path, filename)
            val b: Bitmap? = if (path.exists() && f.exists()) {
                Log.i("Mac", "Foto ditemukan....")
                BitmapFactory.decodeFile(f.absolutePath)
            } else {
                null
            }
            if (b != null) {
                Log.i("getImage", "$filename found ")
                return b
            }
            Log.i("getImage", "$filename not found ")
            return null
        }

        // functions for scaling and rotating
        private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            return Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        }

        /**
         * Decodes the image behind a content or file URI through a read-only file descriptor. A
         * missing file raises an IOException, which leaves the result null, and the descriptor is
         * closed after decoding. The URI must be non-null because of the !! operator.
         */
        fun uriToBitmap(a: Activity, selectedFileUri: Uri?): Bitmap? {
            var image: Bitmap? = null
            try {
                val parcelFileDescriptor = a.contentResolver.openFileDescriptor(selectedFileUri!!, "r")
                val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
                image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                parcelFileDescriptor.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return image
        }

        @Throws(IOException::class)
        fun rotateImageIfRequired(img: Bitmap?, context: Context, selectedImage: Uri): Bitmap? {
            if (selectedImage.scheme == ContentResolver.SCHEME_CONTENT) {
                val orientationColumn = arrayOf(MediaStore.Images.Media.ORIENTATION)
                // The query can return null, and the !! turns that into a NullPointerException.
                val cur = context.contentResolver.query(selectedImage, orientationColumn, null, null, null)!!
                // When the query returns no row, the cursor is closed and the bitmap is returned
                // unrotated by the final return.
                if (cur.moveToFirst()) {
                    val orientation = cur.getInt(0)
                    cur.close()
                    return if (img != null) rotateImage(img, orientation) else null
                }
                cur.close()
            } else {
                val path = selectedImage.path
                val ei = ExifInterface(path!!)
                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                // Only the three pure-rotation EXIF values are applied. Mirrored and transposed
                // orientations fall into else and are returned unrotated.
                return when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        if (img != null) rotateImage(img, 90) else null
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        if (img != null) rotateImage(img, 180) else null
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        if (img != null) rotateImage(img, 270) else null
                    }
                    ExifInterface.ORIENTATION_NORMAL -> img
                    else -> img
                }
            }
            return img
        }

        /**
         * Create a chooser intent to select the source to get image from.<br></br>
         * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_GET_CONTENT).<br></br>
         * All possible sources are added to the intent chooser.
         */
        fun getPickImageChooserIntent(a: Activity): Intent? {

            // Each camera intent gets EXTRA_OUTPUT so the photo is written to the fixed cache
            // file. getPickImageResultUri later returns that same URI for camera results.
            val outputFileUri = getCaptureImageOutputUri(a)
            val allIntents: MutableList<Intent> = ArrayList()
            val packageManager = a.packageManager
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val listCam = packageManager.queryIntentActivities(captureIntent, 0)
            for (res in listCam) {
                val intent = Intent(captureIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(res.activityInfo.packageName)
                if (outputFileUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
                }
                allIntents.add(intent)
            }
            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
            galleryIntent.type = "image/*"
            val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
            for (res in listGallery) {
                val intent = Intent(galleryIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(res.activityInfo.packageName)
                allIntents.add(intent)
            }
            // The main chooser entry defaults to the last intent found (the last gallery app if
            // there is one) and switches to the system documents picker when that is present. It
            // is then taken out of the list, so it does not appear twice among the initial
            // intents.
            var mainIntent = allIntents[allIntents.size - 1]
            for (intent in allIntents) {
                if (intent.component!!.className == "com.android.documentsui.DocumentsActivity") {
                    mainIntent = intent
                    break
                }
            }
            allIntents.remove(mainIntent)
            val chooserIntent = Intent.createChooser(mainIntent, "Select source")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
            return chooserIntent
        }

        /**
         * Get URI to image received from capture by camera.
         * @param a the activity
         * @return URI of image taken from camera
         */
        private fun getCaptureImageOutputUri(a: Activity): Uri? {
            var outputFileUri: Uri? = null
            val getImage = a.externalCacheDir
            if (getImage != null) {
                val imgFile = File(getImage.path, "pickImageResult.jpeg")
                outputFileUri = FileProvider.getUriForFile(a,
                    a.applicationContext.packageName + ".provider",
                    imgFile)
            }
            return outputFileUri
        }

        /**
         * Always returns null; the given file is not used.
         */
        fun getUriFromFile(a: Activity, file: File?): Uri? {
            a.externalCacheDir
            return null
        }

        /**
         * Get the URI of the selected image from [.getPickImageChooserIntent].<br></br>
         * Will return the correct URI for camera and gallery image.
         * @param data the returned data of the activity result
         */
        fun getPickImageResultUri(a: Activity?, data: Intent?): Uri? {
            // A result counts as a camera result when there is no intent, when the intent carries
            // no data URI, or when its action is ACTION_IMAGE_CAPTURE. Camera results return the
            // fixed cache-file URI.
            var isCamera = true
            if (data != null && data.data != null) {
                val action = data.action
                isCamera = action != null && action == MediaStore.ACTION_IMAGE_CAPTURE
            }
            return if (isCamera) {
                if (a != null)  getCaptureImageOutputUri(a) else null
            } else {
                // This branch is reached only when data and data.data were both non-null and the
                // action was not a capture, so the picked content URI is returned.
                data!!.data
            }
        }

        /**
         * Get the URI of the selected image from [.getPickImageChooserIntent].<br></br>
         * Will return the correct URI for camera and gallery image.
         * @param data the returned data of the activity result
         */
        fun getPickImageResultUri1(a: Activity, data: Intent?): Uri? {
            var isCamera = true
            if (data != null && data.data != null) {
                val action = data.action
                isCamera = action != null && action == MediaStore.ACTION_IMAGE_CAPTURE
            }
            return if (isCamera) {
                getCaptureImageOutputUri(a)
            } else {
                data!!.data
            }
        }
        fun openMap(b: Activity,lat:String,lon:String){
            // Builds a Google Maps navigation URI to the given coordinates. setPackage limits the
            // intent to the Maps app, so startActivity throws ActivityNotFoundException when that
            // app is not installed.
            val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lon&mode=d")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            b.startActivity(mapIntent)

        }


        /**
         * Returns true when choosendate is strictly earlier than today, with both read as
         * "yyyy-MM-dd". Any earlier day counts, not only the day before. Equal dates and strings
         * that do not parse return false.
         */
        fun isDateYesterday(choosendate: String?,today:String?): Boolean
        {
            try
            {
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                return formatter.parse(choosendate).before(formatter.parse(today))
            }
            catch (e: ParseException)
            {
                e.printStackTrace()
            }
            return false
        }


        /**
         * Returns true when the date is earlier than the current moment minus seven days. The
         * parsed date is midnight while the limit keeps the current time of day. So if now is
         * 10:00 on day D, a date of D-7 (midnight) falls before D-7 10:00 and returns true, while
         * D-6 returns false. Strings that do not parse return false.
         */
        fun isDateLebihbatas(choosendate: String?): Boolean
        {
            try
            {
                val formatter = SimpleDateFormat("yyyy-MM-dd")

                val tgl=formatter.parse(choosendate)
                val instance = Calendar.getInstance()
                instance.setTime(Date())
                instance.add(Calendar.DAY_OF_MONTH, -7)
                Log.i("url",formatter.format(instance.time))
                return tgl.before(instance.time)
            }
            catch (e: ParseException)
            {
                e.printStackTrace()
            }
            return false
        }

        fun openCamera(a: Activity, requestcode: Int, filename:String?, mode:String?, usecamerafront:String?, signneeded:String?, orientationmode:String) {
        }


    }
}
