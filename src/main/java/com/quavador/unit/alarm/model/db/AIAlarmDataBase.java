/*
 * Stores alarms in a greenDAO-backed SQLite database and converts rows to and from AIAlarmBean. A
 * single lazily built instance opens the writable database once, and every insert or query then
 * opens a fresh DaoSession into the shared daoSession field and works through AlarmDBBeanDao.
 * Inserts are deduplicated by an exact match on time and event. Times are stored as decimal
 * strings and read back with Long.parseLong, and queries return rows ordered by the utc column, or
 * null when no row matches.
 */
package com.quavador.unit.alarm.model.db;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.model.db.gen.AlarmDBBeanDao;
import com.quavador.unit.alarm.model.db.gen.DaoMaster;
import com.quavador.unit.alarm.model.db.gen.DaoSession;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AIAlarmDataBase {
    private final String TAG = AIAlarmDataBase.class.getSimpleName();

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Opening happens on whichever thread first calls getInstance, and the file is named after
     * AlarmDBBean's fully qualified class name plus ".db"; greenDAO's DevOpenHelper drops and
     * recreates tables when the schema version changes.
     */
    private AIAlarmDataBase() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.
                DevOpenHelper(Utils.getContext(), AlarmDBBean.class.getName() + ".db");
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());

        //只是为了获取daoSession
        daoSession = daoMaster.newSession();
    }

    public void insertAlarmBean(AIAlarmBean bean) {
        // Beans that are null or whose time is not positive, including the default 0, are silently
        // skipped.
        if (bean != null && bean.utc > 0) {
            // A stored row with the same time and event counts as a duplicate and is not inserted
            // again.
            AlarmDBBean existDBBean = queryExistBean(bean.utc, bean.event);
            if (existDBBean != null) {
                AILog.d(TAG, "insertAlarmBean exist throw!");
            } else {
                AlarmDBBean alarmDBBean = new AlarmDBBean();
                alarmDBBean.setEvent(bean.event);
                // The time is stored as its decimal string, and insertUtc records the current time
                // in seconds.
                alarmDBBean.setUtc(bean.utc + "");
                alarmDBBean.setInsertUtc(System.currentTimeMillis() / 1000);
                daoSession = daoMaster.newSession();

                AlarmDBBeanDao alarmDBBeanDao = daoSession.getAlarmDBBeanDao();

                // The id stays null, so the autoincrement key assigns a new one.
                alarmDBBeanDao.insertOrReplace(alarmDBBean);
                // Reads back every row only to log the table size, so this cost grows with the
                // table.
                List<AlarmDBBean> lst = alarmDBBeanDao.queryBuilder().list();
                AILog.d(TAG, "insertAlarmBean lst size=" + lst.size());
            }
        }
    }


    public List<AIAlarmBean> queryAlarmBeanByUtc(long startUtc, long endUtc) {
        AILog.d(TAG, "query startUtc=" + startUtc + ",endUtc=" + endUtc);

        daoSession = daoMaster.newSession();
        AlarmDBBeanDao alarmDBBeanDao = daoSession.getAlarmDBBeanDao();
        QueryBuilder<AlarmDBBean> qb = alarmDBBeanDao.queryBuilder();
        // Both bounds are inclusive, as with SQL BETWEEN.
        qb.where(AlarmDBBeanDao.Properties.Utc.between(startUtc, endUtc));
        qb.orderAsc(AlarmDBBeanDao.Properties.Utc);
        List<AlarmDBBean> lstOfDb = qb.list();

        // Callers get null, not an empty list, when no row matches.
        List<AIAlarmBean> list = null;
        if (lstOfDb != null && lstOfDb.size() > 0) {
            list = new ArrayList<>();
            for (AlarmDBBean temp : lstOfDb) {
                AIAlarmBean aiAlarmBean = new AIAlarmBean();
                // Throws NumberFormatException if a stored utc string is not a valid long.
                aiAlarmBean.utc = Long.parseLong(temp.getUtc());
                aiAlarmBean.event = temp.getEvent();
                list.add(aiAlarmBean);
            }
        }

        return list;
    }

    /**
     * 查询今天零点之后的所有闹钟，返回给用户。
     *
     * @return 闹钟列表List
     */
    public List<AIAlarmBean> queryAllAlarm() {
        //今天零点！
        Calendar calendar = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond gives local midnight today; a call at
        // 15:20, for example, yields the start of that same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startUtc = calendar.getTimeInMillis() / 1000;
        AILog.d(TAG, "queryAllAlarm startUtc=" + startUtc);

        daoSession = daoMaster.newSession();
        AlarmDBBeanDao alarmDBBeanDao = daoSession.getAlarmDBBeanDao();
        QueryBuilder<AlarmDBBean> qb = alarmDBBeanDao.queryBuilder();
        // The comparison is strict, so an alarm set exactly at midnight is left out.
        qb.where(AlarmDBBeanDao.Properties.Utc.gt(startUtc));
        qb.orderAsc(AlarmDBBeanDao.Properties.Utc);
        List<AlarmDBBean> lstOfDb = qb.list();

        List<AIAlarmBean> list = null;
        if (lstOfDb != null && lstOfDb.size() > 0) {
            list = new ArrayList<>();


            for (AlarmDBBean temp : lstOfDb) {
                AIAlarmBean aiAlarmBean = new AIAlarmBean();
                aiAlarmBean.utc = Long.parseLong(temp.getUtc());
                aiAlarmBean.event = temp.getEvent();
                list.add(aiAlarmBean);
            }
        }

        return list;
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, and class-init
     * locking builds the instance exactly once.
     */
    private static class InnerInstance {
        public static AIAlarmDataBase innerInstance = new AIAlarmDataBase();
    }

    public static AIAlarmDataBase getInstance() {
        return InnerInstance.innerInstance;
    }

    /**
     * Returns the first row whose utc and event both equal the arguments, or null if none does.
     */
    public AlarmDBBean queryExistBean(long utc, String event) {
        AILog.d(TAG, "query utc=" + utc + ",event=" + event);

        daoSession = daoMaster.newSession();
        AlarmDBBeanDao alarmDBBeanDao = daoSession.getAlarmDBBeanDao();
        QueryBuilder<AlarmDBBean> qb = alarmDBBeanDao.queryBuilder();
        qb.where(AlarmDBBeanDao.Properties.Utc.eq(utc), AlarmDBBeanDao.Properties.Event.eq(event));
        List<AlarmDBBean> lstOfDb = qb.list();

        AlarmDBBean alarmDBBean = null;
        if (lstOfDb != null && lstOfDb.size() > 0) {
            alarmDBBean = lstOfDb.get(0);
        }

        return alarmDBBean;
    }

}
