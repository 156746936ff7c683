package com.zalnevia.myfuryconnect.data

import java.io.Serializable

/**
 * One field of the user's details. visibleEditText shows a text field for info; otherwise the row
 * shows the sex radio group, whose checked button is kept in genre.
 */
class UserInfo(
    val label: String,
    var info: String,
    val visibleEditText: Boolean = true,
    var genre: Int = 0
) : Serializable
