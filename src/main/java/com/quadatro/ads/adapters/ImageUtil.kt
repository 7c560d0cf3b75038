package com.quadatro.ads.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.quadatro.common.core.crash.CrashManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/** Loads an ad's image into a view; an image that can't be had leaves the view as it is. */
object ImageUtil {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun loadImage(context: Context, url: String, target: ImageView) {
        if (url.isEmpty()) return
        scope.launch {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                CrashManager.fireCatchEvent(e)
                null
            } ?: return@launch
            withContext(Dispatchers.Main) { target.setImageBitmap(bitmap) }
        }
    }
}
