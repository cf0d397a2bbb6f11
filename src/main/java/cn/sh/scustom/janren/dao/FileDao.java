package cn.sh.scustom.janren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "FILE_MODEL".
 */
public class FileDao extends AbstractDao<FileModel, Long> {

    public static final String TABLENAME = "FILE_MODEL";

    /**
     * Properties of entity FileModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal = column position in createTable = cursor offset; the bind index is ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property WebPath = new Property(3, String.class, "webPath", false, "WEB_PATH");
        public final static Property Totalsize = new Property(4, long.class, "totalsize", false, "TOTALSIZE");
    }


    public FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'FILE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'FILE_PATH' TEXT," + // 2: filePath
                "'WEB_PATH' TEXT," + // 3: webPath
                "'TOTALSIZE' INTEGER NOT NULL );"); // 4: totalsize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FileModel entity) {
        // Skipped null fields stay NULL only because the old bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Without an id the INTEGER PRIMARY KEY gets a new rowid, copied back in
            // updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String webPath = entity.getWebPath();
        if (webPath != null) {
            stmt.bindString(4, webPath);
        }
        stmt.bindLong(5, entity.getTotalsize());
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected FileModel readEntity(Cursor cursor, int offset) {
        FileModel entity = new FileModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // webPath
                cursor.getLong(offset + 4) // totalsize
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, FileModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWebPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalsize(cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FileModel entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so the rowid is the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected Long getKey(FileModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 根据网络地址查询本地文件记录; 同一地址可能有多条, 由调用方去重
     */
    public List<FileModel> getLocalRecord(String webPath) {
        return queryBuilder().where(Properties.WebPath.eq(webPath)).list();
    }

}
