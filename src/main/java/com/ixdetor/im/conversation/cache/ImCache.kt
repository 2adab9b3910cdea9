/*
 * Holds one Room database at a time, opened per user under the file name xmf_im_<id>.db, and hands
 * out its DAOs. open and close are synchronized and change database and openedUserId together. The
 * DAO getters read the volatile field without a lock and throw until open has run.
 */
package com.ixdetor.im.conversation.cache

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * IM 本地缓存单例（每个登录用户一个独立 Room db）。`open(context, canonUserId)`
 * 建库/重用；同一用户重复 open 幂等，切换用户时自动关闭旧库换新库。其余 get*Dao() 返回当前用户库的 DAO。
 *
 * [scope] 跑在单个守护线程上，提交的缓存任务按顺序串行执行。
 */
@Suppress("DEPRECATION")
object ImCache {

    /**
     * A single daemon thread runs queued jobs one at a time and never keeps the process alive.
     */
    private val dispatcher =
        Executors.newSingleThreadExecutor { r -> Thread(r, "xmf-im-cache").apply { isDaemon = true } }
            .asCoroutineDispatcher()

    /**
     * SupervisorJob stops one failed job from cancelling the scope or the other jobs.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    @Volatile private var database: XmfImDatabase? = null
    @Volatile private var openedUserId: String? = null

    /** 按用户 open 该用户自己的库。同一 canonUserId 幂等；不同用户先关旧库再开新的。 */
    @JvmStatic
    @Synchronized
    fun open(context: Context, canonUserId: String) {
        // Example: calling open(ctx, "42") twice returns early the second time. A later open(ctx,
        // "43") closes the "42" database and builds xmf_im_43.db.
        if (database != null && openedUserId == canonUserId) return
        database?.close()
        database = Room.databaseBuilder(
            context.applicationContext ?: context,
            XmfImDatabase::class.java,
            "xmf_im_${canonUserId}.db",
        )
            // 没有迁移时直接销毁重建。
            .fallbackToDestructiveMigration()
            .build()
        openedUserId = canonUserId
    }

    /** 关闭当前用户库，下次 open 重建。 */
    @JvmStatic
    @Synchronized
    fun close() {
        database?.close()
        database = null
        openedUserId = null
    }

    private fun requireDatabase(): XmfImDatabase =
        database ?: throw IllegalStateException("ImCache not opened; call ImCache.open(context, canonUserId) first")

    /**
     * Each access calls requireDatabase again, so after a user switch it returns the new
     * database's DAO. A DAO kept from before still points at the closed database.
     */
    @JvmStatic
    val messageDao: MessageDao get() = requireDatabase().messageDao()

    /** conversations 表的 DAO（会话与已读状态）。 */
    @JvmStatic
    val conversationDao: ConversationDao get() = requireDatabase().conversationDao()

    /** conv_alias 表的 DAO。 */
    @JvmStatic
    val aliasDao: ConvAliasDao get() = requireDatabase().aliasDao()

    /** 同步状态 DAO。 */
    @JvmStatic
    val syncStateDao: SyncStateDao get() = requireDatabase().syncStateDao()

    /** outbox 的读写入口。 */
    @JvmStatic
    val outboxDao: OutboxDao get() = requireDatabase().outboxDao()

    @JvmStatic
    val isOpen: Boolean get() = database != null
}
