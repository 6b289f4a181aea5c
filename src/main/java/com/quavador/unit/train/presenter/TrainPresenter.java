/*
 * Passes train results and page turns from the voice outputer to the view. TrainBlock sets the
 * model and view, and init then binds this object into the TrainOutputer singleton. From then on
 * the outputer calls showTrainList, showTrainPage and getCurPage.
 */
package com.quavador.unit.train.presenter;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.train.binder.bean.AITrainResultBean;
import com.quavador.unit.train.binder.ubsmodel.TrainModelUnit;
import com.quavador.unit.train.binder.ubspresenter.TrainPresenterUnit;
import com.quavador.unit.train.binder.ubsview.TrainViewUnit;
import com.quavador.unit.train.presenter.ioputer.TrainOutputer;

public class TrainPresenter  extends TrainPresenterUnit{
    private final static String TAG = TrainPresenter.class.getSimpleName();
    private TrainModelUnit trainModelUnit;
    private TrainViewUnit trainViewUnit;

    public TrainPresenter(LyraContext LyraContext) {
        super(LyraContext);
    }

    @Override
    public void setIModel(TrainModelUnit ITrainModel) {
        trainModelUnit = ITrainModel;
    }

    @Override
    public void setIView(TrainViewUnit loadingView) {
        trainViewUnit = loadingView;
    }

    /**
     * Each call rebinds the shared outputer to this presenter, so the presenter initialised last
     * receives all commands.
     */
    @Override
    public void init() {
        TrainOutputer.getInstance().setPresenter(this).initialize();
    }

    @Override
    public void showTrainList(AITrainResultBean listBean) {
        AILog.d(TAG, "showTrainList");
        // A result with no trains, or with a missing start city, end city or query time, reaches
        // the view as null, so the view has one empty case to handle.
        if(listBean == null || listBean.getBeans() == null || listBean.getBeans().size() <= 0
                || TextUtils.isEmpty(listBean.getStartCity())|| TextUtils.isEmpty(listBean.getEndCity())
                || TextUtils.isEmpty(listBean.getQueryTime())){
            trainViewUnit.showTrainView(null);
        }else{
            trainViewUnit.showTrainView(listBean);
        }

    }

    @Override
    public void showTrainPage(int index) {
        AILog.d(TAG, "showTrainPage");
        // Negative indexes are dropped; TrainOutputer passes the page minus one, so a computed
        // page of 0 or below never reaches the view.
        if(index >= 0){
            trainViewUnit.pageTurn(index);
        }
    }

    /**
     * One-based page the view shows, the base of "+N"/"-N" page commands.
     */
    public int getCurPage() {
        return trainViewUnit.getCurIndex() + 1;
    }
}
