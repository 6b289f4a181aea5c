/*
 * Bundles the two POI DAOs over one database connection. Each session clones the shared per-DAO
 * configuration, so every session gets its own identity scope of the requested type. It registers
 * each DAO under its entity class so that generic session calls can find it.
 */
package com.quavador.unit.navi.model.search.poi.cache.db.gen;

import com.quavador.unit.navi.model.search.poi.cache.PoiDbBean;
import com.quavador.unit.navi.model.search.poi.cache.RecommendPoiBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig poiDbBeanDaoConfig;
    private final DaoConfig recommendPoiBeanDaoConfig;

    private final PoiDbBeanDao poiDbBeanDao;
    private final RecommendPoiBeanDao recommendPoiBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map, so a new session per call starts with no cached entities.
        poiDbBeanDaoConfig = daoConfigMap.get(PoiDbBeanDao.class).clone();
        poiDbBeanDaoConfig.initIdentityScope(type);

        recommendPoiBeanDaoConfig = daoConfigMap.get(RecommendPoiBeanDao.class).clone();
        recommendPoiBeanDaoConfig.initIdentityScope(type);

        poiDbBeanDao = new PoiDbBeanDao(poiDbBeanDaoConfig, this);
        recommendPoiBeanDao = new RecommendPoiBeanDao(recommendPoiBeanDaoConfig, this);

        registerDao(PoiDbBean.class, poiDbBeanDao);
        registerDao(RecommendPoiBean.class, recommendPoiBeanDao);
    }
    
    /**
     * Empties both identity scopes, so later loads read rows from the database instead of
     * returning cached entity objects.
     */
    public void clear() {
        poiDbBeanDaoConfig.clearIdentityScope();
        recommendPoiBeanDaoConfig.clearIdentityScope();
    }

    public PoiDbBeanDao getPoiDbBeanDao() {
        return poiDbBeanDao;
    }

    public RecommendPoiBeanDao getRecommendPoiBeanDao() {
        return recommendPoiBeanDao;
    }

}
