/*
 * Links a hotel model, view and presenter unit through the presenter, picking each out of the
 * argument list by type, then initializes them presenter first, model second, view last.
 */
package com.quavador.unit.hotel.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.hotel.binder.ubsmodel.HotelModelUnit;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;
import com.quavador.unit.hotel.binder.ubsview.HotelViewUnit;

import java.security.InvalidParameterException;

public class HotelBlock  implements IBlock{

    private static final String TAG = "HotelBlock";



    @Override
    public void init(LyraContext llyraContext, Object... objects)
            throws IllegalArgumentException {
        if (objects == null) {
            throw new InvalidParameterException("objArray == null");
        }
        HotelModelUnit iModel = null;
        HotelViewUnit iView = null;
        HotelPresenterUnit iPresenter = null;

        // Units may come in any order, and a repeated type replaces the earlier one; a null or
        // unrelated object throws before any linking.
        for (Object obj : objects) {
            if (obj == null) {
                throw new IllegalArgumentException("obj == null");
            }
            if (obj instanceof HotelModelUnit) {
                iModel = (HotelModelUnit) obj;
            } else if (obj instanceof HotelViewUnit) {
                iView = (HotelViewUnit) obj;
            } else if (obj instanceof HotelPresenterUnit) {
                iPresenter = (HotelPresenterUnit) obj;
            } else {
                throw new IllegalArgumentException(
                        "Not required unit-" + obj.getClass().getName());
            }
        }

        // All three roles are required, e.g. passing only a model and a view throws here.
        if (iModel == null || iView == null || iPresenter == null) {
            throw new InvalidParameterException("Incompleted parameters");
        }
        // Every link is set before any init call, so no unit initializes unlinked.
        iPresenter.setIModel(iModel);
        iPresenter.setIView(iView);
        iModel.setIPresenter(iPresenter);
        iView.setIPresenter(iPresenter);

        iPresenter.init();
        iModel.init();
        iView.init();
    }

}
