/*
 * Holds one DAO for each of the four entities, all sharing the database given by DaoMaster. The
 * constructor clones each DAO config from the master's map, sets up its identity scope, builds the
 * DAO on that config and registers it under its entity class. clear() empties every cache so later
 * loads read the database again; the getters return the DAOs built once here.
 */
package com.lannetix.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lannetix.entity.SystemNoticeEntity;
import com.lannetix.entity.moments.MomentsBean;
import com.lannetix.school.entity.SchoolListClick;
import com.lannetix.school.entity.SchoolListEntity;

/**
 * Holds one DAO instance per entity of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's entity cache.
     */
    private final DaoConfig momentsBeanDaoConfig;
    private final DaoConfig schoolListEntityDaoConfig;
    private final DaoConfig schoolListClickDaoConfig;
    private final DaoConfig systemNoticeEntityDaoConfig;

    /**
     * Built once in the constructor and returned as-is by the getters.
     */
    private final MomentsBeanDao momentsBeanDao;
    private final SchoolListEntityDao schoolListEntityDao;
    private final SchoolListClickDao schoolListClickDao;
    private final SystemNoticeEntityDao systemNoticeEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own cache, so objects loaded in one session are not
        // shared with another; a class missing from the map would make get return null here.
        momentsBeanDaoConfig = daoConfigMap.get(MomentsBeanDao.class).clone();
        // Sets up the cache according to type, for example a per-session cache for Session.
        momentsBeanDaoConfig.initIdentityScope(type);

        schoolListEntityDaoConfig = daoConfigMap.get(SchoolListEntityDao.class).clone();
        schoolListEntityDaoConfig.initIdentityScope(type);

        schoolListClickDaoConfig = daoConfigMap.get(SchoolListClickDao.class).clone();
        schoolListClickDaoConfig.initIdentityScope(type);

        systemNoticeEntityDaoConfig = daoConfigMap.get(SystemNoticeEntityDao.class).clone();
        systemNoticeEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config exists, each bound to its config and to this
        // session.
        momentsBeanDao = new MomentsBeanDao(momentsBeanDaoConfig, this);
        schoolListEntityDao = new SchoolListEntityDao(schoolListEntityDaoConfig, this);
        schoolListClickDao = new SchoolListClickDao(schoolListClickDaoConfig, this);
        systemNoticeEntityDao = new SystemNoticeEntityDao(systemNoticeEntityDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic insert, update and load calls
        // find the right DAO.
        registerDao(MomentsBean.class, momentsBeanDao);
        registerDao(SchoolListEntity.class, schoolListEntityDao);
        registerDao(SchoolListClick.class, schoolListClickDao);
        registerDao(SystemNoticeEntity.class, systemNoticeEntityDao);
    }

    /**
     * Drops cached objects only; rows in the database stay.
     */
    public void clear() {
        momentsBeanDaoConfig.clearIdentityScope();
        schoolListEntityDaoConfig.clearIdentityScope();
        schoolListClickDaoConfig.clearIdentityScope();
        systemNoticeEntityDaoConfig.clearIdentityScope();
    }

    public MomentsBeanDao getMomentsBeanDao() {
        return momentsBeanDao;
    }

    public SchoolListEntityDao getSchoolListEntityDao() {
        return schoolListEntityDao;
    }

    public SchoolListClickDao getSchoolListClickDao() {
        return schoolListClickDao;
    }

    public SystemNoticeEntityDao getSystemNoticeEntityDao() {
        return systemNoticeEntityDao;
    }
}
