/*
 * Records, per cache key, which POI id was recommended, in its own greenDAO database, and expires
 * entries after one day. generateCacheKey turns a keyword and search type into the key.
 * insertRecommendPoi updates the unexpired row for that key or adds a new one, and
 * queryRecommendPoiid reads the id back through the same private lookup. As in the search cache,
 * one lazily created instance holds the DaoMaster and opens a new session for each call.
 */
package com.quavador.unit.navi.model.search.poi.cache;

import android.text.TextUtils;
import android.util.Base64;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.model.search.poi.cache.db.gen.DaoMaster;
import com.quavador.unit.navi.model.search.poi.cache.db.gen.DaoSession;
import com.quavador.unit.navi.model.search.poi.cache.db.gen.RecommendPoiBeanDao;
import com.quavador.util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AIRecommendPoiDB {
    private final String TAG = AIRecommendPoiDB.class.getSimpleName();
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * One day in seconds, matching the seconds stored in insertUtc.
     */
    private long CACHE_TIME = 24 * 3600;

    private AIRecommendPoiDB() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getContext(), AIRecommendPoiDB.class.getName() + ".db");
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public void insertRecommendPoi(String key, String poiid) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(poiid))
            return;
        // The lookup only finds rows inside the window, so an expired row for the same key is left
        // in place and a new row is inserted beside it.
        RecommendPoiBean exitPoi = queryRecommendPoi(key);
        RecommendPoiBean recommendPoiBean = new RecommendPoiBean();
        recommendPoiBean.setKey(key);
        recommendPoiBean.setPoiid(poiid);
        recommendPoiBean.setInsertUtc(System.currentTimeMillis() / 1000);
        daoSession = daoMaster.newSession();
        RecommendPoiBeanDao poiRecomendDao = daoSession.getRecommendPoiBeanDao();
        if (exitPoi != null) {
            exitPoi.setPoiid(poiid);
            exitPoi.setInsertUtc(System.currentTimeMillis() / 1000);
            // Updating the found entity keeps its id, so the key keeps one live row that is
            // refreshed rather than duplicated.
            poiRecomendDao.update(exitPoi);
        } else {
            poiRecomendDao.insertOrReplace(recommendPoiBean);
        }
        List<RecommendPoiBean> lst = poiRecomendDao.queryBuilder().list();
        AILog.d(TAG, "lst size=" + lst.size());
    }


    private RecommendPoiBean queryRecommendPoi(String key) {
        AILog.d(TAG, "query key=" + key);
        String poiid = "";

        long curUtc = System.currentTimeMillis() / 1000;

        daoSession = daoMaster.newSession();
        RecommendPoiBeanDao poiRecomendDao = daoSession.getRecommendPoiBeanDao();

        RecommendPoiBean bean = null;
        // Takes the first live row for the key and gives null when none was stamped within the
        // last 86400 seconds.
        List<RecommendPoiBean> lstOfDb = poiRecomendDao.queryBuilder().where(RecommendPoiBeanDao.Properties.Key.eq(key), RecommendPoiBeanDao.Properties.InsertUtc.gt(curUtc - CACHE_TIME)).list();
        if (lstOfDb != null && lstOfDb.size() > 0) {
            bean = lstOfDb.get(0);
        } else {
            AILog.d(TAG, "query result=" + poiid);
        }
        return bean;
    }

    public String queryRecommendPoiid(String key) {
        RecommendPoiBean bean = queryRecommendPoi(key);
        // Null when no unexpired row exists for the key.
        return bean != null ? bean.getPoiid() : null;

    }

    /**
     * 由搜索类型和关键字生成缓存key（MD5 后 Base64 编码），搜索类型不是 0 或 1 时按空串计算
     *
     * @param keyword
     * @param searchType
     * @return
     */
    public String generateCacheKey(String keyword, int searchType) {
        String cacheKey = "";
        String resultKey = "";
        // Types 0 and 1 give input such as "1_cafe"; any other type leaves the input empty, so
        // every keyword of such a type maps to the same key.
        if (searchType == 0) {
            resultKey = searchType + "_" + keyword;
        } else if (searchType == 1) {
            resultKey = searchType + "_" + keyword;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digests = md.digest(resultKey.getBytes("utf-8"));
            // The 16-byte MD5 digest encodes to 24 Base64 characters; with DEFAULT flags Android's
            // encoder also appends a line break, which becomes part of the key.
            cacheKey = Base64.encodeToString(digests, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An empty string is returned if MD5 or UTF-8 is unavailable.
        return cacheKey;
    }

    public static AIRecommendPoiDB getInstance() {
        return InnerInstance.innerInstance;
    }

    private static class InnerInstance {
        /**
         * Built when getInstance first touches InnerInstance, so the database opens on first use,
         * and class initialization runs this only once.
         */
        public static AIRecommendPoiDB innerInstance = new AIRecommendPoiDB();
    }
}
