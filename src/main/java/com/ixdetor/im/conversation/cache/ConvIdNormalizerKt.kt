package com.ixdetor.im.conversation.cache

/**
 * P2P 单聊 convId 归一化工具
 *
 * C2C 会话 id 可能带 `c2c_` 前缀（如 `c2c_1000_2000`），归一化到 peerId 形式。
 *
 * 处理两类形态：
 *  1. 单聊复合：`peerMin_peerMax`（有下划线、两段全纯数字）→ 取末段
 *  2. `c2c_<复合>`：循环剥前缀后再判断（防御双重前缀）
 * 其他形态原样返回。
 */
internal fun String?.normalize(): String {
    if (isNullOrEmpty()) return this ?: ""
    var sid: String = this ?: return ""
    // 1. 循环剥 `c2c_` 前缀
    while (sid.startsWith("c2c_")) {
        val rest = sid.substring(4)
        // A bare "c2c_" stays as is.
        if (rest.isEmpty()) break
        sid = rest
    }
    // 2. `peerMin_peerMax` 两段全纯数字 → 取末段
    val idx = sid.indexOf('_')
    // Only the first underscore counts. "c2c_1000_2000" becomes "2000", while "1_2_3" is returned
    // unchanged.
    if (idx > 0 && idx < sid.length - 1) {
        val a = sid.substring(0, idx)
        val b = sid.substring(idx + 1)
        if (a.isNotEmpty() && b.isNotEmpty() &&
            a.all { it in '0'..'9' } && b.all { it in '0'..'9' }
        ) {
            return b
        }
    }
    return sid
}
