package com.quadatro.sdk

/** The app's privacy controller: once handed in, the SDK may send the device ids the app stored. */
open class UserPrivateController
