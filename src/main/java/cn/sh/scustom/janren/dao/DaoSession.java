/*
 * Creates and holds the three DAOs that share one SQLite database, one each for Frinds, FileModel
 * and AvaVo. The constructor clones each DAO's config from the map, gives the clone an identity
 * scope of the requested type and builds the DAO on it. Frinds and FileModel are also registered
 * with the session by entity class. clear empties the identity scopes of all three DAOs.
 */
package cn.sh.scustom.janren.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig frindsDaoConfig;
    private final FrindsDao frindsDao;

    private final DaoConfig fileConfig;
    private final FileDao fileDao;

    private final DaoConfig avaVoDaoConfig;
    private final AvaVoDao avaVoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that setting up its identity scope changes only this session's
        // copy, not the shared config kept in the map.
        frindsDaoConfig = daoConfigMap.get(FrindsDao.class).clone();
        frindsDaoConfig.initIdentityScope(type);

        frindsDao = new FrindsDao(frindsDaoConfig, this);

        fileConfig = daoConfigMap.get(FileDao.class).clone();
        fileConfig.initIdentityScope(type);

        fileDao = new FileDao(fileConfig, this);

        avaVoDaoConfig = daoConfigMap.get(AvaVoDao.class).clone();
        avaVoDaoConfig.initIdentityScope(type);

        avaVoDao = new AvaVoDao(avaVoDaoConfig, this);


        registerDao(Frinds.class, frindsDao);
        registerDao(FileModel.class, fileDao);
    }
    
    /**
     * Dropping the cached entities makes later loads read fresh rows from the database instead of
     * returning objects held in memory.
     */
    public void clear() {
        frindsDaoConfig.getIdentityScope().clear();
        fileConfig.getIdentityScope().clear();
        avaVoDaoConfig.getIdentityScope().clear();
    }

    public FileDao getFileDao() {
        return fileDao;
    }

    public FrindsDao getFrindsDao() {
        return frindsDao;
    }

    public AvaVoDao getAvaVoDao() {
        return avaVoDao;
    }

}
