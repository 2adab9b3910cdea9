/*
 * Stores and reads chat message rows in the SQLite `messages` table through Room, mapping each row
 * to a MessageEntity of 21 columns. Writes go through one insert-or-replace adapter or ten
 * reusable update and delete statements that the constructor defines. Each write method binds its
 * arguments, runs inside its own database transaction, and hands its statement back to its holder
 * afterward. Reads build a pooled query on each call, convert cursor rows to entities in a fixed
 * column order, and close the cursor and release the query in a finally block. The two list
 * queries leave out rows with status 2, so hideMessage and hideClearedMessages remove rows from
 * paging without deleting them.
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

/**
 * Silences unchecked and deprecation warnings from the Room helper types used below; it has no
 * effect at runtime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
  // Database that every transaction, statement and query in this class runs against. The adapter
  // and each shared statement below are built on this same instance.
  private final RoomDatabase __db;

  // Writes whole MessageEntity objects with INSERT OR REPLACE. Only insert and insertAll use it,
  // and both wrap it in a transaction.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Used only by deleteByMsgId. A shared statement gives out one compiled statement while it is
  // free, so the SQL is not recompiled on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

  // Used only by updateCreatedAt to overwrite one row's created_at.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCreatedAt;

  // Used only by markPending; the SQL writes the constant 1 into status.
  private final SharedSQLiteStatement __preparedStmtOfMarkStatusOne;

  // Used only by updatePayload; one UPDATE changes the payload and the two edit columns together.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePayload;

  // Used only by hideMessage; it writes the same status value that listPageBefore and
  // getRecentMessages filter out.
  private final SharedSQLiteStatement __preparedStmtOfMarkStatusTwo;

  // Used only by hideClearedMessages; it applies status 2 to a whole range of seq in one
  // conversation.
  private final SharedSQLiteStatement __preparedStmtOfMarkStatusByConv;

  // Used only by replaceTempMessage; it rewrites the row's msg_id itself, so later lookups must
  // use the new id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgIdAndSeq;

  // Used only by updateSendState to write an arbitrary send_state value for one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSendState;

  // Used only by reassignConversation; the OR IGNORE clause decides what happens to rows that
  // clash.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConvIdForOldId;

  // Used only by deleteByConversation; it removes rows whatever their status is.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversation;

  // Only the SQL text and binding logic are defined here. A shared statement compiles its SQL when
  // it is first acquired, so building this object runs no SQL against the database.
  public MessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the 21 placeholders must stay in the same order as the bind indices
        // below. With REPLACE, a row that clashes with an existing row on a uniqueness constraint
        // removes that row and inserts the new one. Inserting the same message again therefore
        // overwrites every column instead of failing.
        return "INSERT OR REPLACE INTO `messages` (`msg_id`,`conv_id`,`seq`,`from_user`,`is_self`,`msg_type`,`payload`,`status`,`send_state`,`is_read`,`is_edited`,`edited_at`,`created_at`,`client_msg_id`,`reply_to_msg_id`,`mentions`,`nick_name`,`face_url`,`custom_desc`,`local_custom_data`,`local_custom_int`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholder N with the Nth column's value. String and Long fields are null-checked
      // and bound as SQL NULL when empty. Primitive fields such as seq, status and created_at are
      // bound directly and can never be NULL here.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final MessageEntity entity) {
        // SQLite placeholder indices start at 1, not 0.
        statement.bindLong(1, entity.getMsgId());
        if (entity.getConvId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConvId());
        }
        statement.bindLong(3, entity.getSeq());
        if (entity.getFromUser() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFromUser());
        }
        statement.bindLong(5, entity.getIsSelf());
        if (entity.getMsgType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMsgType());
        }
        if (entity.getPayload() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPayload());
        }
        statement.bindLong(8, entity.getStatus());
        statement.bindLong(9, entity.getSendState());
        statement.bindLong(10, entity.getIsRead());
        statement.bindLong(11, entity.getIsEdited());
        if (entity.getEditedAt() == null) {
          statement.bindNull(12);
        } else {
          // editedAt is a boxed Long. The null check just above keeps the unboxing on this line
          // from throwing NullPointerException.
          statement.bindLong(12, entity.getEditedAt());
        }
        statement.bindLong(13, entity.getCreatedAt());
        if (entity.getClientMsgId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getClientMsgId());
        }
        if (entity.getReplyToMsgId() == null) {
          statement.bindNull(15);
        } else {
          // replyToMsgId is a boxed Long and is unboxed only after the null check, the same as
          // editedAt.
          statement.bindLong(15, entity.getReplyToMsgId());
        }
        if (entity.getMentions() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMentions());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNickName());
        }
        if (entity.getFaceUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getFaceUrl());
        }
        if (entity.getCustomDesc() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCustomDesc());
        }
        if (entity.getLocalCustomData() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLocalCustomData());
        }
        // The last placeholder. A column added to the SQL above needs a matching bind here and a
        // matching read in every find and list method.
        statement.bindLong(21, entity.getLocalCustomInt());
      }
    };
    this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id with no matching row deletes nothing and raises no error.
        final String _query = "DELETE FROM messages WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCreatedAt = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new timestamp fills SET and the message id fills WHERE, so callers bind them in that
        // order.
        final String _query = "UPDATE messages SET created_at = ? WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkStatusOne = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only status. Send state, payload and every other column keep their values.
        final String _query = "UPDATE messages SET status = 1 WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePayload = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changing the payload also sets is_edited to 1 and writes edited_at in the same
        // statement, so an edit never leaves those three columns out of step.
        final String _query = "UPDATE messages SET payload = ?, is_edited = 1, edited_at = ? WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkStatusTwo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Status 2 is the value that both list queries exclude with `status != 2`. The row stays
        // in the table and the find methods still return it.
        final String _query = "UPDATE messages SET status = 2 WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkStatusByConv = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `seq <= ?` is inclusive. A cleared seq of 50 hides the rows with seq 50, 49, 48 and so
        // on in that conversation, and leaves 51 and above visible.
        final String _query = "UPDATE messages SET status = 2 WHERE conv_id = ? AND seq <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgIdAndSeq = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three placeholders: the new id, then the new seq, then the old id in WHERE. send_state
        // becomes 2 no matter what it was before.
        final String _query = "UPDATE messages SET msg_id = ?, seq = ?, send_state = 2 WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSendState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first placeholder is the new send_state and the second is the row's msg_id.
        final String _query = "UPDATE messages SET send_state = ? WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConvIdForOldId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, SQLite skips any single row whose new conv_id would break a uniqueness
        // constraint and goes on with the rest. Skipped rows keep their old conv_id, so the
        // statement can leave some rows behind.
        final String _query = "UPDATE OR IGNORE messages SET conv_id = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes the rows outright, including rows that are hidden with status 2.
        final String _query = "DELETE FROM messages WHERE conv_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MessageEntity m) {
    // Throws if a suspending Room transaction is active that this blocking call would not be part
    // of.
    __db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction, this one nests inside it and is committed only
    // when the outer transaction commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(m);
      // Runs only when the insert did not throw. Without it, endTransaction rolls the transaction
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is always closed, committing on success and rolling
      // back after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<MessageEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row goes in under one transaction, so if any row throws, none of the list is kept.
      // An empty list inserts nothing and commits an empty transaction.
      __insertionAdapterOfMessageEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMsgId(final long msgId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a new one if another caller holds it. It
    // must be paired with the release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMsgId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      // The row count returned by executeUpdateDelete is discarded, so the caller cannot tell
      // whether any row was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement goes back for reuse
      // even when the delete or the commit throws.
      __preparedStmtOfDeleteByMsgId.release(_stmt);
    }
  }

  @Override
  public void updateCreatedAt(final long msgId, final long createdAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCreatedAt.acquire();
    int _argIndex = 1;
    // Bind order follows the SQL: created_at fills the first placeholder and msg_id fills the
    // second. Swapping them would target a different row.
    _stmt.bindLong(_argIndex, createdAt);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCreatedAt.release(_stmt);
    }
  }

  @Override
  public void markPending(final long msgId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release pattern as deleteByMsgId; only the statement
    // differs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStatusOne.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkStatusOne.release(_stmt);
    }
  }

  @Override
  public void updatePayload(final long msgId, final String payload, final Long editedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePayload.acquire();
    int _argIndex = 1;
    // A null payload writes NULL into the payload column, and is_edited is still set to 1.
    if (payload == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, payload);
    }
    _argIndex = 2;
    // A null editedAt clears edited_at to NULL, even though the row is now marked as edited.
    if (editedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, editedAt);
    }
    _argIndex = 3;
    // msgId is a primitive long, so it needs no null branch.
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePayload.release(_stmt);
    }
  }

  @Override
  public void hideMessage(final long msgId) {
    __db.assertNotSuspendingTransaction();
    // Only status changes. The row stays in the table and findByMsgId, findBySeq and
    // findByClientMsgId still return it, because they do not filter on status.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStatusTwo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkStatusTwo.release(_stmt);
    }
  }

  @Override
  public void hideClearedMessages(final String convId, final long clearedSeq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStatusByConv.acquire();
    int _argIndex = 1;
    // A null convId binds NULL, and `conv_id = NULL` is never true in SQL, so no row changes.
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    _argIndex = 2;
    // Every row in the conversation at or below clearedSeq is hidden, including rows that were
    // already hidden.
    _stmt.bindLong(_argIndex, clearedSeq);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkStatusByConv.release(_stmt);
    }
  }

  @Override
  public void replaceTempMessage(final long oldMsgId, final long newMsgId, final long newSeq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgIdAndSeq.acquire();
    int _argIndex = 1;
    // newMsgId fills SET first, then newSeq, and oldMsgId goes into WHERE last.
    _stmt.bindLong(_argIndex, newMsgId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, newSeq);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, oldMsgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMsgIdAndSeq.release(_stmt);
    }
  }

  @Override
  public void updateSendState(final long msgId, final int sendState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendState.acquire();
    int _argIndex = 1;
    // The int sendState is widened to long, because the statement binds integers only as long.
    _stmt.bindLong(_argIndex, sendState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSendState.release(_stmt);
    }
  }

  @Override
  public void reassignConversation(final String oldConvId, final String toConvId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConvIdForOldId.acquire();
    int _argIndex = 1;
    // The destination id binds first because it fills the SET clause. A null toConvId would write
    // NULL into conv_id for every matching row.
    if (toConvId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toConvId);
    }
    _argIndex = 2;
    // A null oldConvId matches no row, so nothing moves.
    if (oldConvId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldConvId);
    }
    __db.beginTransaction();
    try {
      // Because of OR IGNORE, clashing rows are skipped rather than aborting the transaction. Some
      // rows can therefore still carry oldConvId after a successful call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConvIdForOldId.release(_stmt);
    }
  }

  @Override
  public void deleteByConversation(final String convId) {
    __db.assertNotSuspendingTransaction();
    // A null convId deletes nothing, because `conv_id = NULL` never matches.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversation.acquire();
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
      __preparedStmtOfDeleteByConversation.release(_stmt);
    }
  }

  @Override
  public MessageEntity findByClientMsgId(final String convId, final String clientMsgId) {
    // Returns at most one row, or null. The SQL has no ORDER BY, so if several rows share this
    // pair, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM messages WHERE conv_id = ? AND client_msg_id = ? LIMIT 1";
    // A pooled query sized for two arguments. The release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    _argIndex = 2;
    // A null clientMsgId matches no row, so the method then returns null.
    if (clientMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientMsgId);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal. Rows are
    // read straight from the database cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before any row is read. A missing column
      // throws IllegalArgumentException, so the table must carry all 21 columns.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfReplyToMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "face_url");
      final int _cursorIndexOfCustomDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_desc");
      final int _cursorIndexOfLocalCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_data");
      final int _cursorIndexOfLocalCustomInt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_int");
      final MessageEntity _result;
      // moveToFirst returns false on an empty result, which makes the method return null instead
      // of throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpConvId;
        // Nullable columns are checked with isNull first so that SQL NULL becomes Java null.
        // Primitive columns such as seq and status are read without a check.
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        final String _tmpFromUser;
        if (_cursor.isNull(_cursorIndexOfFromUser)) {
          _tmpFromUser = null;
        } else {
          _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        }
        final int _tmpIsSelf;
        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final int _tmpIsEdited;
        _tmpIsEdited = _cursor.getInt(_cursorIndexOfIsEdited);
        final Long _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getLong(_cursorIndexOfEditedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpClientMsgId;
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _tmpClientMsgId = null;
        } else {
          _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        final Long _tmpReplyToMsgId;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgId)) {
          _tmpReplyToMsgId = null;
        } else {
          _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId);
        }
        final String _tmpMentions;
        if (_cursor.isNull(_cursorIndexOfMentions)) {
          _tmpMentions = null;
        } else {
          _tmpMentions = _cursor.getString(_cursorIndexOfMentions);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpFaceUrl;
        if (_cursor.isNull(_cursorIndexOfFaceUrl)) {
          _tmpFaceUrl = null;
        } else {
          _tmpFaceUrl = _cursor.getString(_cursorIndexOfFaceUrl);
        }
        final String _tmpCustomDesc;
        if (_cursor.isNull(_cursorIndexOfCustomDesc)) {
          _tmpCustomDesc = null;
        } else {
          _tmpCustomDesc = _cursor.getString(_cursorIndexOfCustomDesc);
        }
        final String _tmpLocalCustomData;
        if (_cursor.isNull(_cursorIndexOfLocalCustomData)) {
          _tmpLocalCustomData = null;
        } else {
          _tmpLocalCustomData = _cursor.getString(_cursorIndexOfLocalCustomData);
        }
        final int _tmpLocalCustomInt;
        _tmpLocalCustomInt = _cursor.getInt(_cursorIndexOfLocalCustomInt);
        // Constructor arguments follow the same column order as the insert's placeholders. Adding
        // a column means changing the insert, the bind and this call together.
        _result = new MessageEntity(_tmpMsgId,_tmpConvId,_tmpSeq,_tmpFromUser,_tmpIsSelf,_tmpMsgType,_tmpPayload,_tmpStatus,_tmpSendState,_tmpIsRead,_tmpIsEdited,_tmpEditedAt,_tmpCreatedAt,_tmpClientMsgId,_tmpReplyToMsgId,_tmpMentions,_tmpNickName,_tmpFaceUrl,_tmpCustomDesc,_tmpLocalCustomData,_tmpLocalCustomInt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageEntity findBySeq(final String convId, final long seq) {
    // Matches an exact seq inside one conversation. Unlike the list queries, it also returns rows
    // whose status is 2.
    final String _sql = "SELECT * FROM messages WHERE conv_id = ? AND seq = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    _argIndex = 2;
    // seq is a primitive long, so it is bound directly. A null convId still makes the lookup
    // return null.
    _statement.bindLong(_argIndex, seq);
    __db.assertNotSuspendingTransaction();
    // Same cursor setup as findByClientMsgId; the row is read the same way.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name rather than by the SELECT * order, so the column
      // order in the table does not affect the reads.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfReplyToMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "face_url");
      final int _cursorIndexOfCustomDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_desc");
      final int _cursorIndexOfLocalCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_data");
      final int _cursorIndexOfLocalCustomInt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_int");
      final MessageEntity _result;
      // Only the first row is read; LIMIT 1 already limits the result to at most one row.
      if (_cursor.moveToFirst()) {
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        final String _tmpFromUser;
        if (_cursor.isNull(_cursorIndexOfFromUser)) {
          _tmpFromUser = null;
        } else {
          _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        }
        final int _tmpIsSelf;
        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final int _tmpIsEdited;
        _tmpIsEdited = _cursor.getInt(_cursorIndexOfIsEdited);
        final Long _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getLong(_cursorIndexOfEditedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpClientMsgId;
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _tmpClientMsgId = null;
        } else {
          _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        final Long _tmpReplyToMsgId;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgId)) {
          _tmpReplyToMsgId = null;
        } else {
          _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId);
        }
        final String _tmpMentions;
        if (_cursor.isNull(_cursorIndexOfMentions)) {
          _tmpMentions = null;
        } else {
          _tmpMentions = _cursor.getString(_cursorIndexOfMentions);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpFaceUrl;
        if (_cursor.isNull(_cursorIndexOfFaceUrl)) {
          _tmpFaceUrl = null;
        } else {
          _tmpFaceUrl = _cursor.getString(_cursorIndexOfFaceUrl);
        }
        final String _tmpCustomDesc;
        if (_cursor.isNull(_cursorIndexOfCustomDesc)) {
          _tmpCustomDesc = null;
        } else {
          _tmpCustomDesc = _cursor.getString(_cursorIndexOfCustomDesc);
        }
        final String _tmpLocalCustomData;
        if (_cursor.isNull(_cursorIndexOfLocalCustomData)) {
          _tmpLocalCustomData = null;
        } else {
          _tmpLocalCustomData = _cursor.getString(_cursorIndexOfLocalCustomData);
        }
        final int _tmpLocalCustomInt;
        _tmpLocalCustomInt = _cursor.getInt(_cursorIndexOfLocalCustomInt);
        // Same 21-argument construction as in findByClientMsgId, in insert column order.
        _result = new MessageEntity(_tmpMsgId,_tmpConvId,_tmpSeq,_tmpFromUser,_tmpIsSelf,_tmpMsgType,_tmpPayload,_tmpStatus,_tmpSendState,_tmpIsRead,_tmpIsEdited,_tmpEditedAt,_tmpCreatedAt,_tmpClientMsgId,_tmpReplyToMsgId,_tmpMentions,_tmpNickName,_tmpFaceUrl,_tmpCustomDesc,_tmpLocalCustomData,_tmpLocalCustomInt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a row cannot be read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageEntity findByMsgId(final long msgId) {
    // The direct lookup by message id. It ignores status, so hidden rows are still found.
    final String _sql = "SELECT * FROM messages WHERE msg_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A missing id yields an empty cursor and a null result.
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfReplyToMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "face_url");
      final int _cursorIndexOfCustomDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_desc");
      final int _cursorIndexOfLocalCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_data");
      final int _cursorIndexOfLocalCustomInt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_int");
      final MessageEntity _result;
      // An empty cursor leaves moveToFirst false, and the method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        final String _tmpFromUser;
        if (_cursor.isNull(_cursorIndexOfFromUser)) {
          _tmpFromUser = null;
        } else {
          _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        }
        final int _tmpIsSelf;
        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final int _tmpIsEdited;
        _tmpIsEdited = _cursor.getInt(_cursorIndexOfIsEdited);
        final Long _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getLong(_cursorIndexOfEditedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpClientMsgId;
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _tmpClientMsgId = null;
        } else {
          _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        final Long _tmpReplyToMsgId;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgId)) {
          _tmpReplyToMsgId = null;
        } else {
          _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId);
        }
        final String _tmpMentions;
        if (_cursor.isNull(_cursorIndexOfMentions)) {
          _tmpMentions = null;
        } else {
          _tmpMentions = _cursor.getString(_cursorIndexOfMentions);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpFaceUrl;
        if (_cursor.isNull(_cursorIndexOfFaceUrl)) {
          _tmpFaceUrl = null;
        } else {
          _tmpFaceUrl = _cursor.getString(_cursorIndexOfFaceUrl);
        }
        final String _tmpCustomDesc;
        if (_cursor.isNull(_cursorIndexOfCustomDesc)) {
          _tmpCustomDesc = null;
        } else {
          _tmpCustomDesc = _cursor.getString(_cursorIndexOfCustomDesc);
        }
        final String _tmpLocalCustomData;
        if (_cursor.isNull(_cursorIndexOfLocalCustomData)) {
          _tmpLocalCustomData = null;
        } else {
          _tmpLocalCustomData = _cursor.getString(_cursorIndexOfLocalCustomData);
        }
        final int _tmpLocalCustomInt;
        _tmpLocalCustomInt = _cursor.getInt(_cursorIndexOfLocalCustomInt);
        // The entity is built only from values read while the cursor sat on the first row.
        _result = new MessageEntity(_tmpMsgId,_tmpConvId,_tmpSeq,_tmpFromUser,_tmpIsSelf,_tmpMsgType,_tmpPayload,_tmpStatus,_tmpSendState,_tmpIsRead,_tmpIsEdited,_tmpEditedAt,_tmpCreatedAt,_tmpClientMsgId,_tmpReplyToMsgId,_tmpMentions,_tmpNickName,_tmpFaceUrl,_tmpCustomDesc,_tmpLocalCustomData,_tmpLocalCustomInt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both given back even if reading the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of older visible messages: rows in convId whose seq lies strictly between
  // clearedSeqExclusive and beforeSeqExclusive and whose status is not 2, newest first. For
  // example, before 100, cleared 40 and limit 20 give up to 20 rows from seq 99 downward, none at
  // 40 or below. Returns an empty list, never null, when nothing matches.
  @Override
  public List<MessageEntity> listPageBefore(final String convId, final long beforeSeqExclusive,
      final long clearedSeqExclusive, final int limit) {
    // Both seq bounds are strict, so the rows at beforeSeqExclusive and at clearedSeqExclusive are
    // never returned.
    final String _sql = "SELECT * FROM messages WHERE conv_id = ? AND status != 2 AND seq < ? AND seq > ? ORDER BY seq DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, beforeSeqExclusive);
    _argIndex = 3;
    _statement.bindLong(_argIndex, clearedSeqExclusive);
    _argIndex = 4;
    // limit is bound as a number. SQLite returns no rows for a LIMIT of 0 and treats a negative
    // LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfReplyToMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "face_url");
      final int _cursorIndexOfCustomDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_desc");
      final int _cursorIndexOfLocalCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_data");
      final int _cursorIndexOfLocalCustomInt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_int");
      // The list is presized to the cursor's row count, so it does not grow while the rows are
      // added.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // Rows arrive in descending seq, so the last element holds the smallest seq. Passing that
      // seq as the next beforeSeqExclusive pages further back without repeating any row.
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        final String _tmpFromUser;
        if (_cursor.isNull(_cursorIndexOfFromUser)) {
          _tmpFromUser = null;
        } else {
          _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        }
        final int _tmpIsSelf;
        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final int _tmpIsEdited;
        _tmpIsEdited = _cursor.getInt(_cursorIndexOfIsEdited);
        final Long _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getLong(_cursorIndexOfEditedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpClientMsgId;
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _tmpClientMsgId = null;
        } else {
          _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        final Long _tmpReplyToMsgId;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgId)) {
          _tmpReplyToMsgId = null;
        } else {
          _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId);
        }
        final String _tmpMentions;
        if (_cursor.isNull(_cursorIndexOfMentions)) {
          _tmpMentions = null;
        } else {
          _tmpMentions = _cursor.getString(_cursorIndexOfMentions);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpFaceUrl;
        if (_cursor.isNull(_cursorIndexOfFaceUrl)) {
          _tmpFaceUrl = null;
        } else {
          _tmpFaceUrl = _cursor.getString(_cursorIndexOfFaceUrl);
        }
        final String _tmpCustomDesc;
        if (_cursor.isNull(_cursorIndexOfCustomDesc)) {
          _tmpCustomDesc = null;
        } else {
          _tmpCustomDesc = _cursor.getString(_cursorIndexOfCustomDesc);
        }
        final String _tmpLocalCustomData;
        if (_cursor.isNull(_cursorIndexOfLocalCustomData)) {
          _tmpLocalCustomData = null;
        } else {
          _tmpLocalCustomData = _cursor.getString(_cursorIndexOfLocalCustomData);
        }
        final int _tmpLocalCustomInt;
        _tmpLocalCustomInt = _cursor.getInt(_cursorIndexOfLocalCustomInt);
        _item = new MessageEntity(_tmpMsgId,_tmpConvId,_tmpSeq,_tmpFromUser,_tmpIsSelf,_tmpMsgType,_tmpPayload,_tmpStatus,_tmpSendState,_tmpIsRead,_tmpIsEdited,_tmpEditedAt,_tmpCreatedAt,_tmpClientMsgId,_tmpReplyToMsgId,_tmpMentions,_tmpNickName,_tmpFaceUrl,_tmpCustomDesc,_tmpLocalCustomData,_tmpLocalCustomInt);
        // Elements are added in cursor order, which keeps the list in descending seq.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit of the newest visible rows in convId with seq above afterSeq. For example,
  // with rows at every seq from 10 to 30 and none hidden, afterSeq 25 and limit 3 give 30, 29 and
  // 28. There is no upper bound, unlike listPageBefore.
  @Override
  public List<MessageEntity> getRecentMessages(final String convId, final long afterSeq,
      final int limit) {
    // `seq > ?` is strict, so the row at afterSeq itself is left out. ORDER BY seq DESC puts the
    // newest rows first in the result.
    final String _sql = "SELECT * FROM messages WHERE conv_id = ? AND status != 2 AND seq > ? ORDER BY seq DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, afterSeq);
    _argIndex = 3;
    // As in listPageBefore, a LIMIT of 0 yields an empty list and a negative one yields every
    // matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfReplyToMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_msg_id");
      final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "face_url");
      final int _cursorIndexOfCustomDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_desc");
      final int _cursorIndexOfLocalCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_data");
      final int _cursorIndexOfLocalCustomInt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_custom_int");
      // Presized from the cursor count; the result is empty rather than null when no row matches.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // Each pass converts the current row into one entity, in the same way as the single-row
      // lookups.
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        final String _tmpFromUser;
        if (_cursor.isNull(_cursorIndexOfFromUser)) {
          _tmpFromUser = null;
        } else {
          _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        }
        final int _tmpIsSelf;
        _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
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
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final int _tmpIsEdited;
        _tmpIsEdited = _cursor.getInt(_cursorIndexOfIsEdited);
        final Long _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getLong(_cursorIndexOfEditedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpClientMsgId;
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _tmpClientMsgId = null;
        } else {
          _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        final Long _tmpReplyToMsgId;
        if (_cursor.isNull(_cursorIndexOfReplyToMsgId)) {
          _tmpReplyToMsgId = null;
        } else {
          _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId);
        }
        final String _tmpMentions;
        if (_cursor.isNull(_cursorIndexOfMentions)) {
          _tmpMentions = null;
        } else {
          _tmpMentions = _cursor.getString(_cursorIndexOfMentions);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpFaceUrl;
        if (_cursor.isNull(_cursorIndexOfFaceUrl)) {
          _tmpFaceUrl = null;
        } else {
          _tmpFaceUrl = _cursor.getString(_cursorIndexOfFaceUrl);
        }
        final String _tmpCustomDesc;
        if (_cursor.isNull(_cursorIndexOfCustomDesc)) {
          _tmpCustomDesc = null;
        } else {
          _tmpCustomDesc = _cursor.getString(_cursorIndexOfCustomDesc);
        }
        final String _tmpLocalCustomData;
        if (_cursor.isNull(_cursorIndexOfLocalCustomData)) {
          _tmpLocalCustomData = null;
        } else {
          _tmpLocalCustomData = _cursor.getString(_cursorIndexOfLocalCustomData);
        }
        final int _tmpLocalCustomInt;
        _tmpLocalCustomInt = _cursor.getInt(_cursorIndexOfLocalCustomInt);
        _item = new MessageEntity(_tmpMsgId,_tmpConvId,_tmpSeq,_tmpFromUser,_tmpIsSelf,_tmpMsgType,_tmpPayload,_tmpStatus,_tmpSendState,_tmpIsRead,_tmpIsEdited,_tmpEditedAt,_tmpCreatedAt,_tmpClientMsgId,_tmpReplyToMsgId,_tmpMentions,_tmpNickName,_tmpFaceUrl,_tmpCustomDesc,_tmpLocalCustomData,_tmpLocalCustomInt);
        _result.add(_item);
      }
      // The list comes back in descending seq; callers that show rows oldest first need to reverse
      // it.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor has been closed.
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a long, int, Long or String, which Room
  // binds without a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
