package com.ixdetor.im.conversation.cache

import androidx.room.Database
import androidx.room.RoomDatabase

/** Room database of the IM cache. */
@Database(entities = [
    ConversationEntity::class, MessageEntity::class, ConversationSettingsEntity::class,
    UidProfileEntity::class, OutboxEntity::class, SyncMetaEntity::class,
], version = 2, exportSchema = false)
/**
 * Room rejects opening if entities change without raising version; with exportSchema false, no
 * schema file is written.
 */
abstract class XmfImDatabase : RoomDatabase() {
    abstract fun profileDao(): UidProfileDao
    abstract fun conversationDao(): ConversationDao
    abstract fun messageDao(): MessageDao
    abstract fun syncDao(): SyncDao
    abstract fun unreadDao(): ConvAliasDao
}
