/*
 * Maps a peer id to its conversation id in the conv_alias table. insert writes one row in its own
 * transaction and replaces any row it clashes with on a key. findConvId reads back one conv_id for
 * a peer.
 */
package com.ixdetor.im.conversation.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConvAliasDaoImpl implements ConvAliasDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConvAliasEntity> __insertionAdapterOfConvAliasEntity;

  public ConvAliasDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConvAliasEntity = new EntityInsertionAdapter<ConvAliasEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row that clashes on a unique key is deleted and this one written, so inserting again
        // does not fail.
        return "INSERT OR REPLACE INTO `conv_alias` (`peer_id`,`conv_id`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ConvAliasEntity entity) {
        // Null fields are bound as SQL NULL rather than as text.
        if (entity.getPeerId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPeerId());
        }
        if (entity.getConvId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConvId());
        }
      }
    };
  }

  @Override
  public void insert(final ConvAliasEntity entity) {
    __db.assertNotSuspendingTransaction();
    // An exception before setTransactionSuccessful makes endTransaction roll the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConvAliasEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String findConvId(final String peerId) {
    final String _sql = "SELECT conv_id FROM conv_alias WHERE peer_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null peer binds NULL, and peer_id = NULL matches no row, so the result is null.
    if (peerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, peerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null both when no row matches and when the stored conv_id is NULL; callers cannot tell
      // these apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
