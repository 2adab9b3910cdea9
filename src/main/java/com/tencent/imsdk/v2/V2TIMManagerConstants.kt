/*
 * Groups the integer and string constants for login status, group type, group member role and
 * message send status that code building or reading V2TIM models relies on.
 */
package com.tencent.imsdk.v2

/**
 * V2TIM manager constants
 */
object V2TIMManagerConstants {

    // login status
    const val V2TIM_STATUS_LOGINED = 1

    const val V2TIM_STATUS_LOGINING = 2

    const val V2TIM_STATUS_LOGOUT = 3

    // group types
    const val GROUP_TYPE_WORK = "Work"

    const val GROUP_TYPE_PUBLIC = "Public"

    /**
     * The meeting group type is stored as the string ChatRoom, not Meeting.
     */
    const val GROUP_TYPE_MEETING = "ChatRoom"

    const val GROUP_TYPE_COMMUNITY = "Community"

    const val GROUP_TYPE_AVCHATROOM = "AVChatRoom"

    const val GROUP_TYPE_PRIVATE = "Private"

    // group member roles
    const val V2TIM_GROUP_MEMBER_ROLE_OWNER = 400

    /**
     * Role values descend from owner 400 to admin 300 to member 200, so a plain numeric comparison
     * orders the roles.
     */
    const val V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300

    const val V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200

    // message send status
    const val V2TIM_MSG_STATUS_SENDING = 1

    /**
     * XmfMessageMapper stamps this status on every message it maps.
     */
    const val V2TIM_MSG_STATUS_SEND_SUCC = 2

    const val V2TIM_MSG_STATUS_SEND_FAIL = 3

    const val V2TIM_MSG_STATUS_HAS_DELETED = 4

    /** Locally imported message */
    const val V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5

    /** Locally revoked message */
    const val V2TIM_MSG_STATUS_LOCAL_REVOKED = 6
}
