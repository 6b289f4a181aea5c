/*
 * Holds the single greenDAO data-access object for AlarmDBBean rows over one Database. The
 * constructor clones the shared DaoConfig for that DAO, gives the clone an identity scope of the
 * requested type, builds the DAO on it and registers it for the entity class. clear empties that
 * identity scope, so later loads read fresh from the database.
 */
package com.quavador.unit.alarm.model.db.gen;

import com.quavador.unit.alarm.model.db.AlarmDBBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig alarmDBBeanDaoConfig;

    private final AlarmDBBeanDao alarmDBBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared config map, so sessions
        // built from the same map do not share cached entities.
        alarmDBBeanDaoConfig = daoConfigMap.get(AlarmDBBeanDao.class).clone();
        alarmDBBeanDaoConfig.initIdentityScope(type);

        alarmDBBeanDao = new AlarmDBBeanDao(alarmDBBeanDaoConfig, this);

        registerDao(AlarmDBBean.class, alarmDBBeanDao);
    }
    
    public void clear() {
        alarmDBBeanDaoConfig.clearIdentityScope();
    }

    public AlarmDBBeanDao getAlarmDBBeanDao() {
        return alarmDBBeanDao;
    }

}
