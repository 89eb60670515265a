/*
 * Downloads the image at imgLink into a SaybebeTmp folder under the app's external storage path
 * and hands the file to the listener. launchGetShareAppImage does the whole transfer on the IO
 * dispatcher. It names the file after the link's last path segment and streams the bytes in 16 KB
 * chunks. The finally block closes whichever streams and connection were opened. On any exception
 * the partial file is deleted and the listener receives null.
 */
package com.zalvivo.renewal.data.coroutine.image

import android.content.Context
import android.net.Uri
import com.zalvivo.SaybebeApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.CoroutineContext

class GetShareAppImageHelper(override val coroutineContext: CoroutineContext, val context: Context, private val imgLink: String, val listener: GetShareAppImageHelperListener) : CoroutineScope {
    interface GetShareAppImageHelperListener {
        fun onComplete(file: File?)
    }

    fun launchGetShareAppImage() {
        launch(Dispatchers.IO) {
            // The folder is not created here, so it must already exist, or opening the output
            // stream throws and the result is null.
            val tmpPath = File(SaybebeApplication.getExternalStoragePath(context.applicationContext) + "/SaybebeTmp")
            val uri = Uri.parse(imgLink)
            var imgFile: File? = null
            if (uri != null) {
                // A link ending in /img/photo.jpg gives SaybebeTmp/photo.jpg, while a link with no
                // path segment gives a file named "null".
                imgFile = File(tmpPath, "${uri.lastPathSegment}")
            }

            var input: InputStream? = null
            var output: OutputStream? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(imgLink)
                connection = url.openConnection() as HttpURLConnection
                connection.connect()

                if (imgFile != null && imgFile.exists()) imgFile.delete()

                // input stream to read file
                input = BufferedInputStream(url.openStream())

                // Output stream to write file
                output = FileOutputStream(imgFile)
                val data = ByteArray(16384)
                while (true) {
                    val count = input.read(data)
                    // read returns -1 only at the end of the stream, and each pass writes just the
                    // count bytes actually filled.
                    if (count == -1) break
                    // writing data to file
                    output.write(data, 0, count)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (imgFile != null && imgFile.exists()) {
                    imgFile.delete()
                }
                // A null imgFile is what tells the listener that the download failed.
                imgFile = null
            } finally {
                if (output != null) {
                    try {
                        output.flush()
                        output.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                connection?.disconnect()
            }

            // This is called once, on the IO thread, with either the written file or null.
            listener.onComplete(imgFile)
        }
    }
}
