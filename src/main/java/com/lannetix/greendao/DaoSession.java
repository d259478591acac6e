package com.lannetix.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lannetix.entity.moments.MomentsBean;

/**
 * Holds one DAO instance per entity of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig momentsBeanDaoConfig;

    private final MomentsBeanDao momentsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        momentsBeanDaoConfig = daoConfigMap.get(MomentsBeanDao.class).clone();
        momentsBeanDaoConfig.initIdentityScope(type);

        momentsBeanDao = new MomentsBeanDao(momentsBeanDaoConfig, this);

        registerDao(MomentsBean.class, momentsBeanDao);
    }

    public void clear() {
        momentsBeanDaoConfig.clearIdentityScope();
    }

    public MomentsBeanDao getMomentsBeanDao() {
        return momentsBeanDao;
    }
}
