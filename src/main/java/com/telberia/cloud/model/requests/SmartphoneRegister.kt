package com.telberia.cloud.model.requests

import android.os.Build

/**
 * Body of the smartphone registration: the phone the SDK runs on. Its id is in the URL.
 */
class SmartphoneRegister : DataRequest() {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val osVersion: String = Build.VERSION.RELEASE
}
