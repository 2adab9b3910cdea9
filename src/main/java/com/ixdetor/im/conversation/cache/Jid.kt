package com.ixdetor.im.conversation.cache

/** Canonical IM account ids: a `c2c_` prefixed or `peerMin_peerMax` form becomes the peer id. */
object Jid {
    @JvmStatic
    fun normalize(id: String?): String = id.normalize()
}
