/*
 * A Room DAO interface for kv that declares no methods.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.Dao

@Dao
interface KvDao
