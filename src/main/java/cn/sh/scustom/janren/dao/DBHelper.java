/*
 * Gives the app one shared access point to the local greenDAO tables for files, friends and AvaVo
 * records. getInstance builds the single instance on its first call and pulls the three DAOs from
 * the session returned by MyApplication. File and AvaVo writes follow one upsert pattern: look up
 * an existing row by a natural key, copy its id onto the new object and update it, otherwise
 * insert. The friend methods hand their arguments straight to FrindsDao.
 */
package cn.sh.scustom.janren.dao;

import android.content.Context;
import android.text.TextUtils;

import cn.mirilix.jr.model.data.AvaVo;
import cn.sh.scustom.janren.MyApplication;

import java.util.List;

/**
 * 本地数据库辅助类
 */
public class DBHelper {
    /**
     * Created lazily inside getInstance and then reused for the rest of the process.
     */
    private static DBHelper instance;
    private static Context mContext;
    /**
     * 1:文件表
     * 2:朋友表
     */
    private FrindsDao fdao;


    private FileDao fileDao;
    private AvaVoDao avaVoDao;

    private DBHelper() {
    }

    /**
     * synchronized so that two threads calling at the same time cannot both see a null instance
     * and build two helpers.
     */
    public static synchronized DBHelper getInstance(Context pContext) {
        if (null == instance) {
            instance = new DBHelper();
            // Only the context from the first call is kept and used to reach the DaoSession;
            // contexts passed to later calls are ignored.
            if (null == mContext)
                mContext = pContext;
            DaoSession daoSession = MyApplication.getDaoSession(mContext);
            instance.fdao = daoSession.getFrindsDao();
            instance.fileDao = daoSession.getFileDao();
            instance.avaVoDao = daoSession.getAvaVoDao();


        }
        return instance;
    }


    /****************************************
     * 此处是操作文件表的方法
     *****************************************/
    public void addOrUpdateFileTable(FileModel pFileModel) {
        // The existing row's id is copied onto the incoming model so that update overwrites that
        // row instead of a second record being inserted for the same web path.
        FileModel tmpFileModel = getFileModelFromWeburl(pFileModel.getWebPath());
        if (null != tmpFileModel) {
            pFileModel.setId(tmpFileModel.getId());
            fileDao.update(pFileModel);
        } else {
            fileDao.insert(pFileModel);
        }
    }

    /**
     * Returns the first record for weburl, or null if none, and deletes any further matches, so
     * one web path keeps a single row.
     */
    public FileModel getFileModelFromWeburl(String weburl) {
        FileModel result = null;
        List<FileModel> localRecord = fileDao.getLocalRecord(weburl);
        if (null != localRecord && !localRecord.isEmpty()) {
            if (localRecord != null && localRecord.size() > 1) {
                for (int i = 1; i < localRecord.size(); i++) {
                    fileDao.delete(localRecord.get(i));
                }
            }
            result = localRecord.get(0);
        }
        return result;
    }

    public void addFrToDB(Frinds f) {
        // insertOrReplace overwrites a row with the same key instead of failing on a duplicate.
        fdao.insertOrReplace(f);
    }

    public void clearContactsData() {
        // Any exception is printed and swallowed, so callers get no sign that clearing failed.
        try {
            fdao.clearContactsData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFrStatus(Frinds f) {
        fdao.updateFrStatus(f);
    }

    public void delFrByUid(String uid, String mid) {
        fdao.delFrByUid(uid, mid);
    }

    public List<Frinds> getAllFriendsByUi(String uid) {
        return fdao.getAllFriendsByUid(uid);
    }

    public List<Frinds> getGroupsByUid(String uid) {
        return fdao.getGroupsByUid(uid);
    }

    public List<Frinds> getFriendsByUid(String uid) {
        return fdao.getFriendsByUid(uid);
    }

    public List<Frinds> getAvaVosByUid(String uid) {
        return fdao.getAvaVosByUid(uid);
    }

    public Frinds getFriendByUid(String uid, String mid) {
        return fdao.getFriendByUid(uid, mid);
    }

    public Frinds getFriendByUid(String fid) {
        return fdao.getFriendByUid(fid);
    }

    public List<Frinds> getShieldsByUid(String uid) {
        return fdao.getShieldsByUid(uid);
    }

    public Frinds getFriendByID(String ID) {
        return fdao.getFriendByID(ID);
    }

    public Frinds getShieldFriendByID(String ID, String mid) {
        return fdao.getShieldFriendByID(ID, mid);
    }

    public Frinds getGroupById(String groupID) {
        return fdao.getGroupById(groupID);
    }

    public void addOrUpdateAvaVo(AvaVo avaVo) {
        MyApplication app = MyApplication.getInstance();
        // Nothing is stored unless a user is logged in with a non-empty id; otherwise the call
        // returns silently.
        if (app.isLogin() && null != app.getLocalUser() && !TextUtils.isEmpty(app.getLocalUser().getId())){
            // meId is stamped with the current user before the lookup, so the saved record carries
            // the owner's id.
            avaVo.setMeId(app.getLocalUser().getId());
            // getAvavo finds the stored record by userId and also deletes any duplicates it sees.
            AvaVo avaVos = avaVoDao.getAvavo(avaVo.getUserId(), avaVo.getMeId());
            if (null != avaVos) {
                avaVo.setId(avaVos.getId());
                avaVoDao.update(avaVo);
            } else {
                avaVoDao.insert(avaVo);
            }
        }
    }



}
