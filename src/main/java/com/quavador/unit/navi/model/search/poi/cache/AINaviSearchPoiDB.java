/*
 * Caches POI search results for one day in a local greenDAO database, storing each list as JSON
 * text under a caller-supplied key. insertPoiResult serializes the list with Gson and stamps the
 * row with the current time in seconds. queryPoiResult returns the first row for the key whose
 * stamp falls inside the cache window and turns it back into a list. One lazily created instance
 * opens the database once, and each call takes a fresh session from the shared DaoMaster.
 */
package com.quavador.unit.navi.model.search.poi.cache;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.model.search.poi.cache.db.gen.DaoMaster;
import com.quavador.unit.navi.model.search.poi.cache.db.gen.DaoSession;
import com.quavador.unit.navi.model.search.poi.cache.db.gen.PoiDbBeanDao;
import com.quavador.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AINaviSearchPoiDB {
    private final String TAG = AINaviSearchPoiDB.class.getSimpleName();
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Cache window in seconds (24 × 3600 = 86400, one day), compared against insertUtc, which is
     * also stored in seconds.
     */
    private long CACHE_TIME = 24 * 3600;

    private AINaviSearchPoiDB() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getContext(), AINaviSearchPoiDB.class.getName() + ".db");
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public void insertPoiResult(String key, List<AIMapPoi> lstOfRsult) {
        // A null or empty key, a null list or an empty list is ignored, so an empty result is
        // never cached.
        if (TextUtils.isEmpty(key) || lstOfRsult == null || lstOfRsult.size() <= 0)
            return;
        AILog.d(TAG, "insert key=" + key);
        String poiResult = new Gson().toJson(lstOfRsult);
        PoiDbBean poiDbBean = new PoiDbBean();
        poiDbBean.setKey(key);
        poiDbBean.setPoiResult(poiResult);
        poiDbBean.setInsertUtc(System.currentTimeMillis() / 1000);
        daoSession = daoMaster.newSession();
        PoiDbBeanDao poiDao = daoSession.getPoiDbBeanDao();

        poiDao.insertOrReplace(poiDbBean);
        // Reads every row only to log the total count.
        List<PoiDbBean> lst = poiDao.queryBuilder().list();
        AILog.d(TAG, "lst size=" + lst.size());
    }

    public List<AIMapPoi> queryPoiResult(String key) {
        AILog.d(TAG, "query key=" + key);
        // A miss, an expired row or an empty stored string all leave this empty list as the
        // result, so callers never get null.
        List<AIMapPoi> lstOfResult = new ArrayList<>();

        long curUtc = System.currentTimeMillis() / 1000;

        daoSession = daoMaster.newSession();
        PoiDbBeanDao poiDao = daoSession.getPoiDbBeanDao();

        // The stamp must be strictly greater than now minus the window: a row stamped at 1000000
        // still matches at 1086399 but not at 1086400.
        List<PoiDbBean> lstOfDb = poiDao.queryBuilder().where(PoiDbBeanDao.Properties.Key.eq(key), PoiDbBeanDao.Properties.InsertUtc.gt(curUtc - CACHE_TIME)).list();
        if (lstOfDb != null && lstOfDb.size() > 0) {
            PoiDbBean dbBean = lstOfDb.get(0);
            String poiResult = dbBean.getPoiResult();
            if (!TextUtils.isEmpty(poiResult)) {
                lstOfResult = new Gson().fromJson(poiResult, new TypeToken<List<AIMapPoi>>() {
                }.getType());
            }
        }
        return lstOfResult;
    }

    public static AINaviSearchPoiDB getInstance() {
        return AINaviSearchPoiDB.InnerInstance.innerInstance;
    }

    private static class InnerInstance {
        public static AINaviSearchPoiDB innerInstance = new AINaviSearchPoiDB();
    }
}
