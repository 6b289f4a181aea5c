/*
 * Takes the varargs passed to a speech block's init, sorts them by type, and links the presenter
 * and model to each other. It also connects an optional third-party accessor to the presenter's
 * access handlers in both directions. Missing or unexpected inputs are rejected with
 * IllegalArgumentException.
 */
package com.quavador.unit.speech.binder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.accessor.AbsSpeechThirdPartyAccessor;
import com.quavador.unit.speech.binder.accessor.professional.AbsSpeechThirdPartyAccessorPro;
import com.quavador.unit.speech.binder.model.AbsSpeechModel;
import com.quavador.unit.speech.binder.presenter.AbsSpeechPresenter;

public class SpeechBlock implements IBlock {
    private static final String TAG = "SpeechBlock";

    @Override
    public void init(LyraContext lyraContext, Object... objArray) throws IllegalArgumentException {
        if (objArray != null) {
            AbsSpeechPresenter presenter = null;
            AbsSpeechModel model = null;
            AbsSpeechThirdPartyAccessor accessor = null;
            // A later argument of the same type replaces an earlier one, so passing two presenters
            // keeps the second.
            for (Object params : objArray) {
                if (params == null) {
                    throw new IllegalArgumentException("obj == null");
                }
                if (params instanceof AbsSpeechPresenter) {
                    presenter = (AbsSpeechPresenter) params;
                } else if (params instanceof AbsSpeechModel) {
                    model = (AbsSpeechModel) params;
                } else if (params instanceof AbsSpeechThirdPartyAccessor) {
                    accessor = (AbsSpeechThirdPartyAccessor) params;
                } else {
                    throw new IllegalArgumentException("Not required unit-" + params.getClass().getName());
                }
            }
            // A presenter and a model are both required, but the accessor is optional.
            if (presenter != null && model != null) {
                presenter.setModel(model);
                model.setPresenter(presenter);
                // This runs even when accessor is null, so the presenter is always given a
                // callback value.
                presenter.setSpeechAccessCallback(accessor);
                if (accessor != null) {
                    accessor.setAccessHandler(presenter.getAccessHandler());
                    // The professional accessor is wired to the presenter's separate pro handler
                    // only when getProfessional returns one.
                    AbsSpeechThirdPartyAccessorPro mAccessorPro = accessor.getProfessional();
                    if (mAccessorPro != null) {
                        mAccessorPro.setAccessHandler(presenter.getAccessHandlerPro());
                        return;
                    }
                    return;
                }
                // A missing accessor only logs a warning, and initialization still completes.
                AILog.w(TAG, "customize accessor was missed");
                return;
            }
            // This is also reached when init is called with no extra arguments, because the array
            // is then empty rather than null.
            throw new IllegalArgumentException("Incompleted parameters");
        }
        throw new IllegalArgumentException("objArray == null");
    }
}
