package com.garreria.kerkrstudent.kerkrstudent.bean.db;

import java.util.Map;

import org.a.a.c.d_2;
import org.a.a.c_2;
import org.a.a.d.a_2;

public class DaoSession extends c_2 {

    private final a_2 userTaskEntityDaoConfig;

    private final UserTaskEntityDao userTaskEntityDao;

    public DaoSession(org.a.a.b.a_2 db, d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // work on a copy of the shared config
        userTaskEntityDaoConfig = daoConfigMap.get(UserTaskEntityDao.class).a();
        // The type is set on this session's copy of the config, so sessions of different types can
        // come from one DaoMaster.
        userTaskEntityDaoConfig.a(type);

        userTaskEntityDao = new UserTaskEntityDao(userTaskEntityDaoConfig, this);

        // Each entity needs its own config copy, DAO and registration here.
        registerDao(UserTaskEntity.class, userTaskEntityDao);
    }

    public void clear() {
        userTaskEntityDaoConfig.c();
    }

    public UserTaskEntityDao getUserTaskEntityDao() {
        return userTaskEntityDao;
    }

}
