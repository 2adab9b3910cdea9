/*
 * Wraps group operations behind one shared instance. Each method that reaches the server passes
 * its arguments to IMClient with a success lambda and an error lambda, turns the returned
 * JSONObject into V2TIM model objects, and reports through the caller's nullable callback. Error
 * codes and messages from IMClient are passed on unchanged. getJoinedGroupList, getGroupsInfo and
 * searchGroups all parse through parseGroupArray, so they share one field mapping and one set of
 * defaults. getGroupMemberList chains two requests, first the members and then their profiles, and
 * reports once the second has answered or failed.
 */
package com.tencent.imsdk.v2

import app.client.IMClient
import org.json.JSONException
import org.json.JSONObject

/**
 * 群组管理。实现走 [IMClient]。
 */
class V2TIMGroupManager {

    companion object {
        /**
         * getGroupMemberList compares filters by equality, not as bit flags, so a combined value
         * such as 3 matches no branch and returns every member, the same as 0.
         */
        const val V2TIM_GROUP_MEMBER_FILTER_ALL = 0
        const val V2TIM_GROUP_MEMBER_FILTER_OWNER = 1
        const val V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2
        const val V2TIM_GROUP_MEMBER_FILTER_COMMON = 4

        /**
         * Created eagerly with the companion, and getInstance always returns this one object.
         */
        private val instance = V2TIMGroupManager()
        @JvmStatic fun getInstance(): V2TIMGroupManager = instance
    }

    fun acceptGroupApplication(application: V2TIMGroupApplication, reason: String?, callback: V2TIMCallback?) {
        callback?.onSuccess()
    }

    fun createGroup(info: V2TIMGroupInfo, inviteList: List<V2TIMCreateGroupMemberInfo>?, callback: V2TIMValueCallback<String>?) {
        // 未实现：直接回错误码 -100
        callback?.onError(-100, "createGroup 走 nestapi /im/admin/createGroup")
    }

    fun dismissGroup(groupID: String, callback: V2TIMCallback?) {
        // 未实现：直接回错误码 -100
        callback?.onError(-100, "dismissGroup 走 nestapi /im/admin/dismissGroup")
    }

    fun getGroupApplicationList(callback: V2TIMValueCallback<V2TIMGroupApplicationResult>?) {
        callback?.onSuccess(V2TIMGroupApplicationResult())
    }

    /**
     * 拉群成员。filter: 0=全部, 1=群主, 2=管理员, 4=普通成员。
     *
     * 把服务端返回的 user_id / role / joined_at 映射到 [V2TIMGroupMemberFullInfo]，
     * 并按 filter 在客户端筛。
     */
    fun getGroupMemberList(groupID: String, filter: Int, seq: Long, callback: V2TIMValueCallback<V2TIMGroupMemberInfoResult>?) {
        IMClient.getInstance().getGroupMembers(
            groupID,
            { obj ->
                val arr = obj.optJSONArray("list")
                // A missing list gives an empty result, not an error, and entries that are not
                // JSON objects are skipped.
                val full = ArrayList<V2TIMGroupMemberFullInfo>()
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val item = arr.optJSONObject(i) ?: continue
                        val info = V2TIMGroupMemberFullInfo().apply {
                            userID = item.optString("user_id")
                            // Any role string other than owner or admin, including a missing one,
                            // falls to 200, so filter 4 counts it as a common member.
                            val role = item.optString("role")
                            // 400=群主, 300=管理员, 200=普通成员
                            this.role = when (role) {
                                "owner" -> 400
                                "admin" -> 300
                                else -> 200
                            }
                            // joined_at 是 ISO 时间串，转成 unix 秒
                            joinTime = isoToUnixSeconds(item.optString("joined_at"))
                        }
                        full.add(info)
                    }
                }
                // Filtering runs before the profile request, so only kept members are looked up;
                // for example, filter 2 on an owner and two admins keeps two members and asks for
                // two profiles.
                val filtered: List<V2TIMGroupMemberFullInfo> = when (filter) {
                    V2TIM_GROUP_MEMBER_FILTER_OWNER -> full.filter {
                        it.role == 400
                    }
                    V2TIM_GROUP_MEMBER_FILTER_ADMIN -> full.filter {
                        it.role == 300
                    }
                    V2TIM_GROUP_MEMBER_FILTER_COMMON -> full.filter {
                        it.role == 200
                    }
                    else -> full
                }
                // 把 nickname / avatar 拉回来；没拿到就留空。
                val ids = filtered.mapNotNull { it.userID }
                // With no IDs to look up, the profile request is skipped and the filtered list,
                // which may be empty, is reported at once.
                if (ids.isEmpty()) {
                    callback?.onSuccess(V2TIMGroupMemberInfoResult().apply {
                        nextSeq = 0
                        memberInfoList = filtered
                    })
                } else {
                    IMClient.getInstance().getUsersBatch(
                        ids,
                        { uobj ->
                            val ulist = uobj.optJSONArray("list")
                            // Profiles are indexed by their id field, and if the server repeats an
                            // id, the later entry wins.
                            val byId = HashMap<String, JSONObject>()
                            if (ulist != null) {
                                for (i in 0 until ulist.length()) {
                                    val u = ulist.optJSONObject(i) ?: continue
                                    byId[u.optString("id")] = u
                                }
                            }
                            filtered.forEach { fm ->
                                val u = byId[fm.userID]
                                // The member objects in filtered are updated in place, and an
                                // empty or absent nickname or avatar, or a member with no matching
                                // profile, leaves the field null.
                                fm.nickName = u?.optString("nickname")?.takeIf { it.isNotEmpty() }
                                fm.faceUrl = u?.optString("avatar")?.takeIf { it.isNotEmpty() }
                            }
                            // Every success path reports nextSeq 0, so a caller that pages on
                            // nextSeq sees a single page.
                            callback?.onSuccess(V2TIMGroupMemberInfoResult().apply {
                                nextSeq = 0
                                memberInfoList = filtered
                            })
                        },
                        { _, _ ->
                            // profile 拉取失败不阻塞列表。
                            callback?.onSuccess(V2TIMGroupMemberInfoResult().apply {
                                nextSeq = 0
                                memberInfoList = filtered
                            })
                        }
                    )
                }
            },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    /** ISO 字符串 -> unix seconds（解析失败 0）。 */
    private fun isoToUnixSeconds(s: String): Long {
        // Empty input returns 0 without parsing.
        if (s.isEmpty()) return 0
        // The milliseconds from parse are divided by 1000 with truncation, and a thrown exception
        // or a null date yields 0.
        return try {
            // Drops fractional seconds and a trailing Z so the fixed pattern can read the rest;
            // for example, a value ending in T10:20:30.250Z is parsed as T10:20:30.
            val clean = s.substringBefore('.').removeSuffix("Z")
            val f = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
            // The stripped Z meant UTC, so the formatter uses UTC instead of the device's zone.
            f.timeZone = java.util.TimeZone.getTimeZone("UTC")
            (f.parse(clean)?.time ?: 0) / 1000
        } catch (_: Exception) { 0 }
    }

