/*
 * Reads and writes the per-conversation sync progress rows of the sync_state table through Room,
 * one row per conv_id. The constructor prepares one insert adapter and four shared statements
 * against the given database. Each write method binds its arguments, runs the statement inside its
 * own transaction and then hands the statement back for reuse. findByConvId uses a pooled query
 * and maps the single matching row back to a SyncStateEntity. The updates only touch a row that
 * already exists, so a conversation's row has to be inserted before its sequence numbers can be
 * updated.
 */
package com.ixdetor.im.conversation.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncStateDaoImpl implements SyncStateDao {
  // Database that every statement here runs against; its transactions wrap each write.
  private final RoomDatabase __db;

  // Insert adapter for whole entities. Its SQL uses INSERT OR REPLACE, so inserting an entity
  // whose conv_id already exists replaces that row instead of failing on the primary key.
  private final EntityInsertionAdapter<SyncStateEntity> __insertionAdapterOfSyncStateEntity;

  // Each shared statement is compiled lazily and reused across calls. acquire hands out the cached
  // statement when it is free, and a new one otherwise.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncedMaxSeq;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncedMinSeq;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConvId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByConvId;

  public SyncStateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncStateEntity = new EntityInsertionAdapter<SyncStateEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 4 follow the column order here, and bind below must use the same
        // order.
        return "INSERT OR REPLACE INTO `sync_state` (`conv_id`,`synced_max_seq`,`synced_min_seq`,`updated_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final SyncStateEntity entity) {
        // A null conv_id is bound as SQL NULL, and the table's NOT NULL constraint on conv_id then
        // makes the insert fail.
        if (entity.getConvId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConvId());
        }
        // synced_max_seq is bound without a null check, matching its NOT NULL column; the two
        // nullable columns below bind NULL when absent.
        statement.bindLong(2, entity.getSyncedMaxSeq());
        if (entity.getSyncedMinSeq() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSyncedMinSeq());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getUpdatedAt());
        }
      }
    };
    this.__preparedStmtOfUpdateSyncedMaxSeq = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE sync_state SET synced_max_seq = ?, updated_at = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncedMinSeq = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE sync_state SET synced_min_seq = ?, updated_at = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConvId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, if newConvId already has a row, the primary key conflict leaves the old
        // row as it is instead of raising an error.
        final String _query = "UPDATE OR IGNORE sync_state SET conv_id = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConvId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sync_state WHERE conv_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SyncStateEntity entity) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert is committed only when setTransactionSuccessful is reached; an exception skips
    // that call and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncStateEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSyncedMaxSeq(final String convId, final long maxSeq, final Long updatedAt) {
    // Example: updateSyncedMaxSeq("c1", 120, null) sets synced_max_seq to 120 and updated_at to
    // NULL on row c1. If there is no row for c1, zero rows change and no row is created.
    updateSeq(__preparedStmtOfUpdateSyncedMaxSeq, convId, maxSeq, updatedAt);
  }

  @Override
  public void updateSyncedMinSeq(final String convId, final long minSeq, final Long updatedAt) {
    updateSeq(__preparedStmtOfUpdateSyncedMinSeq, convId, minSeq, updatedAt);
  }

  // Shared body of both seq updates. It binds seq to placeholder 1, updatedAt to 2 and convId to
  // 3, the order of the SET and WHERE clauses in both UPDATE statements. A null updatedAt clears
  // updated_at. A null convId matches no row, since conv_id = NULL is never true in SQL.
  private void updateSeq(final SharedSQLiteStatement shared, final String convId, final long seq,
      final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seq);
    _argIndex = 2;
    if (updatedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, updatedAt);
    }
    _argIndex = 3;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally hands the statement back even when the update throws. Without it, the
      // cached statement would stay checked out and later calls would compile fresh ones.
      shared.release(_stmt);
    }
  }

  @Override
  public void updateConvId(final String oldConvId, final String newConvId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConvId.acquire();
    int _argIndex = 1;
    if (newConvId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newConvId);
    }
    _argIndex = 2;
    if (oldConvId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldConvId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConvId.release(_stmt);
    }
  }

  @Override
  public void deleteByConvId(final String convId) {
    // Deleting a conv_id that has no row, or passing null, changes nothing and raises no error.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConvId.acquire();
    int _argIndex = 1;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConvId.release(_stmt);
    }
  }

  @Override
  public SyncStateEntity findByConvId(final String convId) {
    // conv_id is the primary key, so at most one row can match and LIMIT 1 never drops a match.
    final String _sql = "SELECT * FROM sync_state WHERE conv_id = ? LIMIT 1";
    // Pooled query with one argument slot; it is released in the finally block below together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because the query uses SELECT *. A missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfSyncedMaxSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_max_seq");
      final int _cursorIndexOfSyncedMinSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_min_seq");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final SyncStateEntity _result;
      // When no row exists the result is null, not an empty entity, so callers must handle a
      // missing sync state.
      if (_cursor.moveToFirst()) {
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final long _tmpSyncedMaxSeq;
        // Read without a null check because synced_max_seq is NOT NULL. The nullable columns are
        // checked with isNull first, so NULL stays null instead of being read as 0.
        _tmpSyncedMaxSeq = _cursor.getLong(_cursorIndexOfSyncedMaxSeq);
        final Long _tmpSyncedMinSeq;
        if (_cursor.isNull(_cursorIndexOfSyncedMinSeq)) {
          _tmpSyncedMinSeq = null;
        } else {
          _tmpSyncedMinSeq = _cursor.getLong(_cursorIndexOfSyncedMinSeq);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result = new SyncStateEntity(_tmpConvId,_tmpSyncedMaxSeq,_tmpSyncedMinSeq,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
