/*
 * Keeps the outbox table of messages queued to send, addressed for updates by client_msg_id.
 * insert adds or replaces a queued message, and listAll returns all of them oldest first.
 * markRetry counts a failed attempt and keeps its error, deleteByClientMsgId drops one message,
 * and reassignConversation moves a conversation's messages to another conversation id. Each write
 * runs as one statement in its own transaction, and the three update and delete statements are
 * acquired per call and released afterwards for reuse.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OutboxDaoImpl implements OutboxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OutboxEntity> __insertionAdapterOfOutboxEntity;

  // Acquired per call and released in finally, so the compiled statement is reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByClientMsgId;

  private final SharedSQLiteStatement __preparedStmtOfMarkRetry;

  private final SharedSQLiteStatement __preparedStmtOfReassignConversation;

  public OutboxDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOutboxEntity = new EntityInsertionAdapter<OutboxEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row clashing on a unique key is replaced whole, so retry_count and last_error take the
        // entity's values, not the stored ones.
        return "INSERT OR REPLACE INTO `outbox` (`client_msg_id`,`conv_id`,`msg_type`,`payload`,`created_at`,`retry_count`,`last_error`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final OutboxEntity entity) {
        if (entity.getClientMsgId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getClientMsgId());
        }
        if (entity.getConvId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConvId());
        }
        if (entity.getMsgType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMsgType());
        }
        if (entity.getPayload() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPayload());
        }
        // created_at and retry_count are primitives and always bound; the other columns take NULL
        // for a null field.
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getRetryCount());
        if (entity.getLastError() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLastError());
        }
      }
    };
    this.__preparedStmtOfDeleteByClientMsgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM outbox WHERE client_msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkRetry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE outbox SET retry_count = retry_count + 1, last_error = ? WHERE client_msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfReassignConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE outbox SET conv_id = ? WHERE conv_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OutboxEntity row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure before setTransactionSuccessful rolls the insert back when endTransaction runs.
      __insertionAdapterOfOutboxEntity.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByClientMsgId(final String clientMsgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByClientMsgId.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and client_msg_id = NULL matches nothing, so the call deletes no row.
    if (clientMsgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientMsgId);
    }
    __db.beginTransaction();
    try {
      // A missing row is not an error; the count of deleted rows is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByClientMsgId.release(_stmt);
    }
  }

  @Override
  public void markRetry(final String clientMsgId, final String error) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRetry.acquire();
    int _argIndex = 1;
    // Placeholders bind in SQL order, not parameter order: ?1 is the error text, ?2 the client
    // message id.
    if (error == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, error);
    }
    _argIndex = 2;
    if (clientMsgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientMsgId);
    }
    __db.beginTransaction();
    try {
      // retry_count rises by one per call, so 2 becomes 3, and last_error is overwritten, with
      // NULL when error is null.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkRetry.release(_stmt);
    }
  }

  @Override
  public void reassignConversation(final String oldConvId, final String newConvId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReassignConversation.acquire();
    // The new id binds first because it fills SET conv_id = ?; the old id fills the WHERE clause.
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
      // All rows of the old conversation move in one statement; a null old id matches nothing, and
      // a null new id leaves the moved rows with a NULL conv_id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReassignConversation.release(_stmt);
    }
  }

  @Override
  public List<OutboxEntity> listAll() {
    // Ascending created_at lists the oldest queued message first; rows with equal created_at come
    // in no set order.
    final String _sql = "SELECT * FROM outbox ORDER BY created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing one
      // throws.
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
      final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "last_error");
      // Sized to the row count; the cursor starts before the first row, so moveToNext visits each
      // row once.
      final List<OutboxEntity> _result = new ArrayList<OutboxEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OutboxEntity _item;
        final String _tmpClientMsgId;
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _tmpClientMsgId = null;
        } else {
          _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final String _tmpMsgType;
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _tmpMsgType = null;
        } else {
          _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        }
        final String _tmpPayload;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmpPayload = null;
        } else {
          _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        final String _tmpLastError;
        if (_cursor.isNull(_cursorIndexOfLastError)) {
          _tmpLastError = null;
        } else {
          _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
        }
        // Constructor arguments follow the insert's column order: id, conversation, type, payload,
        // creation time, retries, last error.
        _item = new OutboxEntity(_tmpClientMsgId,_tmpConvId,_tmpMsgType,_tmpPayload,_tmpCreatedAt,_tmpRetryCount,_tmpLastError);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters: every column maps to a String, long or int.
    return Collections.emptyList();
  }
}
