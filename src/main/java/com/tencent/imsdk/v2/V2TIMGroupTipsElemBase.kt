/*
 * Exposes group tip type codes 1 to 8 as companion constants, so subclasses and callers can read
 * them statically; V2TIMGroupTipsTypes holds the same numbers.
 */
package com.tencent.imsdk.v2

/** 群 tips 类型常量。 */
open class V2TIMGroupTipsElemBase {
    companion object {
        const val V2TIM_GROUP_TIPS_TYPE_INVITE = 1
        const val V2TIM_GROUP_TIPS_TYPE_KICKED = 2
        const val V2TIM_GROUP_TIPS_TYPE_QUIT = 3
        const val V2TIM_GROUP_TIPS_TYPE_JOIN = 4
        const val V2TIM_GROUP_TIPS_TYPE_SET_ADMIN = 5
        const val V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN = 6
        const val V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE = 7
        const val V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE = 8
    }
}
