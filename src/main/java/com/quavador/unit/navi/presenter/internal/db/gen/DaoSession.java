/*
 * Wires up a greenDAO session that holds one DAO. The constructor clones the config passed in for
 * RecommendBeanDao, sets that copy's identity scope to the requested type, builds the DAO on it
 * and registers it for RecommendBean. clear() empties that scope.
 */
package com.quavador.unit.navi.presenter.internal.db.gen;

import com.quavador.unit.navi.presenter.internal.db.RecommendBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recommendBeanDaoConfig;

    private final RecommendBeanDao recommendBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session, rather
        // than placing it on the shared map entry.
        recommendBeanDaoConfig = daoConfigMap.get(RecommendBeanDao.class).clone();
        recommendBeanDaoConfig.initIdentityScope(type);

        recommendBeanDao = new RecommendBeanDao(recommendBeanDaoConfig, this);

        registerDao(RecommendBean.class, recommendBeanDao);
    }
    
    public void clear() {
        recommendBeanDaoConfig.clearIdentityScope();
    }

    public RecommendBeanDao getRecommendBeanDao() {
        return recommendBeanDao;
    }

}
