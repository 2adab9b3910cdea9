/*
 * Collects group tip type codes 1 to 8, repeating the values in V2TIMGroupTipsElemBase, together
 * with group info change types 1 to 6. The two sets overlap in value, so a number such as 5 means
 * SET_ADMIN or OWNER depending on which field it is read from.
 */
package com.tencent.imsdk.v2

/** 群 tips 类型与群资料 changeType 常量。 */
object V2TIMGroupTipsTypes {
    // tips type
    const val V2TIM_GROUP_TIPS_TYPE_INVITE = 1
    const val V2TIM_GROUP_TIPS_TYPE_KICKED = 2
    const val V2TIM_GROUP_TIPS_TYPE_QUIT = 3
    const val V2TIM_GROUP_TIPS_TYPE_JOIN = 4
    const val V2TIM_GROUP_TIPS_TYPE_SET_ADMIN = 5
    const val V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN = 6
    const val V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE = 7
    const val V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE = 8

    // group info changeType
    const val V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 1
    const val V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION = 2
    const val V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION = 3
    const val V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL = 4
    const val V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER = 5
    const val V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM = 6
}
