package com.zalnevia.myfuryconnect.data

import java.io.Serializable

/**
 * One row of the settings screen: its label, the value shown beside it and its switch.
 */
class SettingsMenu(val label: String, val info: String? = null, val active: Boolean = false) : Serializable
