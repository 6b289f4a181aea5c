/*
 * Walks a directory tree depth-first, to a bounded depth, and collects each directory that
 * directly holds a file with a known audio suffix. Instances are made only through Builder. run
 * performs the walk, then reports the list to the listener, or reports a failure when nothing was
 * found.
 */
package com.quavador.media.lap.parse;

import android.util.Log;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.lap.listener.ParserTraverseDirListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录遍历任务
 * 找出包含音频文件的目录
 */
public class DirTraverseTask implements Runnable {
    /**
     * The root is examined at level 0 and each subdirectory one level deeper. A call that arrives
     * with level 5 returns at once, so the root and the four levels below it are searched.
     */
    private static final int DEFAULT_DEPTH = 5;
    private static final String TAG = DirTraverseTask.class.getSimpleName();
    private final String[] AUDIO_TYPE = {"mp3", "ogg", "wav", "m4a", "ape", "flac", "aac", "wma"};
    private String mTraverseDir;

    private ParserTraverseDirListener mListener;

    private DirTraverseTask(String dir, ParserTraverseDirListener listener) {
        mTraverseDir = dir;
        mListener = listener;
    }

    private DirTraverseTask(Builder builder) {
        this(builder.getTraverseDir(), builder.getListener());
    }

    @Override
    public void run() {
        List<String> data = new ArrayList<>();
        findDirWithAudio(mTraverseDir, data, 0);
        // An empty list is reported as a failure, not as a success with no data.
        if (null == data || data.size() == 0) {
            if (null != mListener) {
                mListener.onParserTraverseDirFailed("TraverseDir not find dir contains audio");
            }
        } else {
            Log.i(TAG, "DirTraverse find dir:" + data.toString());
            if (null != mListener) {
                mListener.onParserTraverseDirSuccess(data);
            }
        }

    }

    private boolean isAudio(File f) {

        boolean isKownfileType = false;
        for (String format : AUDIO_TYPE) {
            // Case-sensitive suffix test on the whole name: "a.MP3" does not match, and a name
            // ending in "mp3" matches even without a dot.
            if (f.getName().endsWith(format)) {
                isKownfileType = true;
                break;
            }
        }
        return isKownfileType;

    }

    private void findDirWithAudio(String dir, List<String> data, Integer levelTag) {
        //遍历深度达到DEFAULT_DEPTH时,停止调用
        if (levelTag == DEFAULT_DEPTH) {
            return;
        }
        //递归出口标志
        File file = new File(dir);
        if (!file.isDirectory() || !file.canRead() || !file.exists()) {
            AILog.d(TAG, "File !file.isDirectory() || !file.canRead() || !file.exists() then return ");
            return;
        }
        //相当于打开这个文件夹，获得这个文件夹下面的文件以及文件夹
        File[] subfiles = file.listFiles();
        if (null == subfiles) {
            AILog.d(TAG, "subfiles ==null then return");
            return;
        }
        int counter = subfiles.length;
        for (int i = 0; i < counter; i++) {
            //计算遍历深度
            if (i == 0) {
                // Changes only this frame's copy, once per non-empty directory, so every child is
                // visited with the parent's level plus one.
                levelTag++;
            }
            File f = subfiles[i];
            if (f.isDirectory()) {
                //如果存在子目录 则递归
                findDirWithAudio(f.getAbsolutePath(), data, levelTag);
            } else if (isAudio(f)) {
                //发现目录下 且 未加入过该目录,添加该目录到数据源中,等待被扫描
                Log.d(TAG, "add audio dir" + dir);
                // A directory with several audio files is added once, at its first audio file. The
                // list's order follows listFiles, whose order is unspecified.
                if (!data.contains(dir)) {
                    data.add(dir);
                }
            }
        }

    }

    public static class Builder {
        private String traverseDir;
        private ParserTraverseDirListener listener;

        public String getTraverseDir() {
            return traverseDir;
        }

        public Builder setTraverseDir(String traverseDir) {
            this.traverseDir = traverseDir;
            return this;
        }

        public ParserTraverseDirListener getListener() {
            return listener;
        }

        public Builder setListener(ParserTraverseDirListener listener) {
            this.listener = listener;
            return this;
        }

        public DirTraverseTask build() {
            return new DirTraverseTask(this);
        }
    }
}
