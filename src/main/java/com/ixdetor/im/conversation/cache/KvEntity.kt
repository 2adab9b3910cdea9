/*
 * A Room entity mapped to the kv table with no declared fields.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.Entity

@Entity(tableName = "kv")
class KvEntity
