/*
 * Stores RecommendBean records in a generated DaoMaster/DaoSession database whose file name is
 * this class's full name plus ".db". The database is opened once, by a lazily created singleton.
 * Each public method opens a new session and uses its RecommendBeanDao.
 */
package com.quavador.unit.navi.presenter.internal.db;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.presenter.internal.db.gen.DaoMaster;
import com.quavador.unit.navi.presenter.internal.db.gen.DaoSession;
import com.quavador.unit.navi.presenter.internal.db.gen.RecommendBeanDao;
import com.quavador.util.Utils;

import java.util.List;

public class RecommendBeanDB {
    private String TAG = RecommendBeanDB.class.getSimpleName();
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Caps only how many rows loadAllData returns; inserts do not enforce it.
     */
    private int MAX_COUNT = 1000;

    /**
     * Opens a writable database from Utils.getContext() when getInstance is first called.
     */
    private RecommendBeanDB() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(
                Utils.getContext(), RecommendBeanDB.class.getName() + ".db");
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public List<RecommendBean> loadAllData() {
        daoSession = daoMaster.newSession();
        RecommendBeanDao recommendBeanDao = daoSession.getRecommendBeanDao();
        return recommendBeanDao.queryBuilder().limit(MAX_COUNT).list();
    }

    public void insertRecommend(RecommendBean recommend) {
        if (recommend == null) {
            return;
        }
        daoSession = daoMaster.newSession();
        // insertOrReplace overwrites the row with the same primary key instead of failing.
        daoSession.getRecommendBeanDao().insertOrReplace(recommend);
        List<RecommendBean> lst = daoSession.getRecommendBeanDao().queryBuilder().list();
        AILog.d(TAG,"lst size="+lst.size());
    }

    private static final class RecommendBeanDBHolder {
        public static RecommendBeanDB instance = new RecommendBeanDB();
    }

    public static RecommendBeanDB getInstance() {
        return RecommendBeanDBHolder.instance;
    }
}
