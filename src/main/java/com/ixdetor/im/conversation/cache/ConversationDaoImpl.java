package com.ixdetor.im.conversation.cache;

import android.database.Cursor;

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
public final class ConversationDaoImpl implements ConversationDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ConversationEntity> __insertionAdapterOfConversationEntity;

  private final SharedSQLiteStatement __preparedStmtOfSetUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfSetReadSeq;

  private final SharedSQLiteStatement __preparedStmtOfSetPeerReadSeq;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfSetLastMsgRecall;

  private final SharedSQLiteStatement __preparedStmtOfSetDraft;

  private final SharedSQLiteStatement __preparedStmtOfSetClearedSeq;

  private final SharedSQLiteStatement __preparedStmtOfSetDeleted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConvId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByConvId;

  public ConversationDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfConversationEntity = new EntityInsertionAdapter<ConversationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversations` (`conv_id`,`type`,`peer_id`,`peer_nickname`,`peer_avatar`,`last_msg_seq`,`last_msg_preview`,`last_msg_at`,`last_msg_recall`,`order_time`,`unread_count`,`read_seq`,`peer_read_seq`,`pinned`,`muted`,`draft_text`,`draft_at`,`cleared_seq`,`deleted`,`recruit_class`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
        if (value.getConvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConvId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getPeerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPeerId());
        }
        if (value.getPeerNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPeerNickname());
        }
        if (value.getPeerAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPeerAvatar());
        }
        stmt.bindLong(6, value.getLastMsgSeq());
        if (value.getLastMsgPreview() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastMsgPreview());
        }
        if (value.getLastMsgAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastMsgAt());
        }
        stmt.bindLong(9, value.getLastMsgRecall());
        if (value.getOrderTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOrderTime());
        }
        stmt.bindLong(11, value.getUnreadCount());
        stmt.bindLong(12, value.getReadSeq());
        stmt.bindLong(13, value.getPeerReadSeq());
        stmt.bindLong(14, value.getPinned());
        stmt.bindLong(15, value.getMuted());
        if (value.getDraftText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDraftText());
        }
        if (value.getDraftAt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDraftAt());
        }
        stmt.bindLong(18, value.getClearedSeq());
        stmt.bindLong(19, value.getDeleted());
        stmt.bindLong(20, value.getRecruitClass());
      }
    };
    this.__preparedStmtOfSetUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET unread_count = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET unread_count = unread_count + 1 WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetReadSeq = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET read_seq = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPeerReadSeq = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET peer_read_seq = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET last_msg_seq = ?, last_msg_preview = COALESCE(?, last_msg_preview), last_msg_at = ?, last_msg_recall = ?, order_time = ? WHERE conv_id = ? AND last_msg_seq <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetLastMsgRecall = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET last_msg_recall = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET draft_text = ?, draft_at = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetClearedSeq = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET cleared_seq = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET deleted = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConvId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET conv_id = ? WHERE conv_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConvId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations WHERE conv_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void updateConvId(final String oldConvId, final String newConvId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateConvId.acquire();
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
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateConvId.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<ConversationEntity> list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfConversationEntity.insert(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void updateDeleted(final String convId, final int deleted) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetDeleted.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deleted);
    _argIndex = 2;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetDeleted.release(_stmt);
    }
  }

  @Override
  public void updateClearedSeq(final String convId, final long clearedSeq) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetClearedSeq.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, clearedSeq);
    _argIndex = 2;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetClearedSeq.release(_stmt);
    }
  }

  @Override
  public void insert(final ConversationEntity entity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfConversationEntity.insert(entity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void updateReadSeq(final String convId, final long seq) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetReadSeq.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seq);
    _argIndex = 2;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetReadSeq.release(_stmt);
    }
  }

  @Override
  public void updateUnreadCount(final String convId, final int count) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetUnreadCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetUnreadCount.release(_stmt);
    }
  }

  @Override
  public void deleteByConvId(final String convId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByConvId.acquire();
    int _argIndex = 1;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteByConvId.release(_stmt);
    }
  }

  @Override
  public void updatePeerReadSeq(final String convId, final long seq) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetPeerReadSeq.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seq);
    _argIndex = 2;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetPeerReadSeq.release(_stmt);
    }
  }

  @Override
  public void updateLastMsgRecall(final String convId, final int recall) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetLastMsgRecall.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, recall);
    _argIndex = 2;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetLastMsgRecall.release(_stmt);
    }
  }

  @Override
  public ConversationEntity getByConvId(final String convId) {
    final String _sql = "SELECT * FROM conversations WHERE conv_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
      final int _cursorIndexOfPeerNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_nickname");
      final int _cursorIndexOfPeerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_avatar");
      final int _cursorIndexOfLastMsgSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_seq");
      final int _cursorIndexOfLastMsgPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_preview");
      final int _cursorIndexOfLastMsgAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_at");
      final int _cursorIndexOfLastMsgRecall = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_recall");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "read_seq");
      final int _cursorIndexOfPeerReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_read_seq");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
      final int _cursorIndexOfDraftAt = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_at");
      final int _cursorIndexOfClearedSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cleared_seq");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfRecruitClass = CursorUtil.getColumnIndexOrThrow(_cursor, "recruit_class");
      final ConversationEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPeerId;
        if (_cursor.isNull(_cursorIndexOfPeerId)) {
          _tmpPeerId = null;
        } else {
          _tmpPeerId = _cursor.getString(_cursorIndexOfPeerId);
        }
        final String _tmpPeerNickname;
        if (_cursor.isNull(_cursorIndexOfPeerNickname)) {
          _tmpPeerNickname = null;
        } else {
          _tmpPeerNickname = _cursor.getString(_cursorIndexOfPeerNickname);
        }
        final String _tmpPeerAvatar;
        if (_cursor.isNull(_cursorIndexOfPeerAvatar)) {
          _tmpPeerAvatar = null;
        } else {
          _tmpPeerAvatar = _cursor.getString(_cursorIndexOfPeerAvatar);
        }
        final long _tmpLastMsgSeq;
        _tmpLastMsgSeq = _cursor.getLong(_cursorIndexOfLastMsgSeq);
        final String _tmpLastMsgPreview;
        if (_cursor.isNull(_cursorIndexOfLastMsgPreview)) {
          _tmpLastMsgPreview = null;
        } else {
          _tmpLastMsgPreview = _cursor.getString(_cursorIndexOfLastMsgPreview);
        }
        final Long _tmpLastMsgAt;
        if (_cursor.isNull(_cursorIndexOfLastMsgAt)) {
          _tmpLastMsgAt = null;
        } else {
          _tmpLastMsgAt = _cursor.getLong(_cursorIndexOfLastMsgAt);
        }
        final int _tmpLastMsgRecall;
        _tmpLastMsgRecall = _cursor.getInt(_cursorIndexOfLastMsgRecall);
        final Long _tmpOrderTime;
        if (_cursor.isNull(_cursorIndexOfOrderTime)) {
          _tmpOrderTime = null;
        } else {
          _tmpOrderTime = _cursor.getLong(_cursorIndexOfOrderTime);
        }
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final long _tmpReadSeq;
        _tmpReadSeq = _cursor.getLong(_cursorIndexOfReadSeq);
        final long _tmpPeerReadSeq;
        _tmpPeerReadSeq = _cursor.getLong(_cursorIndexOfPeerReadSeq);
        final int _tmpPinned;
        _tmpPinned = _cursor.getInt(_cursorIndexOfPinned);
        final int _tmpMuted;
        _tmpMuted = _cursor.getInt(_cursorIndexOfMuted);
        final String _tmpDraftText;
        if (_cursor.isNull(_cursorIndexOfDraftText)) {
          _tmpDraftText = null;
        } else {
          _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText);
        }
        final Long _tmpDraftAt;
        if (_cursor.isNull(_cursorIndexOfDraftAt)) {
          _tmpDraftAt = null;
        } else {
          _tmpDraftAt = _cursor.getLong(_cursorIndexOfDraftAt);
        }
        final long _tmpClearedSeq;
        _tmpClearedSeq = _cursor.getLong(_cursorIndexOfClearedSeq);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        final int _tmpRecruitClass;
        _tmpRecruitClass = _cursor.getInt(_cursorIndexOfRecruitClass);
        _result = new ConversationEntity(_tmpConvId,_tmpType,_tmpPeerId,_tmpPeerNickname,_tmpPeerAvatar,_tmpLastMsgSeq,_tmpLastMsgPreview,_tmpLastMsgAt,_tmpLastMsgRecall,_tmpOrderTime,_tmpUnreadCount,_tmpReadSeq,_tmpPeerReadSeq,_tmpPinned,_tmpMuted,_tmpDraftText,_tmpDraftAt,_tmpClearedSeq,_tmpDeleted,_tmpRecruitClass);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void incrementUnreadCount(final String convId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfIncrementUnreadCount.acquire();
    int _argIndex = 1;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfIncrementUnreadCount.release(_stmt);
    }
  }

  // Only applied when the stored last_msg_seq is not newer than seq; a null preview keeps the old one.
  @Override
  public void updateLastMsg(final String convId, final long seq, final String preview,
      final Long sentAt, final int recall, final Long orderTime) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seq);
    _argIndex = 2;
    if (preview == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, preview);
    }
    _argIndex = 3;
    if (sentAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, sentAt);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, recall);
    _argIndex = 5;
    if (orderTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, orderTime);
    }
    _argIndex = 6;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    _argIndex = 7;
    _stmt.bindLong(_argIndex, seq);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateLastMessage.release(_stmt);
    }
  }

  @Override
  public void updateDraft(final String convId, final String text, final Long ts) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetDraft.acquire();
    int _argIndex = 1;
    if (text == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (ts == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, ts);
    }
    _argIndex = 3;
    if (convId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, convId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfSetDraft.release(_stmt);
    }
  }

  @Override
  public List<ConversationEntity> getVisibleList(final int limit) {
    final String _sql = "SELECT * FROM conversations WHERE deleted = 0 ORDER BY pinned DESC, order_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
      final int _cursorIndexOfPeerNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_nickname");
      final int _cursorIndexOfPeerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_avatar");
      final int _cursorIndexOfLastMsgSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_seq");
      final int _cursorIndexOfLastMsgPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_preview");
      final int _cursorIndexOfLastMsgAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_at");
      final int _cursorIndexOfLastMsgRecall = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_recall");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "read_seq");
      final int _cursorIndexOfPeerReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_read_seq");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
      final int _cursorIndexOfDraftAt = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_at");
      final int _cursorIndexOfClearedSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "cleared_seq");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfRecruitClass = CursorUtil.getColumnIndexOrThrow(_cursor, "recruit_class");
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationEntity _item;
        final String _tmpConvId;
        if (_cursor.isNull(_cursorIndexOfConvId)) {
          _tmpConvId = null;
        } else {
          _tmpConvId = _cursor.getString(_cursorIndexOfConvId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPeerId;
        if (_cursor.isNull(_cursorIndexOfPeerId)) {
          _tmpPeerId = null;
        } else {
          _tmpPeerId = _cursor.getString(_cursorIndexOfPeerId);
        }
        final String _tmpPeerNickname;
        if (_cursor.isNull(_cursorIndexOfPeerNickname)) {
          _tmpPeerNickname = null;
        } else {
          _tmpPeerNickname = _cursor.getString(_cursorIndexOfPeerNickname);
        }
        final String _tmpPeerAvatar;
        if (_cursor.isNull(_cursorIndexOfPeerAvatar)) {
          _tmpPeerAvatar = null;
        } else {
          _tmpPeerAvatar = _cursor.getString(_cursorIndexOfPeerAvatar);
        }
        final long _tmpLastMsgSeq;
        _tmpLastMsgSeq = _cursor.getLong(_cursorIndexOfLastMsgSeq);
        final String _tmpLastMsgPreview;
        if (_cursor.isNull(_cursorIndexOfLastMsgPreview)) {
          _tmpLastMsgPreview = null;
        } else {
          _tmpLastMsgPreview = _cursor.getString(_cursorIndexOfLastMsgPreview);
        }
        final Long _tmpLastMsgAt;
        if (_cursor.isNull(_cursorIndexOfLastMsgAt)) {
          _tmpLastMsgAt = null;
        } else {
          _tmpLastMsgAt = _cursor.getLong(_cursorIndexOfLastMsgAt);
        }
        final int _tmpLastMsgRecall;
        _tmpLastMsgRecall = _cursor.getInt(_cursorIndexOfLastMsgRecall);
        final Long _tmpOrderTime;
        if (_cursor.isNull(_cursorIndexOfOrderTime)) {
          _tmpOrderTime = null;
        } else {
          _tmpOrderTime = _cursor.getLong(_cursorIndexOfOrderTime);
        }
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final long _tmpReadSeq;
        _tmpReadSeq = _cursor.getLong(_cursorIndexOfReadSeq);
        final long _tmpPeerReadSeq;
        _tmpPeerReadSeq = _cursor.getLong(_cursorIndexOfPeerReadSeq);
        final int _tmpPinned;
        _tmpPinned = _cursor.getInt(_cursorIndexOfPinned);
        final int _tmpMuted;
        _tmpMuted = _cursor.getInt(_cursorIndexOfMuted);
        final String _tmpDraftText;
        if (_cursor.isNull(_cursorIndexOfDraftText)) {
          _tmpDraftText = null;
        } else {
          _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText);
        }
        final Long _tmpDraftAt;
        if (_cursor.isNull(_cursorIndexOfDraftAt)) {
          _tmpDraftAt = null;
        } else {
          _tmpDraftAt = _cursor.getLong(_cursorIndexOfDraftAt);
        }
        final long _tmpClearedSeq;
        _tmpClearedSeq = _cursor.getLong(_cursorIndexOfClearedSeq);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        final int _tmpRecruitClass;
        _tmpRecruitClass = _cursor.getInt(_cursorIndexOfRecruitClass);
        _item = new ConversationEntity(_tmpConvId,_tmpType,_tmpPeerId,_tmpPeerNickname,_tmpPeerAvatar,_tmpLastMsgSeq,_tmpLastMsgPreview,_tmpLastMsgAt,_tmpLastMsgRecall,_tmpOrderTime,_tmpUnreadCount,_tmpReadSeq,_tmpPeerReadSeq,_tmpPinned,_tmpMuted,_tmpDraftText,_tmpDraftAt,_tmpClearedSeq,_tmpDeleted,_tmpRecruitClass);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
