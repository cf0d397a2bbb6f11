/*
 * Maps PushRecord entities to the PUSH_RECORD SQLite table through greenDAO's AbstractDao, and
 * adds per-user lookups over those records. The column layout is fixed in places that must agree:
 * the ordinals in Properties, the column order in createTable, the statement parameter positions
 * in bindValues (ordinal + 1) and the cursor positions in both readEntity methods (offset +
 * ordinal). On insert the framework calls bindValues and then updateKeyAfterInsert to copy the new
 * row id back into the entity; on load it calls readKey and readEntity. The lookup helpers filter
 * by USER_ID, most sort newest first by PUSH_TIME, and the ones returning PushModel convert each
 * record through ObjectConver.
 */
package cn.sh.scustom.janren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.mirilix.jr.model.data.PushModel;
import cn.sh.scustom.janren.sqlite.ObjectConver;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "PUSH_RECORD".
*/
public class PushRecordDao extends AbstractDao<PushRecord, Long> {

    /**
     * Table name used by the DAO framework; createTable, dropTable and the raw subquery in
     * getLastModel spell 'PUSH_RECORD' out literally, so a rename has to change those strings as
     * well.
     */
    public static final String TABLENAME = "PUSH_RECORD";

    /**
     * Properties of entity PushRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java field name, primary-key flag and SQL column
         * name. The ordinal must equal the column's position in createTable, because bindValues
         * and readEntity address columns purely by position. Id is the only key property and maps
         * to the '_id' column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FrNickName = new Property(1, String.class, "frNickName", false, "FR_NICK_NAME");
        public final static Property FrId = new Property(2, String.class, "frId", false, "FR_ID");
        public final static Property ServicesId = new Property(3, String.class, "servicesId", false, "SERVICES_ID");
        public final static Property PushTime = new Property(4, Long.class, "pushTime", false, "PUSH_TIME");
        public final static Property PushType = new Property(5, Integer.class, "pushType", false, "PUSH_TYPE");
        public final static Property ContentType = new Property(6, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property FrAgreeStatus = new Property(7, Integer.class, "frAgreeStatus", false, "FR_AGREE_STATUS");
        public final static Property PostId = new Property(8, String.class, "postId", false, "POST_ID");
        public final static Property PushResult = new Property(9, Integer.class, "pushResult", false, "PUSH_RESULT");
        public final static Property CommentAvatarMiddle = new Property(10, String.class, "commentAvatarMiddle", false, "COMMENT_AVATAR_MIDDLE");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property CommentNickName = new Property(12, String.class, "commentNickName", false, "COMMENT_NICK_NAME");
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
        public final static Property CommentUserId = new Property(14, String.class, "commentUserId", false, "COMMENT_USER_ID");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property ShowContent = new Property(16, String.class, "showContent", false, "SHOW_CONTENT");
        public final static Property ReUId = new Property(17, String.class, "reUId", false, "RE_UID");
        public final static Property CommentAvaMiddleURL = new Property(18, String.class, "commentAvaMiddleURL", false, "COMMENT_AVA_MIDDLE_URL");
        public final static Property NickName = new Property(19, String.class, "nickName", false, "NICK_NAME");
        public final static Property AgreeStatus = new Property(20, Integer.class, "agreeStatus", false, "AGREE_STATUS");
        public final static Property TagId = new Property(21, String.class, "tagId", false, "TAG_ID");
        public final static Property DestinationName = new Property(22, String.class, "destinationName", false, "DESTINATION_NAME");
        public final static Property HtmlURL = new Property(23, String.class, "htmlURL", false, "HTML_URL");
        public final static Property GoodsId = new Property(24, String.class, "goodsId", false, "GOODS_ID");
        public final static Property Type = new Property(25, String.class, "type", false, "TYPE");
        /**
         * The column name here is CHATID with no underscore, matching the 'CHATID' column in
         * createTable; the two spellings must stay identical or queries built on this property
         * will name a column that does not exist.
         */
        public final static Property ChatId = new Property(26, String.class, "chatId", false, "CHATID");
    };


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the superclass.
     */
    public PushRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession, passing both config and session to AbstractDao.
     */
    public PushRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id INTEGER PRIMARY KEY' makes the column an alias of SQLite's rowid, so inserting a
        // row with a NULL id lets SQLite pick the next id. The column order below defines the
        // positions used by bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'PUSH_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FR_NICK_NAME' TEXT," + // 1: frNickName
                "'FR_ID' TEXT," + // 2: frId
                "'SERVICES_ID' TEXT," + // 3: servicesId
                "'PUSH_TIME' INTEGER," + // 4: pushTime
                "'PUSH_TYPE' INTEGER," + // 5: pushType
                "'CONTENT_TYPE' INTEGER," + // 6: contentType
                "'FR_AGREE_STATUS' INTEGER," + // 7: frAgreeStatus
                "'POST_ID' TEXT," + // 8: postId
                "'PUSH_RESULT' INTEGER," + // 9: pushResult
                "'COMMENT_AVATAR_MIDDLE' TEXT," + // 10: commentAvatarMiddle
                "'CONTENT' TEXT," + // 11: content
                "'COMMENT_NICK_NAME' TEXT," + // 12: commentNickName
                "'USER_ID' TEXT," + // 13: userId
                "'COMMENT_USER_ID' TEXT," + // 14: commentUserId
                "'STATUS' INTEGER," + // 15: status
                "'SHOW_CONTENT' TEXT," + // 16: showContent
                "'RE_UID' TEXT," + // 17: reUId
                "'COMMENT_AVA_MIDDLE_URL' TEXT," + // 18: commentAvaMiddleURL
                "'NICK_NAME' TEXT," + // 19: nickName
                "'AGREE_STATUS' INTEGER," + // 20: agreeStatus
                "'TAG_ID' TEXT," + // 21: tagId
                "'DESTINATION_NAME' TEXT," + // 22: destinationName
                "'HTML_URL' TEXT," + // 23: htmlURL
                "'GOODS_ID' TEXT," + // 24: goodsId
                "'TYPE' INTEGER," + // 25: type
                "'CHATID' TEXT);"); // 26: chatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PushRecord entity) {
        // The compiled statement is reused across entities, so old bindings are cleared first; any
        // parameter this method then skips because its field is null stays unbound and is written
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so each field goes to its Properties ordinal plus one;
        // id (ordinal 0) is parameter 1. A null id leaves the parameter unbound, which lets SQLite
        // assign the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every nullable field follows the same pattern: read it from the entity and bind only
        // when non-null. For example goodsId has ordinal 24 and is bound to parameter 25.
        String frNickName = entity.getFrNickName();
        if (frNickName != null) {
            stmt.bindString(2, frNickName);
        }
 
        String frId = entity.getFrId();
        if (frId != null) {
            stmt.bindString(3, frId);
        }
 
        String servicesId = entity.getServicesId();
        if (servicesId != null) {
            stmt.bindString(4, servicesId);
        }
 
        Long pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindLong(5, pushTime);
        }
 
        Integer pushType = entity.getPushType();
        if (pushType != null) {
            stmt.bindLong(6, pushType);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(7, contentType);
        }
 
        Integer frAgreeStatus = entity.getFrAgreeStatus();
        if (frAgreeStatus != null) {
            stmt.bindLong(8, frAgreeStatus);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(9, postId);
        }
 
        Integer pushResult = entity.getPushResult();
        if (pushResult != null) {
            stmt.bindLong(10, pushResult);
        }
 
        String commentAvatarMiddle = entity.getCommentAvatarMiddle();
        if (commentAvatarMiddle != null) {
            stmt.bindString(11, commentAvatarMiddle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        String commentNickName = entity.getCommentNickName();
        if (commentNickName != null) {
            stmt.bindString(13, commentNickName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        String commentUserId = entity.getCommentUserId();
        if (commentUserId != null) {
            stmt.bindString(15, commentUserId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
 
        String showContent = entity.getShowContent();
        if (showContent != null) {
            stmt.bindString(17, showContent);
        }
 
        String reUId = entity.getReUId();
        if (reUId != null) {
            stmt.bindString(18, reUId);
        }
 
        String commentAvaMiddleURL = entity.getCommentAvaMiddleURL();
        if (commentAvaMiddleURL != null) {
            stmt.bindString(19, commentAvaMiddleURL);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(20, nickName);
        }
 
        Integer agreeStatus = entity.getAgreeStatus();
        if (agreeStatus != null) {
            stmt.bindLong(21, agreeStatus);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(22, tagId);
        }
 
        String destinationName = entity.getDestinationName();
        if (destinationName != null) {
            stmt.bindString(23, destinationName);
        }
 
        String htmlURL = entity.getHtmlURL();
        if (htmlURL != null) {
            stmt.bindString(24, htmlURL);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(25, goodsId);
        }
        // Parameter 26 is the type column (ordinal 25), bound here with bindLong and no null
        // branch around it; chatId follows at parameter 27.
        stmt.bindLong(26, entity.getType());
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(27, chatId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which lets the
        // framework read from rows whose columns do not start at 0; the key is the first column,
        // and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushRecord readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from one cursor row, passing values in constructor order, which
        // must match the column order; each column is tested with isNull first so SQL NULL becomes
        // a null boxed value instead of 0 or an empty string.
        PushRecord entity = new PushRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // frNickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // frId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // servicesId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // pushTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // pushType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // contentType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // frAgreeStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // postId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // pushResult
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // commentAvatarMiddle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // commentNickName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // commentUserId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // showContent
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // reUId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // commentAvaMiddleURL
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // nickName
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // agreeStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tagId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // destinationName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // htmlURL
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // goodsId
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // type
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // chatId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushRecord entity, int offset) {
        // Refills an existing entity in place from the current cursor row using the same offsets
        // as the constructor-based readEntity, overwriting every field, including with null where
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServicesId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPushTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPushType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setContentType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFrAgreeStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPostId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPushResult(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCommentAvatarMiddle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCommentNickName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCommentUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setShowContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReUId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCommentAvaMiddleURL(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNickName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAgreeStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setTagId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDestinationName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHtmlURL(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGoodsId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setType(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setChatId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PushRecord entity, long rowId) {
        // After an insert the framework passes the row id SQLite assigned; writing it into the
        // entity lets a later update or delete of the same object find its row by _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushRecord entity) {
        // A null entity yields a null key instead of an exception; otherwise the key is the
        // entity's id, which is null for an entity that has not been inserted and has no id set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the framework to run update() on these entities, which the two
        // updateRecord methods rely on.
        return true;
    }
    
    /**
     * 获取用户所有通告
     */
    public List<PushModel> getAllModel(String userId) {
    	
    	// Loads every record for userId in one query, newest PUSH_TIME first, so the returned
    	// models keep that order.
    	List<PushRecord> recordList = queryBuilder().where(Properties.UserId.eq(userId)).orderDesc(Properties.PushTime).list();
    	List<PushModel> list = new ArrayList<PushModel>();
		// The result list is created before this test, so a user with no records gets an empty
		// list, never null.
		if (recordList != null && recordList.size() > 0) {
			for (int i = 0; i < recordList.size(); i++) {
				PushModel p = ObjectConver.pushRecord2PushModel(recordList.get(i));
				list.add(p);
			}
		}
		
		// Each element is produced by pushRecord2PushModel for every record, regardless of
		// pushType; only getLastModel picks a conversion by type.
		return list;
	}
    
    public long getCount(String userId) {
    	
    	// Runs a COUNT over the same USER_ID filter as getAllRecord, so the two can be paired for
    	// paging: a count of 45 with pageSize 20 gives pages 0, 1 and 2, the last holding 5 rows.
    	return queryBuilder().where(Properties.UserId.eq(userId)).buildCount().count();
    }
    
    public List<PushRecord> getAllRecord(int pageSize, int pageIndex, String userId) {
    	// pageIndex is zero-based: pageSize 20 and pageIndex 2 give offset 40, returning rows 41
    	// to 60 of the user's records, newest first. The framework applies offset together with
    	// limit, which is set here before it.
    	List<PushRecord> list = queryBuilder().where(Properties.UserId.eq(userId)).orderDesc(Properties.PushTime).limit(pageSize).offset(pageIndex * pageSize).list();
    	return list;
	}
    
    /**
     * 获取最近的一条通告信息
     */
    public PushModel getLastModel(String userId) {
    	
    	PushModel p = null;
    	// TextUtils.isEmpty is true for both null and "", so either case skips the query and the
    	// method returns null.
    	if (!TextUtils.isEmpty(userId)) {

			// greenDAO's raw query supplies the SELECT and FROM part with the table alias T, so
			// this text starts at the WHERE clause. The subquery finds the user's latest
			// PUSH_TIME, and the outer filter keeps that user's rows at exactly that time.
			String sql = "where T.USER_ID = ? and T.PUSH_TIME = (SELECT MAX(PUSH_TIME) FROM PUSH_RECORD WHERE USER_ID = ?) LIMIT 1";
			// userId is passed twice because the SQL has two placeholders, one in the outer filter
			// and one in the subquery; they are bound in order of appearance.
			Query<PushRecord> query = queryRawCreate(sql, userId, userId);
			
			PushRecord pushRecord = null;
			// unique() returns null when no row matches. LIMIT 1 keeps a single row when several
			// share the latest time; any other error leaves pushRecord null.
			try {
				pushRecord = query.unique();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (pushRecord != null) {
				// The conversion is chosen by pushType: 35 or 36 use pushRecord2PushModelForDy,
				// 22, 23 or 24 use pushRecord2PushModelForTuijian, and any other value uses the
				// general pushRecord2PushModel. For example, a record with pushType 23 takes the
				// second branch.
				if (pushRecord.getPushType() == 35
						|| pushRecord.getPushType() == 36) {
					p = ObjectConver.pushRecord2PushModelForDy(pushRecord);
				} else if (pushRecord.getPushType() == 22
						|| pushRecord.getPushType() == 23
						|| pushRecord.getPushType() == 24) {
					p = ObjectConver.pushRecord2PushModelForTuijian(pushRecord);
				} else {
					p = ObjectConver.pushRecord2PushModel(pushRecord);
				}
			}
    	}
    	
    	return p;
    }
    
    /**
     * 获取用户好友的通告
     */
    public PushRecord getUserFrPushRecord(String mid, String fid) {
    	
    	// Returns the newest record for user mid whose FR_ID equals fid, or null when there is
    	// none; the whole matching list is loaded and only its first element kept.
    	List<PushRecord> list = queryBuilder().where(Properties.UserId.eq(mid),Properties.FrId.eq(fid)).orderDesc(Properties.PushTime).list();
		PushRecord p = null;
		if (list != null && list.size() > 0) {
			p = list.get(0);
		}
		
		return p;
    }
    
    /**
     *  根据userId, postId获取通告
     */
	public PushRecord getRecordByUserIdAndPostId(String userId, String postId) {

		PushRecord pushRecord = null;

		// Same newest-first pattern keyed on POST_ID: a user with several records for one post
		// gets the one with the greatest PUSH_TIME, and no match yields null.
		List<PushRecord> list = queryBuilder().where(Properties.UserId.eq(userId),Properties.PostId.eq(postId)).orderDesc(Properties.PushTime).list();
		if (list != null && list.size() > 0) {
			pushRecord = list.get(0);
		}

		return pushRecord;
	}

	/**
	 * 根据userid, goodsid获取活动
	 */
	public PushRecord getRecordByUserIdAndActionId(String userId, String goodsId) {

		PushRecord pushRecord = null;

		// Matches on the GOODS_ID column with the same newest-first selection; an empty result
		// returns null.
		List<PushRecord> list = queryBuilder().where(Properties.UserId.eq(userId),Properties.GoodsId.eq(goodsId)).orderDesc(Properties.PushTime).list();
		if (list != null && list.size() > 0) {
			pushRecord = list.get(0);
		}

		return pushRecord;
	}
	
	/**
	 * 根据userid, 指定属性的值, pushType获取活动；pushType小于0时不按pushType过滤
	 */
	public PushRecord getActionWithProperty(String userId, Property p,
			String propertyValue, int pushType) {
		PushRecord pushRecord = null;
		List<PushRecord> list = null;
		// A negative pushType means no filter on type: -1 matches on user and property only, while
		// 22 adds PUSH_TYPE = 22. p is expected to be one of this DAO's Properties so that its
		// column exists in PUSH_RECORD.
		if (pushType < 0) {
			list = queryBuilder().where(Properties.UserId.eq(userId),
					p.eq(propertyValue)).orderDesc(Properties.PushTime).list();
		} else {
			// The three conditions passed to where are combined with AND, so a record must match
			// user, property value and type together; the newest match is kept below.
			list = queryBuilder().where(Properties.UserId.eq(userId),
					p.eq(propertyValue), Properties.PushType.eq(pushType))
					.orderDesc(Properties.PushTime).list();
		}

		if (list != null && list.size() > 0) {
			pushRecord = list.get(0);
		}

		return pushRecord;
	}
	
	public void updateRecordByUserIdAndPostId(PushRecord pr) {
		// update locates the row by the entity's key from getKey, that is its _id, not by userId
		// or postId, and rewrites every column from pr through bindValues; pr must already carry
		// the id of a stored row.
		update(pr);
	}
	
	public void updateRecordByUserIdAndActionId(PushRecord pr) {
		// Same behaviour as updateRecordByUserIdAndPostId: the row is found by _id and all columns
		// are overwritten from pr, so goodsId plays no part in locating it.
		update(pr);
	}
	
}
