package com.telberia.device.utils

import android.content.Context
import com.google.gson.Gson
import com.telberia.device.properties.Properties
import com.telberia.device.utils.access.Access

class AccessUtils {
	companion object {
		/**
		 * The access of a client, read from its JSON in Properties.defaultAccessJsons; null for a
		 * client that has none.
		 */
		fun getAccess(context: Context, clientId: Int): Access? {
			val json = Properties.defaultAccessJsons[clientId] ?: return null
			return Gson().fromJson(json, Access::class.java)
		}
	}
}
