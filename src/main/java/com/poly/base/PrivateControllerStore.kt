package com.poly.base

import com.quadatro.sdk.UserPrivateController
import com.quadatro.utils.Utils

/** Holds the app's privacy controller; device ids go out only once the app has handed one in. */
object PrivateControllerStore {
    val store: PrivateControllerStore
        get() = this

    @Volatile private var controller: UserPrivateController? = null

    fun setController(controller: UserPrivateController?) {
        this.controller = controller
    }

    /** The Android ID the app stored (Utils.spPutAndroidId), or null without a controller. */
    fun getAndroidId(): String? = controller?.let { Utils.spGetAndroidId() }
}
