/*
 * Exposes a fixed placeholder text as read-only LiveData, backed by a private mutable holder.
 */
package com.zalnevia.myfuryconnect.ui.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GalleryViewModel : ViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = "This is gallery Fragment"
    }
    val text: LiveData<String> = _text
}
