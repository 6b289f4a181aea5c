/*
 * Fills in missing or unknown titles and artists of scanned songs by matching file-name segments
 * against the title and artist lists in the bundled database. A process-wide singleton opens that
 * database through MusicMatchDBHelper and indexes both name columns. matchMusicTitle runs all
 * lookups in one transaction and closes the database afterwards, so the next call reopens it. A
 * segment that matches several artists yields one extra song copy per additional artist.
 */
package com.quavador.media.localscanservice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.localscanservice.bean.LocalMusicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MusicMatchDao {

    private static final String TAG = "MusicMatchDao";

    // 歌曲名称表名
    private static final String TABLE_NAME_TITLE = "t_b_title_list";

    // 艺人名称表名
    private static final String TABLE_NAME_ARTIST = "t_b_artist_list";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MusicMatchDao instance;
    private final MusicMatchDBHelper mHelper;
    private SQLiteDatabase mDb;
    private Context mContext;

    private MusicMatchDao(Context context) {
        // Keeps the application context so the singleton does not hold the caller's context; later
        // getInstance calls ignore their argument.
        mContext = context.getApplicationContext();
        mHelper = new MusicMatchDBHelper(mContext);
        mDb = mHelper.openDatabase();
        createIndex();
    }

    public static MusicMatchDao getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicMatchDao.class) {
                if (instance == null) {
                    instance = new MusicMatchDao(context);
                }
            }
        }
        return instance;
    }

    private void createIndex() {
        try {
            StringBuilder buildTitle = new StringBuilder();
            // if not exists lets this run on a copy that already has the indexes. They persist in
            // the file, so reopening in matchMusicTitle needs no second call.
            buildTitle.append("create index if not exists index_name on ").append(TABLE_NAME_TITLE).append(" (name) ");
            StringBuilder buildArtist = new StringBuilder();
            buildArtist.append("create index if not exists index_artist_name on ").append(TABLE_NAME_ARTIST).append(" (name) ");
            mDb.execSQL(buildTitle.toString());
            mDb.execSQL(buildArtist.toString());
        } catch (SQLiteException sqLiteException) {
            sqLiteException.printStackTrace();
        }

    }

    /**
     * 音频后缀名可能体现的信息：-作为分隔符，可能是 创作并演唱者-歌手，艺人和歌名的顺序不定；包含特殊字符，如()[]{}<>;
     * unknown：需要匹配的情况有以下几种：
     * <p>
     * 1.同时存在歌手名称和歌曲名称，但是有unknown的；
     * <p>
     * 2.只有歌手，没有歌曲名称；
     * <p>
     * 3.只有歌手，歌手为unknown
     * <p>
     * 匹配到的艺人或歌曲名称，根据命名规则，覆盖原名称或者进行添加
     */
    public synchronized List<LocalMusicBean> matchMusicTitle(List<LocalMusicBean> sourceSongs) {

        // Empty or null input returns null, not an empty list.
        if (sourceSongs == null || sourceSongs.size() == 0) {
            return null;
        }
        AILog.i(TAG, "=====source==count=======" + sourceSongs.size());
        long start_time = System.currentTimeMillis();
        // 即将插入的第二份数据，因为文件名称里面关联了多个歌手
        List<LocalMusicBean> copy_list = new ArrayList<>(sourceSongs);

        // closeDB at the end of every run leaves the database closed, so each call after the first
        // reopens it here.
        if (mDb == null || !mDb.isOpen()) {
            AILog.i(TAG, "========OPEN DB=======");
            mDb = mHelper.openDatabase();
        }
        mDb.beginTransaction();
        // Each song here is the same object held by copy_list, so the setters below also change
        // the returned list.
        for (LocalMusicBean song : sourceSongs) {
            if (checkUseful(song.getArtist()) && checkUseful(song.getMusicName())) {
                continue;
            }
            String displayName = song.getFileName();
            // Expects a dot in the file name; without one, lastIndexOf gives -1 and substring
            // throws. Example: Artist A - Song B (Live).mp3 gives Artist A - Song B (Live).
            String filePrefix = displayName.substring(0, displayName.lastIndexOf("."));

            if (TextUtils.isEmpty(filePrefix)) {
                continue;
            }
            // Strips bracketed spans, so the example becomes "Artist A - Song B ", and splitting
            // on - yields "Artist A " and " Song B ".
            filePrefix = format(filePrefix);
            String[] split = filePrefix.split("-");
            // titleForDB remembers the last matched title across segments and is used after the
            // loop if the song title is still unusable; artistCopyList collects artists beyond the
            // first.
            String titleForDB = "";
            List<String> artistCopyList = new ArrayList<>();
            for (String fileSubName : split) {
                if (TextUtils.isEmpty(fileSubName)) {
                    continue;
                }

                // 三个场合的情况下需要从名称中作匹配：歌名和艺人都存在但是有未知的情况；只有艺人，歌名未知，或者只有艺人；
                if (checkUseful(song.getArtist()) && checkUseful(song.getMusicName())) {
                    // 歌名和艺人都有，而且已知的情况下不做其他的匹配
                    break;
                }

                StringBuilder sqlTitle = new StringBuilder();
                StringBuilder argsTitle = new StringBuilder();
                // The segment is the haystack and each stored name the needle: a row matches when
                // its name occurs anywhere in the segment, and the longest such name wins.
                sqlTitle.append("SELECT name from ").append(TABLE_NAME_TITLE).append(" where ? like '%'||name||'%' order by LENGTH(name) desc limit 1");
                // Underscores become spaces only in the title lookup; the artist lookup below
                // keeps them.
                if (fileSubName.contains("_")) {
                    // 如果文件名称中间作为分割符的时候是多个下划线组成的，数据库中存储的情况只匹配到空格，那么部分数据匹配不到的情况需要认为作一下替换，将数据库中的下划线替换为空格再进行匹配
                    argsTitle.append("\'").append(fileSubName.replace("_", " ")).append("\'");
                } else {
                    argsTitle.append("\'").append(fileSubName).append("\'");
                }

                StringBuilder sqlArtist = new StringBuilder();
                StringBuilder argsArtist = new StringBuilder();

                if (fileSubName.contains("_")) {
                    // 含下划线时不限制条数，可能匹配到多个艺人
                    sqlArtist.append("SELECT name from ").append(TABLE_NAME_ARTIST).append(" where ? like '%'||name||'%'");
                    argsArtist.append("\'").append(fileSubName).append("\'");
                } else {
                    // Without an underscore only the longest matching artist comes back, so extra
                    // artists, and with them song copies, arise only from segments containing an
                    // underscore.
                    sqlArtist.append("SELECT name from ").append(TABLE_NAME_ARTIST).append(" where ? like '%'||name||'%' order by LENGTH(name) desc limit 1");
                    argsArtist.append("\'").append(fileSubName).append("\'");
                }
                // 歌名匹配到的列表
                Cursor cursorTitle = null;
                // 艺人匹配到的列表
                Cursor cursorArtist = null;
                try {
                    cursorTitle = mDb.rawQuery(sqlTitle.toString(), new String[]{argsTitle.toString()});
                    cursorArtist = mDb.rawQuery(sqlArtist.toString(), new String[]{argsArtist.toString()});
                    // When both match, the title is only remembered in titleForDB and not set on
                    // the song, and only the first time; later segments may still replace the
                    // artist.
                    if (cursorTitle.getCount() > 0 && cursorArtist.getCount() > 0) {
                        // 艺人和歌名都匹配到的情况只有第一首歌的情况下才会挨着处理 fileSubName
                        if (TextUtils.isEmpty(titleForDB)) {
                            cursorTitle.moveToFirst();
                            titleForDB = cursorTitle.getString(cursorTitle.getColumnIndex("name"));
                        }

                        // moveToNext starts before the first row. The first artist row replaces
                        // the song's artist, and each further row goes to artistCopyList.
                        while (cursorArtist.moveToNext()) {
                            String value = cursorArtist.getString(cursorArtist.getColumnIndex("name"));
                            if (!cursorArtist.isFirst()) {
                                artistCopyList.add(value);
                            } else {
                                song.setArtist(value);
                            }
                        }
                    } else if (cursorTitle.getCount() > 0) {
                        //歌名匹配，设置到 music 中
                        while (cursorTitle.moveToNext()) {
                            String value = cursorTitle.getString(cursorTitle.getColumnIndex("name"));

                            if (TextUtils.isEmpty(titleForDB)) {
                                song.setMusicName(value);
                            }
                            titleForDB = value;
                        }
                    } else if (cursorArtist.getCount() > 0) {
                        // 如果只有一个结果，肯定是艺人，set过去，如果有多个，只用set第一个即可，其他的加入拷贝列表
                        while (cursorArtist.moveToNext()) {
                            String value = cursorArtist.getString(cursorArtist.getColumnIndex("name"));
                            if (!cursorArtist.isFirst()) {
                                artistCopyList.add(value);
                            } else {
                                song.setArtist(value);
                            }
                        }
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    if (cursorTitle != null) {
                        cursorTitle.close();
                    }
                    if (cursorArtist != null) {
                        cursorArtist.close();
                    }
                }


            }
            // Copies are taken before the title fallback below, so each carries the title as it
            // stands now plus one extra artist.
            if (artistCopyList.size() > 0) {
                for (String artist : artistCopyList) {
                    LocalMusicBean copyBean = copyBean(song);
                    copyBean.setArtist(artist);
                    copy_list.add(copyBean);
                }
            }
            // Nothing usable was found, so the song is dropped from the result.
            if (!checkUseful(song.getMusicName()) && !checkUseful(song.getArtist())) {
                if (copy_list.contains(song)) {
                    copy_list.remove(song);
                }
            } else if (!checkUseful(song.getMusicName())) {
                if (!TextUtils.isEmpty(titleForDB)) {
                    song.setMusicName(titleForDB);
                } else {
                    // 走到这一步的时候，基本是匹配不到的数据了，只是为什么是歌名未知，不清楚，假如到数据库里面没有匹配项的时候，数据强行拆分
                    String musicName = format(filePrefix, song.getArtist());
                    song.setMusicName(musicName);
                }
            } else if (!checkUseful(song.getArtist())) {
                // 走到这一步的时候，基本是匹配不到的数据了，只是为什么是歌手未知，不清楚
                String artist = format(filePrefix, song.getMusicName());
                song.setArtist(artist);
            }
        }

        // Only queries run inside this transaction; it groups the lookups and is committed before
        // the database closes.
        mDb.setTransactionSuccessful();
        mDb.endTransaction();

        closeDB();

        long end_time = System.currentTimeMillis();
        long use_time = end_time - start_time;
        AILog.i(TAG, "=====match time:(s) " + use_time / 1000 + "====copy_list.size===" + copy_list.size());
        return copy_list;
    }

    private String format(String filePrefixTemp, String sub) {
        // 匹配到了歌名/歌手的情况下，替换掉file_name中的信息
        filePrefixTemp = filePrefixTemp.replace("-", "");
        filePrefixTemp = filePrefixTemp.replace(sub, "");
        return filePrefixTemp;
    }

    private void closeDB() {
        // 关闭数据库
        if (mDb != null && mDb.isOpen()) mDb.close();
    }

    /**
     * A field-by-field copy, so each duplicate can take its own artist without changing the source
     * song.
     */
    private LocalMusicBean copyBean(LocalMusicBean sourceSong) {
        LocalMusicBean copyBean = new LocalMusicBean();
        copyBean.setArtist(sourceSong.getArtist());
        copyBean.setMusicName(sourceSong.getMusicName());
        copyBean.setAlbum(sourceSong.getAlbum());
        copyBean.setCloud(sourceSong.isCloud());
        copyBean.setData(sourceSong.getData());
        copyBean.setFileName(sourceSong.getFileName());
        copyBean.setPath(sourceSong.getPath());
        copyBean.setDuration(sourceSong.getDuration());
        copyBean.setId(sourceSong.getId());
        copyBean.setMime(sourceSong.getMime());
        copyBean.setSize(sourceSong.getSize());
        return copyBean;
    }


    /**
     * Each optional group removes one bracketed span by a lazy match, so (Live)[HQ] disappears. A
     * nested span such as (a(b)) leaves its final close bracket behind.
     */
    private String format(String fileName) {
        // 去除文件后缀名中的无用标识
        fileName = fileName.replaceAll("(\\(.*?\\))?(\\[.*?\\])?(\\{.*?\\})?", "");
        return fileName;
    }

    /**
     * 不为空，也不是unknown的才是有用的
     */
    private boolean checkUseful(String param) {
        // The comparison is case-sensitive: Unknown or UNKNOWN counts as usable.
        return !TextUtils.isEmpty(param) && !param.equals("unknown");
    }

    /**
     * 去除括号、星号、问号、特殊字符等
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        // 去除中英文标点及特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
        // The class also covers the hyphen and the full-width marks. The result is trimmed again
        // because removing characters can leave spaces at the ends; a null argument throws at
        // trim.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str.trim());
        return m.replaceAll("").trim();
    }

}
