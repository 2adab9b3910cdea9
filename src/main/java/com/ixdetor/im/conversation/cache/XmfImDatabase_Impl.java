/*
 * Opens the local SQLite store for conversations, messages, sync progress, peer-to-conversation
 * aliases and queued outgoing messages, and hands out the DAO implementations that read and write
 * it. createOpenHelper wires a RoomOpenHelper delegate that does three jobs: it creates the five
 * tables and their indexes on first open, drops them for destructive migrations, and on open
 * checks the live schema against the expected columns and indexes. createInvalidationTracker
 * registers the same five tables so observers hear about writes, and clearAllTables empties them
 * in one transaction. Each DAO is built on the first call to its accessor and then shared by all
 * later callers.
 */
package com.ixdetor.im.conversation.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of {@link XmfImDatabase}: schema version 2, five tables, one DAO
 * implementation per DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class XmfImDatabase_Impl extends XmfImDatabase {
  // Cached DAO instances, null until their accessor first runs. volatile lets the unlocked read in
  // each accessor see an instance that another thread has fully built.
  private volatile ConversationDao _conversationDao;

  private volatile MessageDao _messageDao;

  private volatile SyncStateDao _syncStateDao;

  private volatile OutboxDao _outboxDao;

  private volatile ConvAliasDao _aliasDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version Room records in the file. Opening a file with another version goes
    // through migration handling before onOpen runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run without failing on a file where some tables already exist.
        // The nullable columns here must stay in step with the notNull flags in onValidateSchema
        // below, or every open fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`conv_id` TEXT NOT NULL, `type` TEXT NOT NULL, `peer_id` TEXT, `peer_nickname` TEXT, `peer_avatar` TEXT, `last_msg_seq` INTEGER NOT NULL, `last_msg_preview` TEXT, `last_msg_at` INTEGER, `last_msg_recall` INTEGER NOT NULL, `order_time` INTEGER, `unread_count` INTEGER NOT NULL, `read_seq` INTEGER NOT NULL, `peer_read_seq` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `draft_text` TEXT, `draft_at` INTEGER, `cleared_seq` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `recruit_class` INTEGER NOT NULL, PRIMARY KEY(`conv_id`))");
        // Composite index led by pinned, then order_time. Queries that filter or sort on pinned
        // first can use it; queries on order_time alone cannot.
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_conv_order` ON `conversations` (`pinned`, `order_time`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`msg_id` INTEGER NOT NULL, `conv_id` TEXT NOT NULL, `seq` INTEGER NOT NULL, `from_user` TEXT NOT NULL, `is_self` INTEGER NOT NULL, `msg_type` TEXT NOT NULL, `payload` TEXT NOT NULL, `status` INTEGER NOT NULL, `send_state` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `edited_at` INTEGER, `created_at` INTEGER NOT NULL, `client_msg_id` TEXT, `reply_to_msg_id` INTEGER, `mentions` TEXT, `nick_name` TEXT, `face_url` TEXT, `custom_desc` TEXT, `local_custom_data` TEXT, `local_custom_int` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))");
        // Unique on (conv_id, seq): two messages in the same conversation can never share a seq,
        // so an insert that repeats one hits a unique constraint conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `uk_conv_seq` ON `messages` (`conv_id`, `seq`)");
        // Both non-unique message indexes lead with conv_id, so lookups within one conversation
        // ordered by msg_id or created_at can use them.
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_conv_msgid` ON `messages` (`conv_id`, `msg_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_conv_created` ON `messages` (`conv_id`, `created_at`)");
        // One sync_state row per conversation, keyed by conv_id; SyncStateDaoImpl reads and writes
        // exactly these four columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_state` (`conv_id` TEXT NOT NULL, `synced_max_seq` INTEGER NOT NULL, `synced_min_seq` INTEGER, `updated_at` INTEGER, PRIMARY KEY(`conv_id`))");
        // peer_id is the key, so each peer has at most one conv_alias row pointing to a conv_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conv_alias` (`peer_id` TEXT NOT NULL, `conv_id` TEXT NOT NULL, PRIMARY KEY(`peer_id`))");
        // outbox rows are keyed by client_msg_id, so one client message id can be queued only
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `outbox` (`client_msg_id` TEXT NOT NULL, `conv_id` TEXT NOT NULL, `msg_type` TEXT NOT NULL, `payload` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `last_error` TEXT, PRIMARY KEY(`client_msg_id`))");
        // Creates Room's bookkeeping table and then stores the identity hash. RoomOpenHelper
        // compares that hash on later opens to detect a schema that no longer matches this class.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7dca19f6b2c9c1ac83ab3082d7781cee')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops all five tables when Room falls back to a destructive migration; Room then
        // recreates them through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `conversations`");
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `sync_state`");
        db.execSQL("DROP TABLE IF EXISTS `conv_alias`");
        db.execSQL("DROP TABLE IF EXISTS `outbox`");
        // Callbacks hear about the destructive migration only after the drops. mCallbacks is null
        // when no callbacks were registered, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs the registered callbacks after the tables have been created for a new file.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, so anything they trigger can
        // use the open database.
        mDatabase = db;
        // Prepares the invalidation tracker on this connection so observers of the five tables
        // receive change notifications.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column lists a name, declared type, notNull flag, position in the primary key (0 if
        // not part of it) and default value. For example, conv_id with true and 1 is NOT NULL and
        // the only key column. The capacity 20 is the column count.
        final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(20);
        _columnsConversations.put("conv_id", new TableInfo.Column("conv_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("peer_id", new TableInfo.Column("peer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("peer_nickname", new TableInfo.Column("peer_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("peer_avatar", new TableInfo.Column("peer_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("last_msg_seq", new TableInfo.Column("last_msg_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("last_msg_preview", new TableInfo.Column("last_msg_preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("last_msg_at", new TableInfo.Column("last_msg_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("last_msg_recall", new TableInfo.Column("last_msg_recall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("order_time", new TableInfo.Column("order_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("read_seq", new TableInfo.Column("read_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("peer_read_seq", new TableInfo.Column("peer_read_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("draft_text", new TableInfo.Column("draft_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("draft_at", new TableInfo.Column("draft_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("cleared_seq", new TableInfo.Column("cleared_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("recruit_class", new TableInfo.Column("recruit_class", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(1);
        _indicesConversations.add(new TableInfo.Index("idx_conv_order", false, Arrays.asList("pinned", "order_time"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        // TableInfo.read reads the table's actual columns, foreign keys and indexes from the open
        // file. equals compares all of them, so a changed type, nullability, key position or index
        // definition fails validation.
        final TableInfo _existingConversations = TableInfo.read(db, "conversations");
        // Validation stops at the first table that does not match. The message names that table's
        // entity and prints the expected and found schemas, and Room will not open the database
        // with that result.
        if (!_infoConversations.equals(_existingConversations)) {
          return new RoomOpenHelper.ValidationResult(false, "conversations(com.ixdetor.im.conversation.cache.ConversationEntity).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
        // Same check for messages: 21 columns, with msg_id as the only primary key column.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(21);
        _columnsMessages.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("conv_id", new TableInfo.Column("conv_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("from_user", new TableInfo.Column("from_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("is_self", new TableInfo.Column("is_self", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("msg_type", new TableInfo.Column("msg_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("send_state", new TableInfo.Column("send_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("is_edited", new TableInfo.Column("is_edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("edited_at", new TableInfo.Column("edited_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("client_msg_id", new TableInfo.Column("client_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_msg_id", new TableInfo.Column("reply_to_msg_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("mentions", new TableInfo.Column("mentions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("face_url", new TableInfo.Column("face_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("custom_desc", new TableInfo.Column("custom_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("local_custom_data", new TableInfo.Column("local_custom_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("local_custom_int", new TableInfo.Column("local_custom_int", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(3);
        // The index flags must match createAllTables: uk_conv_seq is unique and the other two are
        // not. Changing one here without changing the SQL makes every open fail.
        _indicesMessages.add(new TableInfo.Index("uk_conv_seq", true, Arrays.asList("conv_id", "seq"), Arrays.asList("ASC", "ASC")));
        _indicesMessages.add(new TableInfo.Index("idx_conv_msgid", false, Arrays.asList("conv_id", "msg_id"), Arrays.asList("ASC", "ASC")));
        _indicesMessages.add(new TableInfo.Index("idx_conv_created", false, Arrays.asList("conv_id", "created_at"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.ixdetor.im.conversation.cache.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // synced_max_seq is expected NOT NULL, and synced_min_seq and updated_at nullable,
        // matching the null handling in SyncStateDaoImpl.
        final HashMap<String, TableInfo.Column> _columnsSyncState = new HashMap<String, TableInfo.Column>(4);
        _columnsSyncState.put("conv_id", new TableInfo.Column("conv_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncState.put("synced_max_seq", new TableInfo.Column("synced_max_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncState.put("synced_min_seq", new TableInfo.Column("synced_min_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncState.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncState = new HashSet<TableInfo.ForeignKey>(0);
        // Empty index set: an index added to sync_state by SQL alone would make the found schema
        // differ and fail validation.
        final HashSet<TableInfo.Index> _indicesSyncState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncState = new TableInfo("sync_state", _columnsSyncState, _foreignKeysSyncState, _indicesSyncState);
        final TableInfo _existingSyncState = TableInfo.read(db, "sync_state");
        if (!_infoSyncState.equals(_existingSyncState)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_state(com.ixdetor.im.conversation.cache.SyncStateEntity).\n"
                  + " Expected:\n" + _infoSyncState + "\n"
                  + " Found:\n" + _existingSyncState);
        }
        // conv_alias expects both columns NOT NULL, with peer_id as the key.
        final HashMap<String, TableInfo.Column> _columnsConvAlias = new HashMap<String, TableInfo.Column>(2);
        _columnsConvAlias.put("peer_id", new TableInfo.Column("peer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvAlias.put("conv_id", new TableInfo.Column("conv_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConvAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConvAlias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConvAlias = new TableInfo("conv_alias", _columnsConvAlias, _foreignKeysConvAlias, _indicesConvAlias);
        final TableInfo _existingConvAlias = TableInfo.read(db, "conv_alias");
        if (!_infoConvAlias.equals(_existingConvAlias)) {
          return new RoomOpenHelper.ValidationResult(false, "conv_alias(com.ixdetor.im.conversation.cache.ConvAliasEntity).\n"
                  + " Expected:\n" + _infoConvAlias + "\n"
                  + " Found:\n" + _existingConvAlias);
        }
        // In outbox only last_error may be NULL.
        final HashMap<String, TableInfo.Column> _columnsOutbox = new HashMap<String, TableInfo.Column>(7);
        _columnsOutbox.put("client_msg_id", new TableInfo.Column("client_msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("conv_id", new TableInfo.Column("conv_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("msg_type", new TableInfo.Column("msg_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("last_error", new TableInfo.Column("last_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutbox = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutbox = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutbox = new TableInfo("outbox", _columnsOutbox, _foreignKeysOutbox, _indicesOutbox);
        final TableInfo _existingOutbox = TableInfo.read(db, "outbox");
        if (!_infoOutbox.equals(_existingOutbox)) {
          return new RoomOpenHelper.ValidationResult(false, "outbox(com.ixdetor.im.conversation.cache.OutboxEntity).\n"
                  + " Expected:\n" + _infoOutbox + "\n"
                  + " Found:\n" + _existingOutbox);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7dca19f6b2c9c1ac83ab3082d7781cee", "7dca19f6b2c9c1ac83ab3082d7781cee");
    // Builds the helper from the configuration's context, file name and open-helper factory, with
    // the callback above attached so each open passes through create, migrate and validate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no shadow tables or views, so both maps are empty. The tracker watches only
    // the five listed tables; a new table left off this list would not notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations","messages","sync_state","conv_alias","outbox");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking work, so calls on the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction: either every table is emptied or, on failure, none
      // is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `sync_state`");
      _db.execSQL("DELETE FROM `conv_alias`");
      _db.execSQL("DELETE FROM `outbox`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged pages back to the main
      // file, and VACUUM then shrinks that file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when clearAllTables is called while
      // an outer transaction is still open; the rows are still deleted when that transaction
      // commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each entry pairs a DAO interface with the converter classes its implementation reports;
    // SyncStateDaoImpl reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConversationDao.class, ConversationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncStateDao.class, SyncStateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OutboxDao.class, OutboxDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConvAliasDao.class, ConvAliasDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared. Moving a file from another schema
    // version therefore depends on migrations given to the Room builder or on destructive
    // fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty for the same reason: no version step is migrated automatically.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ConversationDao conversationDao() {
    // Double-checked locking. The unlocked read of the volatile field is the fast path once the
    // DAO exists. Inside the lock the field is checked again, so two threads racing on first use
    // build only one instance.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          // The DAO receives this database, so its statements run on this database's connection
          // and transactions.
          _conversationDao = new ConversationDaoImpl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Same lazy creation as conversationDao. All five accessors lock on this database object, so
    // first calls to different DAOs briefly wait on each other.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public SyncStateDao syncStateDao() {
    // The first call builds SyncStateDaoImpl, whose constructor prepares its shared statements;
    // later calls return that same instance.
    if (_syncStateDao != null) {
      return _syncStateDao;
    } else {
      synchronized(this) {
        if(_syncStateDao == null) {
          _syncStateDao = new SyncStateDaoImpl(this);
        }
        return _syncStateDao;
      }
    }
  }

  @Override
  public OutboxDao outboxDao() {
    if (_outboxDao != null) {
      return _outboxDao;
    } else {
      synchronized(this) {
        if(_outboxDao == null) {
          _outboxDao = new OutboxDaoImpl(this);
        }
        return _outboxDao;
      }
    }
  }

  @Override
  public ConvAliasDao aliasDao() {
    // Backed by the _aliasDao field, with the same locking as the other accessors.
    if (_aliasDao != null) {
      return _aliasDao;
    } else {
      synchronized(this) {
        if(_aliasDao == null) {
          _aliasDao = new ConvAliasDaoImpl(this);
        }
        return _aliasDao;
      }
    }
  }
}
