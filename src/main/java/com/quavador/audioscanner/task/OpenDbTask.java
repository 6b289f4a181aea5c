/*
 * Copies the bundled encrypted.db out of the app assets and opens it as an AudioDatabase session
 * on the context, for the tasks that follow. The password comes from the TextNormalizer singleton.
 * A failed copy and a missing file are recorded on the context as errors instead of being thrown.
 */
package com.quavador.audioscanner.task;

import com.quavador.audioscanner.Error;
import com.quavador.audioscanner.ScanContext;
import com.quavador.audioscanner.scanner.AudioScanner;
import com.quavador.audioscanner.scanner.TextNormalizer;
import com.quavador.audioscanner.scanner.database.AudioDatabase;

import java.io.File;
import java.io.IOException;

/**
 * 从 assets 拷贝加密的 metadata 数据库并打开。
 */
public class OpenDbTask extends ScanTask {

    private static final String TAG = OpenDbTask.class.getSimpleName();
    public OpenDbTask(ScanContext context){
        super(context);
    }

    @Override
    public ScanContext call() throws Exception {
        return open();
    }

    public synchronized ScanContext open() throws Exception {

        // The password is obtained from TextNormalizer.getPassword with a fixed argument and
        // passed to AudioDatabase below.
        String pwd = TextNormalizer.getInstance().getPassword("DB_PASSWORD_SEED_PLACEHOLDER");

        String dbPath = null;

        try {
            dbPath = AudioScanner.getInstance().copyDatabaseFromAssets(context.getContext(),"encrypted.db");
        } catch (IOException e) {
            context.setError(new Error.Builder().setDesc(Error.ERROR.INIT_DB_COPY_IO_EXCEPTION_ERROR.getDesc())
                    .setCode(Error.ERROR.INIT_DB_COPY_IO_EXCEPTION_ERROR.getCode()).build() );
        }

        // Covers both a failed copy, which leaves dbPath null, and a returned path that has no
        // file behind it.
        if(dbPath == null || ! new File(dbPath).exists()){
            context.setError(new Error.Builder().setDesc(Error.ERROR.INIT_DB_NOT_EXISTS_ERROR.getDesc())
                    .setCode(Error.ERROR.INIT_DB_NOT_EXISTS_ERROR.getCode()).build() );
        }

        // The session is created whether or not an error was recorded above, so the error and the
        // session both stay on the context.
        context.setSession( new AudioDatabase(context.getContext(), dbPath, pwd));

        return context;
    }
}
