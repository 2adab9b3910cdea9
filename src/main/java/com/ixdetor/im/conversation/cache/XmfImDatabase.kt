/*
 * Declares the Room database of the IM cache, with five entity tables at schema version 2 and one
 * DAO accessor per table.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.Database
import androidx.room.RoomDatabase

/** Room database of the IM cache. */
@Database(entities = [
    ConversationEntity::class, MessageEntity::class, SyncStateEntity::class,
    ConvAliasEntity::class, OutboxEntity::class,
], version = 2, exportSchema = false)
/**
 * Room generates the DAO getters; with exportSchema false, no schema file is written at build
 * time.
 */
abstract class XmfImDatabase : RoomDatabase() {
    abstract fun conversationDao(): ConversationDao
    abstract fun messageDao(): MessageDao
    abstract fun syncStateDao(): SyncStateDao
    abstract fun outboxDao(): OutboxDao
    abstract fun aliasDao(): ConvAliasDao
}
