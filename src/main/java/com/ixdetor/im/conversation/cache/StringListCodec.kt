package com.ixdetor.im.conversation.cache

/** Stores a string list in one column as a JSON array; JsonUtils.parseList reads it back. */
object StringListCodec {
    @JvmStatic
    fun encode(list: List<String>): String = JsonUtils.toJsonArray(list)
}
