package com.ixdetor.im.conversation.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * conv_alias 表 DAO — peerId ↔ 会话 id 别名
 */
@Dao
interface ConvAliasDao {
    /** 按 peerId 查会话 id */
    @Query("SELECT conv_id FROM conv_alias WHERE peer_id = :peerId LIMIT 1")
    fun findConvId(peerId: String): String?

    /** 写入/覆盖别名映射（不存在插入，存在替换） */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ConvAliasEntity)
}
