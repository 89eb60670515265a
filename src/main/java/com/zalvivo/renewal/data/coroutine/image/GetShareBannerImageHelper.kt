/*
 * Downloads the image at bannerImgUrl on the IO dispatcher into the sonography-image download
 * directory, under a name built from the URL with a "share_" prefix, and passes the file to the
 * listener. The caller supplies the scope's coroutineContext, so cancelling that context also
 * cancels the launched job. A file that is already present and has the server's reported length is
 * reused. Failures are only printed, and the listener is not called.
 */
package com.zalvivo.renewal.data.coroutine.image

import android.content.Context

import com.zalvivo.SaybebeApplication

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetShareBannerImageHelper(override val coroutineContext: CoroutineContext,
                                val context: Context,
                                private val bannerImgUrl: String,
                                val listener: GetShareBannerImageHelperListener) : CoroutineScope {

    interface GetShareBannerImageHelperListener {
        fun onComplete(result: File)
    }

    fun launchGetShareBannerImage() {
        launch(Dispatchers.IO) {
            val outputPath = SaybebeApplication.getMediaDownloadDirectory(context.applicationContext, SaybebeApplication.MediaType.SONOGRAPHY_IMAGE)
            val outputFile = File(outputPath, SaybebeApplication.makeLocalSonographyFileName(bannerImgUrl, "share_"))

            var success = false
            try {
                val url = URL(bannerImgUrl)
                val connection = url.openConnection() as HttpURLConnection

                var input: InputStream? = null
                var output: OutputStream? = null
                try {
                    connection.connect()

                    // contentLength is -1 when the server sends no length. A local file's length
                    // can never be -1, so in that case the file is downloaded again on every call.
                    val lengthOfFile = connection.contentLength
                    // skip the download when a file of the same size is already present
                    val needDownload = (!outputFile.exists() || (outputFile.length() != lengthOfFile.toLong()))

                    if (needDownload) {
                        // download the file
                        input = BufferedInputStream(url.openStream())
                        // Opening the stream truncates any existing file, so a failed copy deletes
                        // the partial file.
                        output = FileOutputStream(outputFile)
                        // The copy uses 16 KiB chunks. read returns -1 at the end of the stream,
                        // and writing only count bytes keeps the last partial chunk free of stale
                        // data.
                        val data = ByteArray(16 * 1024)
                        var count: Int
                        while (input.read(data).also { count = it } != -1) {
                            output.write(data, 0, count)
                        }
                    }
                    success = true

                }  catch (e: Exception) {
                    e.printStackTrace()
                    // output is non-null only once FileOutputStream has opened, so an error during
                    // connect or the size check leaves an existing file untouched.
                    if (output != null) outputFile.delete()
                } finally {
                    output?.let {
                        try {
                            it.flush()
                            it.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    input?.let {
                        try {
                            it.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // A failure while closing is printed but does not undo success.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs on the IO thread and only after the file was downloaded or kept from an
            // earlier download of the same size.
            if (success) listener.onComplete(outputFile)
        }
    }
}
