package com.ixdetor.im.conversation.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * conv_alias 表实体 — peerId ↔ 会话 id 别名映射
 * peer_id 为主键，conv_id 存真实会话 id。
 */
@Entity(tableName = "conv_alias")
data class ConvAliasEntity(
    @PrimaryKey
    @ColumnInfo(name = "peer_id")
    val peerId: String,
    @ColumnInfo(name = "conv_id")
    val convId: String,
)
