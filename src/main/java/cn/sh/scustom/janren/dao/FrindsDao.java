/*
 * Maps Frinds entities to the FRINDS table through greenDAO, keyed by the TEXT column ID, and adds
 * lookups by owner (MID), contact (FID), group (GROUP_ID) and row type (DATA_TYPE). The column
 * positions in Properties, the CREATE TABLE order, the bind indexes in bindValues and the offsets
 * in both readEntity methods must stay in step, so a new column changes all four. List queries
 * give an empty list on no match; single-row lookups take at most one row and give null instead.
 * Since ID is the key, one id holds one row across all owners and types.
 */
package cn.sh.scustom.janren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "FRINDS".
 * <p>
 * 一行是登录用户(MID)的一个联系人; DATA_TYPE: 1 好友, 2 群组, 3 屏蔽, 4 关注.
 * 个人的 ID 和 FID 都是对方的用户id (关注列表写入时没有 FID), 群组的 ID 是群id.
 */
public class FrindsDao extends AbstractDao<Frinds, String> {

    /**
     * Same name as in createTable and dropTable; keep them matching.
     */
    public static final String TABLENAME = "FRINDS";

    /**
     * Properties of entity Frinds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal = column position in createTable = cursor offset; the bind index is ordinal + 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * With Mid, identifies a contact in delFrByUid and the two-argument getFriendByUid.
         */
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        /**
         * Owning user; most queries here filter on it.
         */
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Manifesto = new Property(4, String.class, "manifesto", false, "MANIFESTO");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        /**
         * Integer rather than int, so a missing age is stored as NULL and read back as null.
         */
        public final static Property Age = new Property(6, Integer.class, "age", false, "AGE");
        public final static Property AvatarMiddle = new Property(7, String.class, "avatarMiddle", false, "AVATAR_MIDDLE");
        public final static Property AvatarLarge = new Property(8, String.class, "avatarLarge", false, "AVATAR_LARGE");
        public final static Property AvatarHd = new Property(9, String.class, "avatarHd", false, "AVATAR_HD");
        public final static Property RemarkName = new Property(10, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property FromWay = new Property(11, Integer.class, "fromWay", false, "FROM_WAY");
        /**
         * Changed by updateFrStatus, which copies only this field onto the stored row.
         */
        public final static Property AddStatus = new Property(12, Integer.class, "addStatus", false, "ADD_STATUS");
        /**
         * Looked up by getGroupById, separately from the ID key.
         */
        public final static Property GroupId = new Property(13, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupAvaURL = new Property(14, String.class, "groupAvaURL", false, "GROUP_AVA_URL");
        public final static Property GroupSign = new Property(15, String.class, "groupSign", false, "GROUP_SIGN");
        public final static Property GroupName = new Property(16, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Distance = new Property(17, String.class, "distance", false, "DISTANCE");
        public final static Property GroupStatus = new Property(18, String.class, "groupStatus", false, "GROUP_STATUS");
        public final static Property Birthday = new Property(19, String.class, "birthday", false, "BIRTHDAY");
        public final static Property BanTime = new Property(20, String.class, "banTime", false, "BAN_TIME");
        public final static Property BanId = new Property(21, String.class, "banId", false, "BAN_ID");
        /**
         * getByType passes 1 to 4 here; getShieldFriendByID uses 3 and getGroupById uses 2.
         */
        public final static Property DataType = new Property(22, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property LocalsVerified = new Property(23, Integer.class, "localsVerified", false, "LOCALS_VERIFIED");
        /**
         * Last column, ordinal 24, bound at slot 25.
         */
        public final static Property Tags = new Property(24, String.class, "tags", false, "TAGS");
    }


    /**
     * The config comes from the map DaoMaster builds when it registers this class.
     */
    public FrindsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DevOpenHelper passes false, as it only creates the table on a fresh database or right
        // after a drop.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is the only NOT NULL column; every other column accepts NULL, which the readers map
        // back to null. Column types follow the Property classes: String columns are TEXT and
        // Integer columns INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'FRINDS' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'FID' TEXT," + // 1: fid
                "'MID' TEXT," + // 2: mid
                "'NICK_NAME' TEXT," + // 3: nickName
                "'MANIFESTO' TEXT," + // 4: manifesto
                "'SEX' TEXT," + // 5: sex
                "'AGE' INTEGER," + // 6: age
                "'AVATAR_MIDDLE' TEXT," + // 7: avatarMiddle
                "'AVATAR_LARGE' TEXT," + // 8: avatarLarge
                "'AVATAR_HD' TEXT," + // 9: avatarHd
                "'REMARK_NAME' TEXT," + // 10: remarkName
                "'FROM_WAY' INTEGER," + // 11: fromWay
                "'ADD_STATUS' INTEGER," + // 12: addStatus
                "'GROUP_ID' TEXT," + // 13: groupId
                "'GROUP_AVA_URL' TEXT," + // 14: groupAvaURL
                "'GROUP_SIGN' TEXT," + // 15: groupSign
                "'GROUP_NAME' TEXT," + // 16: groupName
                "'DISTANCE' TEXT," + // 17: distance
                "'GROUP_STATUS' TEXT," + // 18: groupStatus
                "'BIRTHDAY' TEXT," + // 19: birthday
                "'BAN_TIME' TEXT," + // 20: banTime
                "'BAN_ID' TEXT," + // 21: banId
                "'DATA_TYPE' INTEGER," + // 22: dataType
                "'LOCALS_VERIFIED' INTEGER," + // 23: localsVerified
                "'TAGS' TEXT );"); // 24: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper.onUpgrade passes true, so a missing table does not stop the rebuild.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRINDS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Frinds entity) {
        // Null fields are skipped and stay NULL because the old bindings are cleared first.
        stmt.clearBindings();

        // An entity with a null id leaves slot 1 unbound, so the NOT NULL key rejects the row on
        // insert.
        String id = entity.getId();
        if (id != null) {
            // The key is bound as text, so "007" and "7" are different contacts.
            stmt.bindString(1, id);
        }
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(3, mid);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String manifesto = entity.getManifesto();
        if (manifesto != null) {
            stmt.bindString(5, manifesto);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
        // Integer fields are unboxed and widened to long for bindLong.
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(7, age);
        }
        String avatarMiddle = entity.getAvatarMiddle();
        if (avatarMiddle != null) {
            stmt.bindString(8, avatarMiddle);
        }
        String avatarLarge = entity.getAvatarLarge();
        if (avatarLarge != null) {
            stmt.bindString(9, avatarLarge);
        }
        String avatarHd = entity.getAvatarHd();
        if (avatarHd != null) {
            stmt.bindString(10, avatarHd);
        }
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(11, remarkName);
        }
        Integer fromWay = entity.getFromWay();
        if (fromWay != null) {
            stmt.bindLong(12, fromWay);
        }
        Integer addStatus = entity.getAddStatus();
        if (addStatus != null) {
            stmt.bindLong(13, addStatus);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(14, groupId);
        }
        String groupAvaURL = entity.getGroupAvaURL();
        if (groupAvaURL != null) {
            stmt.bindString(15, groupAvaURL);
        }
        String groupSign = entity.getGroupSign();
        if (groupSign != null) {
            stmt.bindString(16, groupSign);
        }
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(17, groupName);
        }
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(18, distance);
        }
        String groupStatus = entity.getGroupStatus();
        if (groupStatus != null) {
            stmt.bindString(19, groupStatus);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(20, birthday);
        }
        String banTime = entity.getBanTime();
        if (banTime != null) {
            stmt.bindString(21, banTime);
        }
        String banId = entity.getBanId();
        if (banId != null) {
            stmt.bindString(22, banId);
        }
        // Slot 23 for ordinal 22; a slip of one here writes the value into the neighbouring
        // column.
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(23, dataType);
        }
        Integer localsVerified = entity.getLocalsVerified();
        if (localsVerified != null) {
            stmt.bindLong(24, localsVerified);
        }
        String tags = entity.getTags();
        if (tags != null) {
            // Slot 25 is the last, one for each of the 25 columns.
            stmt.bindString(25, tags);
        }
    }

    /** @inheritdoc */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; ID comes first, so
        // only that one column is read, e.g. at offset 0 when the row starts the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected Frinds readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in column order.
        Frinds entity = new Frinds( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // manifesto
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // age
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatarMiddle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatarLarge
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // avatarHd
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkName
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // fromWay
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // addStatus
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupAvaURL
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupSign
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // groupName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // distance
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // groupStatus
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // birthday
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // banTime
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // banId
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // dataType
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // localsVerified
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // tags
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, Frinds entity, int offset) {
        // Refills an existing instance in place; every field is overwritten, so a NULL column
        // clears the old value. Unlike the constructor form, this reuses the caller's object, so
        // other references to it see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setManifesto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The isNull check keeps a NULL column as null rather than whatever number getInt yields,
        // e.g. a NULL AGE becomes a null age, not 0.
        entity.setAge(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAvatarMiddle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarLarge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatarHd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFromWay(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAddStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGroupId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupAvaURL(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupSign(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGroupName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDistance(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGroupStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBirthday(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBanTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBanId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDataType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setLocalsVerified(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        // tags is the last of the 25 columns, at offset 24.
        entity.setTags(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Frinds entity, long rowId) {
        // The key is the TEXT column ID, not the rowid.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    protected String getKey(Frinds entity) {
        // A null entity gives a null key rather than an exception.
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
     * 清空联系人表; 之后由好友同步重新写入关注, 群组和屏蔽列表
     */
    public void clearContactsData() {
        // No filter: rows of every owner and every type are deleted.
        deleteAll();
    }

    /**
     * 更新本地记录的好友状态 (addStatus), 按主键查找; 没有记录时不做任何事
     */
    public void updateFrStatus(Frinds f) {
        // Only f's id is used for the lookup and only its addStatus is copied, so f may be a
        // partial object; the stored values of all other fields are kept.
        Frinds local = load(f.getId());
        if (local != null) {
            local.setAddStatus(f.getAddStatus());
            // Writing f directly would replace every stored field with f's values, nulls included;
            // updating the loaded copy changes only addStatus.
            update(local);
        }
    }

    /**
     * 删除用户 mid 的好友 fid
     */
    public void delFrByUid(String mid, String fid) {
        // Both Mid and Fid must match; no match gives an empty list and nothing is deleted.
        List<Frinds> list = queryBuilder().where(Properties.Mid.eq(mid), Properties.Fid.eq(fid)).list();
        // deleteInTx also drops the entities from the identity scope, so load() does not return them.
        deleteInTx(list);
    }

    /** 用户 mid 的所有联系人 */
    public List<Frinds> getAllFriendsByUid(String mid) {
        // No DATA_TYPE filter, so every row kind owned by mid comes back, in no set order.
        return queryBuilder().where(Properties.Mid.eq(mid)).list();
    }

    /** 用户 mid 的群组 */
    public List<Frinds> getGroupsByUid(String mid) {
        // An empty list, never null, when the user has no groups.
        return getByType(mid, 2);
    }

    /** 用户 mid 的好友 */
    public List<Frinds> getFriendsByUid(String mid) {
        // Rows with a NULL DATA_TYPE match none of the typed lookups.
        return getByType(mid, 1);
    }

    /** 用户 mid 的关注 */
    public List<Frinds> getAvaVosByUid(String mid) {
        // Follow rows come from FRINDS with type 4, not from AvaVoDao's table.
        return getByType(mid, 4);
    }

    /** 用户 mid 的屏蔽列表 */
    public List<Frinds> getShieldsByUid(String mid) {
        // Shield rows are typed 3, the same value getShieldFriendByID filters on.
        return getByType(mid, 3);
    }

    /**
     * 用户 mid 记录中的用户 fid, 没有时返回 null
     */
    public Frinds getFriendByUid(String fid, String mid) {
        // A null id matches no row (and cannot be bound as a query value); the chat list asks
        // with a null mid.
        if (fid == null || mid == null) {
            return null;
        }
        // With no order clause, if several rows share this mid and fid, the one returned is
        // whichever the database yields first.
        return first(queryBuilder().where(Properties.Fid.eq(fid), Properties.Mid.eq(mid)).limit(1).list());
    }

    /**
     * 任一登录用户记录中的用户 fid, 没有时返回 null
     */
    public Frinds getFriendByUid(String fid) {
        // Unlike the two-argument form, no MID or type filter applies.
        if (fid == null) {
            return null;
        }
        // If users A and B both have rows with FID 42, either row may come back, and it may be a
        // friend, group, shield or follow row.
        return first(queryBuilder().where(Properties.Fid.eq(fid)).limit(1).list());
    }

    /** 按主键查找 */
    public Frinds getFriendByID(String id) {
        // load goes through greenDAO's identity scope, so it may return the session's cached
        // instance rather than a fresh copy.
        return load(id);
    }

    /** 用户 mid 屏蔽的 id, 不在屏蔽列表时返回 null */
    public Frinds getShieldFriendByID(String id, String mid) {
        // ID is the key, so at most one row can match and limit(1) only guards; the row is found
        // only if it is both owned by mid and of type 3.
        return first(queryBuilder().where(Properties.Id.eq(id), Properties.Mid.eq(mid), Properties.DataType.eq(3)).limit(1).list());
    }

    /** 按群id查找群组 */
    public Frinds getGroupById(String groupId) {
        // Searches GROUP_ID among type-2 rows of every owner, not the ID key.
        return first(queryBuilder().where(Properties.GroupId.eq(groupId), Properties.DataType.eq(2)).limit(1).list());
    }

    /**
     * Shared by the typed lookups above, which pass 1 for friends, 2 for groups, 3 for shields and
     * 4 for follows; the two where conditions are joined with AND.
     */
    private List<Frinds> getByType(String mid, int dataType) {
        return queryBuilder().where(Properties.Mid.eq(mid), Properties.DataType.eq(dataType)).list();
    }

    /**
     * Turns an empty result into null so callers need not check the size before get(0).
     */
    private static Frinds first(List<Frinds> list) {
        return list.isEmpty() ? null : list.get(0);
    }

}
