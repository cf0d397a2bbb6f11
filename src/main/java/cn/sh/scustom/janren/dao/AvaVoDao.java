/*
 * Maps AvaVo objects to rows of the AVAVO_RECORD SQLite table through greenDAO's AbstractDao,
 * keyed by a String id held in the "_id" column. createTable and dropTable manage the schema,
 * bindValues writes an entity's nine fields into insert and update statements, and the two
 * readEntity overloads and readKey read them back from a cursor. The column order is shared by the
 * Properties ordinals, the CREATE TABLE text, the bind slots and the cursor offsets, so all four
 * must change together. getAvavo builds on getAvaVos to fetch the records for one userId and keep
 * only the first, deleting the rest.
 */
package cn.sh.scustom.janren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.mirilix.jr.model.data.AvaVo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "AVAVO_RECORD".
 */
public class AvaVoDao extends AbstractDao<AvaVo, String> {

    /**
     * dropTable builds its SQL from this constant, but createTable spells the table name out
     * literally, so a rename has to be made in both places.
     */
    public static final String TABLENAME = "AVAVO_RECORD";

    /**
     * Properties of entity AvaVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the column order in createTable and the cursor offsets used by
         * readKey and readEntity; only id, ordinal 8, is flagged as the primary key.
         */
        public final static Property nickName = new Property(0, String.class, "nickName", false, "nickName");
        public final static Property userId = new Property(1, String.class, "userId", false, "userId");
        public final static Property avaImgURL = new Property(2, String.class, "avaImgURL", false, "avaImgURL");
        public final static Property sex = new Property(3, String.class, "sex", false, "sex");
        public final static Property localsVerified = new Property(4, Integer.class, "localsVerified", false, "localsVerified");
        public final static Property manifesto = new Property(5, String.class, "manifesto", false, "manifesto");
        public final static Property age = new Property(6, Integer.class, "age", false, "age");
        public final static Property meId = new Property(7, String.class, "meId", false, "meId");
        /**
         * The id property is stored in the column "_id" rather than "id", so queries built from
         * this Property hit "_id".
         */
        public final static Property id = new Property(8, String.class, "id", true, "_id");

    }


    public AvaVoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does not raise an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'AVAVO_RECORD' (" + //
                "'nickName' TEXT ," + // 0: nickName
                "'userId' TEXT ," + // 1: userId
                "'avaImgURL' TEXT ," + // 2: avaImgURL
                "'sex' TEXT ," + // 3: sex
                "'localsVerified' INTEGER," + // 4: localsVerified
                "'manifesto' TEXT," + // 5: manifesto
                "'age' INTEGER," + // 6: age
                "'meId' TEXT," + // 7: meId
                "'_id' INTEGER PRIMARY KEY );"); // 8: Id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, AvaVo entity) {
        // The statement object is reused between entities, so the old bindings are cleared first;
        // a null field then leaves its slot unbound and SQLite stores NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(1, nickName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String avaImgURL = entity.getAvaImgURL();
        if (avaImgURL != null) {
            stmt.bindString(3, avaImgURL);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }

        // Bind slots are one-based, so each slot is the property ordinal plus one: localsVerified,
        // ordinal 4, goes to slot 5 and id, ordinal 8, to slot 9.
        stmt.bindLong(5, entity.getLocalsVerified());

        String manifesto = entity.getManifesto();
        if (manifesto != null) {
            stmt.bindString(6, manifesto);
        }

        stmt.bindLong(7, entity.getAge());

        String meId = entity.getMeId();
        if (meId != null) {
            stmt.bindString(8, meId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(9, id);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset plus
        // the id ordinal 8.
        return cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected AvaVo readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional and follow ordinals 0 to 8; a NULL column
        // becomes null and the two integer columns are read with getInt.
        AvaVo entity = new AvaVo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nickName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avaImgURL
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // localsVerified
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // manifesto
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // age
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // meId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, AvaVo entity, int offset) {
        // Refreshes an existing object in place with the same column mapping, so a cached instance
        // can be reloaded without allocating a new one.
        entity.setNickName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvaImgURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalsVerified(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setManifesto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAge(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(AvaVo entity, long rowId) {
        // The SQLite row id is turned into its decimal string and stored as the key, for example
        // rowId 42 gives id "42".
        entity.setId(rowId + "");
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String getKey(AvaVo entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update and refresh calls operate on AvaVo rows.
        return true;
    }

    /**
     * 根据uid查询数据
     */
    public List<AvaVo> getAvaVos(String uid, String mid) {
        // Builds a greenDAO query that matches rows whose userId column equals uid and returns
        // every match as a list.
        List<AvaVo> records = queryBuilder().where(Properties.userId.eq(uid)).list();
        return records;
    }

    /**
     * Returns the first record for uid, or null when there is none, and deletes every other match
     * so that at most one row per userId remains; with three matches, those at index 1 and 2 are
     * deleted and index 0 is returned.
     */
    public AvaVo getAvavo(String uid, String mid) {
        AvaVo vo = null;
        List<AvaVo> localRecord = getAvaVos(uid, mid);
        if (null != localRecord && !localRecord.isEmpty()) {
            if (localRecord != null && localRecord.size() > 1) {
                for (int i = 1; i < localRecord.size(); i++) {
                    delete(localRecord.get(i));
                }
            }
            vo = localRecord.get(0);
        }
        return vo;
    }


}
