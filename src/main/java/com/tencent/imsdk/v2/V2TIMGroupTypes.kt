/*
 * Plain data holders for users, groups, group members and group results, plus two eagerly created
 * singleton managers that expose only getInstance. Several of the classes declare no members.
 */
package com.tencent.imsdk.v2

open class V2TIMUserInfo {
    var userID: String? = null
    var nickName: String? = null
    var faceUrl: String? = null
}

/**
 * Adds no fields to V2TIMUserInfo.
 */
class V2TIMUserFullInfo : V2TIMUserInfo()

/** role：400 群主，300 管理员，200 普通成员；joinTime 为秒 */
class V2TIMGroupMemberFullInfo : V2TIMUserInfo() {
    var role: Int = 0
    /**
     * Given in seconds, so it must be multiplied by 1000 before use as epoch milliseconds.
     */
    var joinTime: Long = 0
}

class V2TIMGroupInfo {
    var groupID: String? = null
    var groupName: String? = null
    var groupType: String? = null
    var owner: String? = null
    var memberCount: Int = 0
    var maxMemberCount: Int = 0
}

class V2TIMGroupInfoResult {
    var resultCode: Int = 0
    var resultMessage: String? = null
    var groupInfo: V2TIMGroupInfo? = null
}

class V2TIMGroupMemberInfoResult {
    var nextSeq: Long = 0
    /**
     * Declared non-null and starts empty, so callers can iterate without a null check.
     */
    var memberInfoList: List<V2TIMGroupMemberFullInfo> = emptyList()
}

class V2TIMGroupMemberOperationResult {
    var memberID: String? = null
    var result: Int = 0
}

class V2TIMGroupSearchParam {
    var keywordList: List<String>? = null
}

class V2TIMGroupMemberSearchParam

class V2TIMCreateGroupMemberInfo

class V2TIMGroupApplication

class V2TIMGroupApplicationResult

class V2TIMFriendshipManager private constructor() {
    companion object {
        /**
         * Eager singleton; getInstance always returns the same instance.
         */
        private val instance = V2TIMFriendshipManager()
        @JvmStatic fun getInstance(): V2TIMFriendshipManager = instance
    }
}

class V2TIMSignalingManager private constructor() {
    companion object {
        private val instance = V2TIMSignalingManager()
        @JvmStatic fun getInstance(): V2TIMSignalingManager = instance
    }
}
