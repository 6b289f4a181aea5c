/*
 * Stores and retrieves customised speech command words in a local SQLite database through
 * greenDAO. The constructor opens "command.db" and keeps one session for all later calls.
 * insertOrUpdate and delete convert incoming CommandWord lists into CustomizeCmd entities with
 * CommandParser, then write them in one transaction. load reads one entity by key and converts it
 * back. The presenter passed to setPresenter is kept but not read here.
 */
package com.quavador.unit.speech.model;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.model.AbsSpeechModel;
import com.quavador.unit.speech.binder.presenter.AbsSpeechPresenter;
import com.quavador.unit.speech.binder.presenter.SpeechPresenter;
import com.quavador.unit.speech.model.command.CommandParser;
import com.quavador.unit.speech.model.command.CustomizeCmd;
import com.quavador.unit.speech.model.command.DaoMaster;
import com.quavador.unit.speech.model.command.DaoSession;

import java.util.List;

public class SpeechModelImpl extends AbsSpeechModel {

    private static final String TAG = "SpeechModelImpl";

    private SpeechPresenter presenter;

    /**
     * command db connector
     */
    private DaoSession daoSession;

    public SpeechModelImpl(LyraContext context) {
        super(context);

        // Opens the command.db file under the given context, creating it if absent; the writable
        // connection is opened once here and shared by every call.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context.getContext(), "command.db", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    @Override
    public void setPresenter(AbsSpeechPresenter presenter) {
        // Passing any AbsSpeechPresenter that is not a SpeechPresenter throws ClassCastException.
        this.presenter = (SpeechPresenter) presenter;
    }

    @Override
    public boolean insertOrUpdate(List<CommandWord> lstOfCmd) {

        AILog.d(TAG, "insertOrUpdate with: lstOfCmd = " + lstOfCmd);

        if (daoSession != null) {

            // Invalid or null words are dropped, so fewer rows than inputs may be written; a null
            // or empty list writes nothing yet still returns true.
            List<CustomizeCmd> lstOfCus = CommandParser.transfer(lstOfCmd);

            // Rows whose key already exists are overwritten and the rest are inserted, all in one
            // transaction.
            daoSession.getCustomizeCmdDao().insertOrReplaceInTx(lstOfCus);

            return true;
        }

        return false;
    }

    @Override
    public boolean delete(List<CommandWord> lstOfCmd) {

        AILog.d(TAG, "delete with: lstOfCmd = " + lstOfCmd);

        if (daoSession != null) {

            List<CustomizeCmd> lstOfCus = CommandParser.transfer(lstOfCmd);

            // greenDAO deletes each entity by its key, so only the key field of each converted
            // word decides which row goes.
            daoSession.getCustomizeCmdDao().deleteInTx(lstOfCus);

            return true;
        }

        return false;
    }

    @Override
    public CommandWord load(String key) {

        AILog.d(TAG, "load with: key = " + key);

        if (daoSession != null) {

            CustomizeCmd customizeCmd = daoSession.getCustomizeCmdDao().load(key);

            // An unknown key loads null, which the converter passes through as a null result.
            return CommandParser.transfer(customizeCmd);
        }

        return null;

    }
}
