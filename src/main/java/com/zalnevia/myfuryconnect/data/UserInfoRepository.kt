/*
 * Keeps a list of UserInfo entries as one JSON string in private shared preferences, and builds a
 * serial-number label from both gloves. Calling the object, as UserInfoRepository(context), sets
 * the preferences that getUserInfo and saveUserInfo read, so it must come first; because prefs is
 * lateinit, either method throws before then. Reads fall back to a fixed sample list while nothing
 * is stored, and saves replace the whole list.
 */
package com.zalnevia.myfuryconnect.data

import android.content.Context
import android.content.SharedPreferences

import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.enums.PairOrientation

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object UserInfoRepository {
    private lateinit var prefs: SharedPreferences

    operator fun invoke(context: Context): UserInfoRepository {
        prefs = context.getSharedPreferences("WUV3", Context.MODE_PRIVATE)
        return this
    }

    /**
     * The two serials are joined with " // ", so serials "L1" and "R1" give "L1 // R1".
     */
    fun getSerialNumber(): String = MyGlovesHelper.helper.getSerialNumber(PairOrientation.LEFT) + " // " + MyGlovesHelper.helper.getSerialNumber(
        PairOrientation.RIGHT
    )

    fun getUserInfo(): List<UserInfo> {
        val userInfoString = prefs.getString("USERINFO", null)
        return mutableListOf<UserInfo>().apply {
            // A missing key and an empty string both give the sample list, which is returned but
            // not stored.
            if (userInfoString.isNullOrEmpty()) {
                // Put Mock user
                add(UserInfo("Street Number", "Example Street"))
                add(UserInfo("Mail", "jane.doe@mail.example"))
                add(UserInfo("Birth Date", "1970/01/01"))
                add(UserInfo("Surname", "DOE"))
                add(UserInfo("Name", "JANE"))
                add(UserInfo("Postal Code", "00000"))
                add(UserInfo("City", "Example City"))
                add(UserInfo("Country", "France"))
                add(UserInfo("Telephone Number", "000000000000"))
                add(UserInfo("Sex", String(), false, 1))
            } else {
                // The stored JSON array is parsed back into UserInfo objects in saved order.
                addAll(GsonBuilder().create().fromJson(userInfoString, Array<UserInfo>::class.java))
            }
        }
    }

    fun saveUserInfo(p: List<UserInfo>){
        prefs.edit().run {
            putString("USERINFO", Gson().toJson(p))
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }
}
