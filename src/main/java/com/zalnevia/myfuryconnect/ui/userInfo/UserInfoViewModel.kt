package com.zalnevia.myfuryconnect.ui.userInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.data.UserInfo
import com.zalnevia.myfuryconnect.data.UserInfoRepository

/**
 * The ViewModel that provides the data for [UserInfoFragment].
 *
 * The list is loaded from [UserInfoRepository] and a copy of it is put into the
 * [SavedStateHandle] when the ViewModel is created.
 */
class UserInfoViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private val TAG = "UserInfoViewModel"

    companion object {
        private const val USER_INFO = "user_Info"
    }

    /**
     * Starts with the repository list, so userInfo already has a value when the ViewModel exists.
     */
    private val _userInfo = MutableLiveData(UserInfoRepository.getUserInfo())

    val userInfo: LiveData<List<UserInfo>> = _userInfo

    fun saveUserInfo(info: List<UserInfo>) {
        // postValue delivers later on the main thread, while the repository save runs right away.
        _userInfo.postValue(info)
        UserInfoRepository.saveUserInfo(info)
    }

    init {
        // Stores the current list in the saved state.
        savedStateHandle[USER_INFO] = _userInfo.value!!
    }
}
