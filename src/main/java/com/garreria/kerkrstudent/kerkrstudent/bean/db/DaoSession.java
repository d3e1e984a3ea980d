/*
 * Bundles one UserTaskEntityDao with its own copy of the shared config and identity scope, so
 * entities cached in one session are kept apart from those of other sessions. clear() empties that
 * cache without touching the database.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userTaskEntityDaoConfig;

    private final UserTaskEntityDao userTaskEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // work on a copy of the shared config
        userTaskEntityDaoConfig = daoConfigMap.get(UserTaskEntityDao.class).clone();
        // The scope is set up on the cloned config, so the chosen IdentityScopeType affects only
        // this session's DAO and not the DaoMaster's shared map.
        userTaskEntityDaoConfig.initIdentityScope(type);

        userTaskEntityDao = new UserTaskEntityDao(userTaskEntityDaoConfig, this);

        registerDao(UserTaskEntity.class, userTaskEntityDao);
    }

    public void clear() {
        userTaskEntityDaoConfig.clearIdentityScope();
    }

    public UserTaskEntityDao getUserTaskEntityDao() {
        return userTaskEntityDao;
    }

}
