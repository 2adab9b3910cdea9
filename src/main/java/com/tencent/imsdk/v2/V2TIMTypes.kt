package com.tencent.imsdk.v2

/**
 * Fill/override fields on an existing model.
 */
fun V2TIMUserInfo.setFaceUrl(u: String) {
    // Overwrites unconditionally, so an empty string replaces any existing value.
    this.faceUrl = u
}

fun V2TIMUserInfo.setNickname(n: String) {
    this.nickName = n
}

fun V2TIMUserInfo.setUserID(id: String) {
    this.userID = id
}
