/*
 * Maps CustomTargetEntity objects to and from rows of the custom_targets table, and exposes them
 * as suspend calls and Flows. Writes (insert, update, delete by id, mark achieved, delete all for
 * a child) run inside a database transaction through CoroutinesRoom.execute. Each write uses
 * either an entity adapter or a shared prepared statement that is acquired, bound, run and then
 * released. Reads bind their parameters into a RoomSQLiteQuery, then turn each cursor row into a
 * new CustomTargetEntity by finding its columns by name. A null achievedAt marks a target as
 * active; markAchieved fills it in, which moves the row from the active flow to the achieved flow
 * on the next invalidation. All members share the one RoomDatabase passed to the constructor.
 */
package com.evvelio.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of CustomTargetDao over the custom_targets table. Column names in the SQL
 * strings, the bind positions and the cursor lookups must all stay in step with
 * CustomTargetEntity, because nothing here checks them against each other until a query runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomTargetDao_Impl implements CustomTargetDao {
  // The database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it binds an entity's ten fields
  // into the INSERT text below.
  private final EntityInsertionAdapter<CustomTargetEntity> __insertionAdapterOfCustomTargetEntity;

  // Reused for every update; it binds all ten columns, then binds the id a second time for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CustomTargetEntity> __updateAdapterOfCustomTargetEntity;

  // A shared statement is compiled once and handed out by acquire. Each caller must release it in
  // a finally block so that later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfMarkAchieved;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForChild;

  public CustomTargetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomTargetEntity = new EntityInsertionAdapter<CustomTargetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity built with id 0 is not stored with
        // the literal key 0. OR ABORT makes a constraint conflict throw and undo only this
        // statement, instead of replacing the existing row.
        return "INSERT OR ABORT INTO `custom_targets` (`id`,`childId`,`level`,`surahName`,`ayatFrom`,`ayatTo`,`rewardNote`,`rewardImagePath`,`createdAt`,`achievedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomTargetEntity entity) {
        // Positions 1 to 10 follow the column order in the INSERT. If two getters of the same SQL
        // type were swapped, their values would land in each other's columns and no error would be
        // raised.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getChildId());
        statement.bindLong(3, entity.getLevel());
        statement.bindString(4, entity.getSurahName());
        statement.bindLong(5, entity.getAyatFrom());
        statement.bindLong(6, entity.getAyatTo());
        statement.bindString(7, entity.getRewardNote());
        // rewardImagePath and achievedAt are the only fields bound with a null check. Every other
        // bind here expects a non-null value.
        if (entity.getRewardImagePath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRewardImagePath());
        }
        statement.bindLong(9, entity.getCreatedAt());
        if (entity.getAchievedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getAchievedAt());
        }
      }
    };
    this.__updateAdapterOfCustomTargetEntity = new EntityDeletionOrUpdateAdapter<CustomTargetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET rewrites every column including id, and WHERE matches on the id. An entity whose id
        // has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `custom_targets` SET `id` = ?,`childId` = ?,`level` = ?,`surahName` = ?,`ayatFrom` = ?,`ayatTo` = ?,`rewardNote` = ?,`rewardImagePath` = ?,`createdAt` = ?,`achievedAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomTargetEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getChildId());
        statement.bindLong(3, entity.getLevel());
        statement.bindString(4, entity.getSurahName());
        statement.bindLong(5, entity.getAyatFrom());
        statement.bindLong(6, entity.getAyatTo());
        statement.bindString(7, entity.getRewardNote());
        if (entity.getRewardImagePath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRewardImagePath());
        }
        statement.bindLong(9, entity.getCreatedAt());
        if (entity.getAchievedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getAchievedAt());
        }
        // Position 11 is the WHERE id and repeats the value bound at position 1, so the matched
        // row keeps its key.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM custom_targets WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAchieved = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only achievedAt changes. Setting it to a non-null value moves the row out of the active
        // queries and into the achieved ones.
        final String _query = "UPDATE custom_targets SET achievedAt = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForChild = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every target of one child in a single statement. A childId with no rows deletes
        // nothing.
        final String _query = "DELETE FROM custom_targets WHERE childId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final CustomTargetEntity target,
      final Continuation<? super Long> $completion) {
    // The true flag runs the callable on the database's transaction executor. The callable's
    // result is delivered to the suspended caller through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the new row. If the insert throws, setTransactionSuccessful is
          // skipped, and endTransaction rolls the work back before the exception reaches the
          // caller.
          final Long _result = __insertionAdapterOfCustomTargetEntity.insertAndReturnId(target);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CustomTargetEntity target,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows it changed, but that count is not passed on; the method
          // returns Unit whether zero rows or one row matched.
          __updateAdapterOfCustomTargetEntity.handle(target);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is bound before the try block. Release sits in the outer finally, so the
        // shared statement goes back even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Deleting an id that has no row affects zero rows, and that is not reported to the
            // caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object markAchieved(final long id, final long achievedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAchieved.acquire();
        int _argIndex = 1;
        // achievedAt goes to position 1 and id to position 2, matching their order in the SQL.
        // Reversed, the timestamp would be matched as an id and the id would be written as
        // achievedAt.
        _stmt.bindLong(_argIndex, achievedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAchieved.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllForChild(final String childId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForChild.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, childId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllForChild.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CustomTargetEntity>> observeActiveForChild(final String childId) {
    // Active means achievedAt IS NULL, newest first. For example, targets created at 300 and at
    // 100 come out as 300, then 100.
    final String _sql = "SELECT * FROM custom_targets WHERE childId = ? AND achievedAt IS NULL ORDER BY createdAt DESC";
    // The query is bound once here and reused each time the flow re-runs, so every emission is for
    // this same childId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, childId);
    // The flow re-runs the query whenever custom_targets is invalidated. The table list must name
    // every table the SQL reads, or changes to an unlisted table would not re-emit.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"custom_targets"}, new Callable<List<CustomTargetEntity>>() {
      @Override
      @NonNull
      public List<CustomTargetEntity> call() throws Exception {
        // This runs on every re-query. The cursor is closed in the finally block even if a column
        // lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so SELECT * still maps correctly
          // whatever the table's column order. A missing column name throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfSurahName = CursorUtil.getColumnIndexOrThrow(_cursor, "surahName");
          final int _cursorIndexOfAyatFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatFrom");
          final int _cursorIndexOfAyatTo = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatTo");
          final int _cursorIndexOfRewardNote = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNote");
          final int _cursorIndexOfRewardImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardImagePath");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAchievedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "achievedAt");
          // getCount sizes the list up front. A query with no matching rows returns an empty list,
          // not null.
          final List<CustomTargetEntity> _result = new ArrayList<CustomTargetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomTargetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChildId;
            _tmpChildId = _cursor.getString(_cursorIndexOfChildId);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpSurahName;
            _tmpSurahName = _cursor.getString(_cursorIndexOfSurahName);
            final int _tmpAyatFrom;
            _tmpAyatFrom = _cursor.getInt(_cursorIndexOfAyatFrom);
            final int _tmpAyatTo;
            _tmpAyatTo = _cursor.getInt(_cursorIndexOfAyatTo);
            final String _tmpRewardNote;
            _tmpRewardNote = _cursor.getString(_cursorIndexOfRewardNote);
            final String _tmpRewardImagePath;
            // Only the two nullable columns are checked with isNull. The other columns are read
            // directly from the cursor.
            if (_cursor.isNull(_cursorIndexOfRewardImagePath)) {
              _tmpRewardImagePath = null;
            } else {
              _tmpRewardImagePath = _cursor.getString(_cursorIndexOfRewardImagePath);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpAchievedAt;
            // getLong returns a primitive, so this isNull check is what keeps an unachieved row's
            // achievedAt as null rather than a number.
            if (_cursor.isNull(_cursorIndexOfAchievedAt)) {
              _tmpAchievedAt = null;
            } else {
              _tmpAchievedAt = _cursor.getLong(_cursorIndexOfAchievedAt);
            }
            // A fresh entity is built for each row. The arguments follow the constructor's order,
            // which the ten reads above also follow.
            _item = new CustomTargetEntity(_tmpId,_tmpChildId,_tmpLevel,_tmpSurahName,_tmpAyatFrom,_tmpAyatTo,_tmpRewardNote,_tmpRewardImagePath,_tmpCreatedAt,_tmpAchievedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released only when this callable is finalized, because the flow may
      // re-run it any number of times until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CustomTargetEntity>> observeAchievedForChild(final String childId) {
    // Returns only achieved rows, ordered by most recent achievement first. createdAt plays no
    // part in this order.
    final String _sql = "SELECT * FROM custom_targets WHERE childId = ? AND achievedAt IS NOT NULL ORDER BY achievedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, childId);
    // Uses the same table list and row mapping as the active flow. The two differ only in the
    // achievedAt test and in the sort column.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"custom_targets"}, new Callable<List<CustomTargetEntity>>() {
      @Override
      @NonNull
      public List<CustomTargetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfSurahName = CursorUtil.getColumnIndexOrThrow(_cursor, "surahName");
          final int _cursorIndexOfAyatFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatFrom");
          final int _cursorIndexOfAyatTo = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatTo");
          final int _cursorIndexOfRewardNote = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNote");
          final int _cursorIndexOfRewardImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardImagePath");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAchievedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "achievedAt");
          final List<CustomTargetEntity> _result = new ArrayList<CustomTargetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomTargetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChildId;
            _tmpChildId = _cursor.getString(_cursorIndexOfChildId);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpSurahName;
            _tmpSurahName = _cursor.getString(_cursorIndexOfSurahName);
            final int _tmpAyatFrom;
            _tmpAyatFrom = _cursor.getInt(_cursorIndexOfAyatFrom);
            final int _tmpAyatTo;
            _tmpAyatTo = _cursor.getInt(_cursorIndexOfAyatTo);
            final String _tmpRewardNote;
            _tmpRewardNote = _cursor.getString(_cursorIndexOfRewardNote);
            final String _tmpRewardImagePath;
            if (_cursor.isNull(_cursorIndexOfRewardImagePath)) {
              _tmpRewardImagePath = null;
            } else {
              _tmpRewardImagePath = _cursor.getString(_cursorIndexOfRewardImagePath);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpAchievedAt;
            if (_cursor.isNull(_cursorIndexOfAchievedAt)) {
              _tmpAchievedAt = null;
            } else {
              _tmpAchievedAt = _cursor.getLong(_cursorIndexOfAchievedAt);
            }
            _item = new CustomTargetEntity(_tmpId,_tmpChildId,_tmpLevel,_tmpSurahName,_tmpAyatFrom,_tmpAyatTo,_tmpRewardNote,_tmpRewardImagePath,_tmpCreatedAt,_tmpAchievedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getActiveForLevel(final String childId, final int level,
      final Continuation<? super List<CustomTargetEntity>> $completion) {
    // There is no ORDER BY, so SQL leaves the order of the returned list unspecified.
    final String _sql = "SELECT * FROM custom_targets WHERE childId = ? AND level = ? AND achievedAt IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, childId);
    _argIndex = 2;
    // level is an int and is bound through bindLong, which widens it to a long without loss.
    _statement.bindLong(_argIndex, level);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomTargetEntity>>() {
      @Override
      @NonNull
      public List<CustomTargetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfSurahName = CursorUtil.getColumnIndexOrThrow(_cursor, "surahName");
          final int _cursorIndexOfAyatFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatFrom");
          final int _cursorIndexOfAyatTo = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatTo");
          final int _cursorIndexOfRewardNote = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNote");
          final int _cursorIndexOfRewardImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardImagePath");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAchievedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "achievedAt");
          final List<CustomTargetEntity> _result = new ArrayList<CustomTargetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomTargetEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChildId;
            _tmpChildId = _cursor.getString(_cursorIndexOfChildId);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpSurahName;
            _tmpSurahName = _cursor.getString(_cursorIndexOfSurahName);
            final int _tmpAyatFrom;
            _tmpAyatFrom = _cursor.getInt(_cursorIndexOfAyatFrom);
            final int _tmpAyatTo;
            _tmpAyatTo = _cursor.getInt(_cursorIndexOfAyatTo);
            final String _tmpRewardNote;
            _tmpRewardNote = _cursor.getString(_cursorIndexOfRewardNote);
            final String _tmpRewardImagePath;
            if (_cursor.isNull(_cursorIndexOfRewardImagePath)) {
              _tmpRewardImagePath = null;
            } else {
              _tmpRewardImagePath = _cursor.getString(_cursorIndexOfRewardImagePath);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpAchievedAt;
            if (_cursor.isNull(_cursorIndexOfAchievedAt)) {
              _tmpAchievedAt = null;
            } else {
              _tmpAchievedAt = _cursor.getLong(_cursorIndexOfAchievedAt);
            }
            _item = new CustomTargetEntity(_tmpId,_tmpChildId,_tmpLevel,_tmpSurahName,_tmpAyatFrom,_tmpAyatTo,_tmpRewardNote,_tmpRewardImagePath,_tmpCreatedAt,_tmpAchievedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the flows, this one-shot query releases its statement as soon as the cursor
          // closes, because it is never re-run.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long id,
      final Continuation<? super CustomTargetEntity> $completion) {
    // LIMIT 1 stops after the first row; the cursor is then checked once with moveToFirst.
    final String _sql = "SELECT * FROM custom_targets WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CustomTargetEntity>() {
      @Override
      @Nullable
      public CustomTargetEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfSurahName = CursorUtil.getColumnIndexOrThrow(_cursor, "surahName");
          final int _cursorIndexOfAyatFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatFrom");
          final int _cursorIndexOfAyatTo = CursorUtil.getColumnIndexOrThrow(_cursor, "ayatTo");
          final int _cursorIndexOfRewardNote = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNote");
          final int _cursorIndexOfRewardImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardImagePath");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAchievedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "achievedAt");
          final CustomTargetEntity _result;
          // moveToFirst returns false when no row has this id, and the method then returns null.
          // For example, getById(42) after delete(42) yields null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChildId;
            _tmpChildId = _cursor.getString(_cursorIndexOfChildId);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpSurahName;
            _tmpSurahName = _cursor.getString(_cursorIndexOfSurahName);
            final int _tmpAyatFrom;
            _tmpAyatFrom = _cursor.getInt(_cursorIndexOfAyatFrom);
            final int _tmpAyatTo;
            _tmpAyatTo = _cursor.getInt(_cursorIndexOfAyatTo);
            final String _tmpRewardNote;
            _tmpRewardNote = _cursor.getString(_cursorIndexOfRewardNote);
            final String _tmpRewardImagePath;
            if (_cursor.isNull(_cursorIndexOfRewardImagePath)) {
              _tmpRewardImagePath = null;
            } else {
              _tmpRewardImagePath = _cursor.getString(_cursorIndexOfRewardImagePath);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpAchievedAt;
            if (_cursor.isNull(_cursorIndexOfAchievedAt)) {
              _tmpAchievedAt = null;
            } else {
              _tmpAchievedAt = _cursor.getLong(_cursorIndexOfAchievedAt);
            }
            _result = new CustomTargetEntity(_tmpId,_tmpChildId,_tmpLevel,_tmpSurahName,_tmpAyatFrom,_tmpAyatTo,_tmpRewardNote,_tmpRewardImagePath,_tmpCreatedAt,_tmpAchievedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps to a long, int, String or Long read directly
  // from the cursor, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
