/*
 * Runs the home screen. Six image buttons each get an `ActionClickListener` whose index selects
 * the action: open another screen, rate, share, send feedback or browse more apps. A horizontal
 * list from `Apps1Adapter` and the exit dialog's grid from `Apps2Adapter` share
 * `appClickListener`, which opens an app's store link. At start-up it records the screen width and
 * a temp photo path, then picks the photo folder in `AppSettings`. On API levels above 19 that
 * choice waits for the storage permission result. Failures are logged through `ErrorLogTask`
 * instead of crashing the screen.
 */
package com.ixritro.womenlehengacholiphotoeditor

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.common.helpers.AppInfo
import app.common.helpers.AppSettings
import app.common.helpers.Apps1Adapter
import app.common.helpers.Apps2Adapter
import app.common.helpers.DontExitClickListener
import app.common.helpers.ErrorLogTask
import app.common.helpers.ExitClickListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in `onCreate` and refreshed in `onResume`. If `onCreate` fails before assigning it,
     * the access in `onResume` throws, and that catch block logs it.
     */
    lateinit var apps1adapter: Apps1Adapter

    /**
     * Tries the store app first by pinning the intent to the `com.android.vending` package. If
     * that app can't handle it, `ActivityNotFoundException` leads to the same URL without a
     * package, so any app that handles it can open it.
     */
    val appClickListener: AppClickListener = object : AppClickListener {
        override fun onAppClick(appInfo: AppInfo) {

            try {

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(appInfo.url)
                intent.setPackage("com.android.vending")
                startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.url)))
            } catch(e: Exception) {
                ErrorLogTask().execute("MainActivity - appClick", e.localizedMessage)
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        try {

            setContentView(R.layout.activity_main)

            // The width in pixels of the default display is stored in the static
            // `AppSettings.screenWidth` for use outside this screen.
            val displaymetrics = DisplayMetrics()
            windowManager.getDefaultDisplay().getMetrics(displaymetrics)
            AppSettings.screenWidth = displaymetrics.widthPixels

            // The number passed here selects the branch in `ActionClickListener.onClick`, so
            // changing it changes which action the button runs.
            findViewById<ImageView>(R.id.start).setOnClickListener(ActionClickListener(0, this))

            findViewById<ImageView>(R.id.album).setOnClickListener(ActionClickListener(1, this))

            findViewById<ImageView>(R.id.rateit).setOnClickListener(ActionClickListener(2, this))

            findViewById<ImageView>(R.id.shareit).setOnClickListener(ActionClickListener(3, this))

            findViewById<ImageView>(R.id.feedback).setOnClickListener(ActionClickListener(4, this))

            findViewById<ImageView>(R.id.more).setOnClickListener(ActionClickListener(5, this))

            var recyclerView = findViewById<RecyclerView>(R.id.apps1RecyclerView)
            recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
            apps1adapter = Apps1Adapter(this, appClickListener)
            recyclerView = findViewById<RecyclerView>(R.id.apps1RecyclerView)
            recyclerView.setAdapter(apps1adapter)

            // Above API level 19 the folder depends on the runtime storage permission. At or below
            // it the folder is set straight away. Either way, mounted external storage gives its
            // root plus the app name with spaces removed, for example "A B" becomes "/AB".
            // Otherwise a subfolder of the public DCIM directory is used.
            if (Build.VERSION.SDK_INT > 19) {

                checkStoragePermission()

            } else {

                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {

                    AppSettings.setPhotoFolder(Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+ getString(R.string.app_name).replace(" ", ""))

                } else {

                    AppSettings.setPhotoFolder(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_name).replace(" ", "")).absolutePath)

                }
            }

            // The temp photo is always `temp.jpg` in the cache directory. `apply` saves the value
            // without blocking this thread.
            val editor = AppSettings.preferences().edit()
            editor.putString("tempphotopath", cacheDir.absolutePath+"/temp.jpg").apply()

            // The cache directory is only created when it is missing.
            val sdcard = File(cacheDir.absolutePath)
            if (!sdcard.exists()) {
                sdcard.mkdirs()
            }

        } catch (e: Exception) {
            ErrorLogTask().execute("MainActivity-onCreate", e.localizedMessage)
        }

    }

    /**
     * Receives the answer to the request made in `checkStoragePermission` with request code 100.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        //100-> External Storage
        if (requestCode == 100) {

            try {

                // One permission was requested, so one result is expected. An empty array, as when
                // the request is interrupted, leaves the folder unset.
                if (grantResults.size == 1) {

                    // Any result other than denied is treated as granted.
                    if (grantResults[0] != PackageManager.PERMISSION_DENIED) {

                        AppSettings.setPhotoFolder(if(Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+ getString(R.string.app_name).replace(" ", "") else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_name).replace(" ", "")).absolutePath)

                        // This cache subfolder is the folder used while the permission is denied.
                        // After a grant, its photos are copied to the new public folder, and the
                        // originals stay in the cache.
                        val sourceFolder = File(cacheDir.absolutePath+"/"+ getString(R.string.app_name).replace(" ", ""))
                        if (sourceFolder.exists()) {

                            val fileNames = sourceFolder.list()
                            if (fileNames != null && fileNames.size >= 1) {

                                for (i in 0..(fileNames.size - 1)) {

                                    // `contains` matches ".jpg" anywhere in the name, so
                                    // "a.jpg.tmp" is copied as well as "a.jpg".
                                    if (fileNames[i].contains(".jpg")) {

                                        val settings = AppSettings()

                                        // One failed copy is logged and the rest are still copied.
                                        try {
                                            settings.copyFile(FileInputStream(cacheDir.absolutePath+"/"+ getString(R.string.app_name).replace(" ", "")+"/"+ fileNames[i]), FileOutputStream(AppSettings.photoFolder +"/"+ fileNames[i]))
                                        } catch (e: Exception) {
                                            ErrorLogTask().execute("MainActivity", e.message.toString())
                                        }

                                    }

                                }

                            }
                        }
                    } else {
                        // When denied, photos go to an app-named subfolder of the cache directory.
                        // A later grant copies them out of it.
                        AppSettings.setPhotoFolder(cacheDir.absolutePath+"/"+ getString(R.string.app_name).replace(" ", ""))
                    }
                }

            } catch (e: Exception) {
                ErrorLogTask().execute("MainActivity", e.message.toString())
            }

        }

    }

    override fun onResume() {
        super.onResume()

        try {

            // Refreshes the home list each time the screen comes back to the foreground.
            apps1adapter.notifyDataSetChanged()

        } catch (e: Exception) {
            ErrorLogTask().execute("MainActivity-onResume", e.localizedMessage)
        }
    }

    /**
     * Only `onCreate` calls this, and only above API level 19. If the permission is already held
     * the folder is set at once. Otherwise the folder is set in `onRequestPermissionsResult` after
     * the user answers.
     */
    fun checkStoragePermission() {

        if (ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)

        } else {

            AppSettings.setPhotoFolder(if(Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+ getString(R.string.app_name).replace(" ", "") else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_name).replace(" ", "")).absolutePath)
        }

    }

    /**
     * Implemented by `appClickListener` and passed to both app adapters, which call it with the
     * tapped `AppInfo`.
     */
    interface AppClickListener {
        fun onAppClick(appInfo: AppInfo)

    }

    // index picks the home screen button this listener serves
    class ActionClickListener(val index: Int, val owner: Any) : View.OnClickListener {

        /**
         * `owner` must be a `MainActivity`, or the cast throws. Indexes run 0 to 5: second screen,
         * album, rate, share, feedback and more apps. Any other index does nothing.
         */
        override fun onClick(v: View) {

            val mainActivity = owner as MainActivity

            when (index) {

                0 -> {

                    mainActivity.startActivity(Intent(mainActivity, SecondActivity::class.java))

                }

                1 -> {

                    mainActivity.startActivity(Intent(mainActivity, AlbumActivity::class.java))

                }

                2 -> {

                    try {

                        val intent = Intent(Intent.ACTION_VIEW)
                        // Opens this app's own store page, built from the running package name, in
                        // the store app first and falling back to any handler of the URL.
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.packageName)
                        intent.setPackage("com.android.vending")
                        mainActivity.startActivity(intent)

                    } catch (e: ActivityNotFoundException) {
                        mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.packageName)))
                    } catch (e: Exception) {
                        ErrorLogTask().execute("MainActivity-rateitBtnClick", e.localizedMessage)
                    }

                }

                3 -> {
                    try {

                        val shareIntent = Intent()
                        shareIntent.setAction(Intent.ACTION_SEND)
                        // Shares plain text with the store link, and the chooser lets the user
                        // pick the target app.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like this app to add more beauty to your photos.If you interest try and make your photos like professional photographer.\n" + "https://play.google.com/store/apps/details?id=" + mainActivity.packageName)
                        shareIntent.setType("text/plain")
                        mainActivity.startActivity(Intent.createChooser(shareIntent, "Send to..."))

                    } catch (e: Exception) {
                        ErrorLogTask().execute("MainActivity-shareitBtnClick", e.localizedMessage)
                    }
                }

                4 -> {
                    mainActivity.startActivity(Intent(mainActivity, CommentActivity::class.java))
                }

                5 -> {

                    try {

                        val intent = Intent(Intent.ACTION_VIEW)
                        // Opens a developer page in the store, with the same store-app-first
                        // fallback as rating.
                        intent.data = Uri.parse("https://play.google.com/store/apps/developer?id="+"Example+Studio")
                        intent.setPackage("com.android.vending")
                        mainActivity.startActivity(intent)

                    } catch (e: ActivityNotFoundException) {
                        mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+"Example+Studio")))
                    } catch(e: Exception) {
                        ErrorLogTask().execute("MainActivity-moreAppsBtnClick", e.localizedMessage)
                    }

                }

            }

        }

    }

    /**
     * `super` is not called, so the back key never closes the screen by itself. It only shows this
     * dialog.
     */
    override fun onBackPressed() {

        try {

            val builder = AlertDialog.Builder(this)
            // The layout is inflated with no parent because the dialog hosts it through `setView`.
            val viewInflated = this@MainActivity.layoutInflater.inflate(R.layout.exitdialoglayout, null)
            builder.setView(viewInflated)

            val dialog = builder.create()

            val exitBtn = viewInflated.findViewById<View>(R.id.exitBtn) as ImageView
            val dontexitBtn = viewInflated.findViewById<View>(R.id.dontexitBtn) as ImageView
            val appsRecyclerView = viewInflated.findViewById<View>(R.id.apps2RecyclerView) as RecyclerView

            // The exit dialog lists apps in a grid of three columns.
            appsRecyclerView.layoutManager = GridLayoutManager(this@MainActivity, 3)
            appsRecyclerView.adapter = Apps2Adapter(this@MainActivity, appClickListener)

            // Both buttons get the dialog created above, so their listeners can act on it.
            exitBtn.setOnClickListener(ExitClickListener(this@MainActivity, dialog))
            dontexitBtn.setOnClickListener(DontExitClickListener(dialog))

            dialog.show()

        } catch (e: Exception) {
            ErrorLogTask().execute("MainActivity-showExitLayout", e.localizedMessage)
        }

    }

}