    fun getGroupsInfo(groupIDList: List<String>, callback: V2TIMValueCallback<List<V2TIMGroupInfoResult>>?) {
        // An empty request is answered at once with an empty list and makes no network call.
        if (groupIDList.isEmpty()) {
            callback?.onSuccess(emptyList())
            return
        }
        // 拉一遍群列表，按 ID 过滤。
        IMClient.getInstance().getGroupList(
            { obj ->
                val byId = HashMap<String, V2TIMGroupInfo>()
                // Groups with no ID are skipped, and if the list holds the same ID twice, the
                // later one is kept.
                parseGroupArray(obj).forEach { g ->
                    val id = g.groupID ?: return@forEach
                    byId[id] = g
                }
                // There is one result per requested ID, in request order, so an ID repeated in
                // groupIDList gives repeated results.
                val results = ArrayList<V2TIMGroupInfoResult>(groupIDList.size)
                for (id in groupIDList) {
                    val r = V2TIMGroupInfoResult()
                    val g = byId[id]
                    if (g != null) {
                        r.resultCode = 0
                        r.groupInfo = g
                    } else {
                        // 群不在列表里：返回只带 groupID 的 info + 失败码。
                        r.resultCode = -1
                        r.resultMessage = "group not found"
                        r.groupInfo = V2TIMGroupInfo().apply { groupID = id }
                    }
                    results.add(r)
                }
                callback?.onSuccess(results)
            },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    fun getJoinedGroupList(callback: V2TIMValueCallback<List<V2TIMGroupInfo>>?) {
        // The parsed list is returned as is, including the Public default for a missing
        // group_type.
        IMClient.getInstance().getGroupList(
            { obj -> callback?.onSuccess(parseGroupArray(obj)) },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    fun inviteUserToGroup(groupID: String, userList: List<String>, callback: V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>?) {
        // Results come from the IDs that IMClient reports as added, not from userList, so a
        // requested user missing from that answer gets no entry; each reported ID is given result
        // 1.
        IMClient.getInstance().addGroupMembers(
            groupID, userList,
            { added ->
                val ops = added.map { id ->
                    V2TIMGroupMemberOperationResult().apply {
                        memberID = id
                        result = 1  // success
                    }
                }
                callback?.onSuccess(ops)
            },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    fun joinGroup(groupID: String, message: String?, callback: V2TIMCallback?) {
        // 未实现：直接回错误码 -100
        callback?.onError(-100, "joinGroup 走 nestapi")
    }

    fun kickGroupMember(groupID: String, memberList: List<String>, reason: String?, callback: V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>?) {
        // One entry with result 1 is built for each ID that IMClient reports as removed, the same
        // shape as inviteUserToGroup.
        IMClient.getInstance().removeGroupMembers(
            groupID, memberList,
            { removed ->
                val ops = removed.map { id ->
                    V2TIMGroupMemberOperationResult().apply { memberID = id; result = 1 }
                }
                callback?.onSuccess(ops)
            },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    /** 用自己的 user_id 调用移除群成员。 */
    fun quitGroup(groupID: String, callback: V2TIMCallback?) {
        val myId = IMClient.getInstance().currentUserId
        // Reuses member removal with a one-element list, ignores the returned list and reports
        // only success or failure.
        IMClient.getInstance().removeGroupMembers(
            groupID, listOf(myId),
            { _ -> callback?.onSuccess() },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    fun refuseGroupApplication(application: V2TIMGroupApplication, reason: String?, callback: V2TIMCallback?) {
        callback?.onSuccess()
    }

    /** group member search：不支持，返回空。 */
    fun searchGroupMembers(param: V2TIMGroupMemberSearchParam, callback: V2TIMValueCallback<HashMap<String, List<V2TIMGroupMemberFullInfo>>>?) {
        callback?.onSuccess(HashMap())
    }

    /**
     * 群搜索：把 keywordList 拼成关键字搜索。
     */
    fun searchGroups(param: V2TIMGroupSearchParam, callback: V2TIMValueCallback<List<V2TIMGroupInfo>>?) {
        // Keywords are joined with the default separator, a comma and a space, so a and b become
        // "a, b"; a null keywordList is sent as an empty string.
        val keyword = param.keywordList?.joinToString() ?: ""
        IMClient.getInstance().searchGroups(
            keyword, 50,
            { obj -> callback?.onSuccess(parseGroupArray(obj)) },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    fun setGroupApplicationRead(callback: V2TIMCallback?) {
        callback?.onSuccess()
    }

    fun setGroupInfo(info: V2TIMGroupInfo, callback: V2TIMCallback?) {
        val name = info.groupName
        // A count of 0 or less becomes null, so a V2TIMGroupInfo from parseGroupArray that had no
        // member_max sends null rather than 0.
        val maxMembers = info.maxMemberCount.takeIf { it > 0 }
        IMClient.getInstance().updateGroup(
            info.groupID ?: "", name, maxMembers,
            { callback?.onSuccess() },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    /** group member remark — 不支持。直接回 success。 */
    fun setGroupMemberInfo(groupID: String, info: V2TIMGroupMemberFullInfo, callback: V2TIMCallback?) {
        callback?.onSuccess()
    }

    /** role: 300（管理员） -> "admin"，其它 -> "member" */
    @Throws(JSONException::class)
    fun setGroupMemberRole(groupID: String, userID: String, memberRole: Int, callback: V2TIMCallback?) {
        // Only 300 maps to admin, and every other value, such as 200 or 400, is sent as member.
        val role = if (memberRole == 300) "admin" else "member"
        IMClient.getInstance().setGroupRole(
            groupID, userID, role,
            { callback?.onSuccess() },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    /** receiveOpt == 1 或 2 时静音，其它值取消静音 */
    fun setGroupReceiveMessageOpt(groupID: String, receiveOpt: Int, callback: V2TIMCallback?) {
        // 1 and 2 mute. Every other option unmutes.
        val muted = receiveOpt == 1 || receiveOpt == 2
        IMClient.getInstance().muteConversation(
            groupID, muted,
            { callback?.onSuccess() },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    @Throws(JSONException::class)
    fun transferGroupOwner(groupID: String, userID: String, callback: V2TIMCallback?) {
        IMClient.getInstance().transferGroupOwner(
            groupID, userID,
            { callback?.onSuccess() },
            { code, msg -> callback?.onError(code, msg) }
        )
    }

    private fun parseGroupArray(obj: JSONObject): List<V2TIMGroupInfo> {
        // A missing list array yields an empty list, and entries that are not objects are skipped,
        // so the output can be shorter than the array.
        val arr = obj.optJSONArray("list") ?: return emptyList()
        val out = ArrayList<V2TIMGroupInfo>(arr.length())
        for (i in 0 until arr.length()) {
            val g = arr.optJSONObject(i) ?: continue
            out.add(V2TIMGroupInfo().apply {
                groupID = g.optString("id")
                groupName = g.optString("name")
                owner = g.optString("owner")
                // An empty or missing group_type is reported as Public, and absent member_count
                // and member_max become 0.
                groupType = g.optString("group_type").ifEmpty { "Public" }
                memberCount = g.optInt("member_count", 0)
                maxMemberCount = g.optInt("member_max", 0)
            })
        }
        return out
    }
}
