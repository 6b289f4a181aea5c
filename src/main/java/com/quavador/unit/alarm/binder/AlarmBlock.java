/*
 * Assembles an alarm unit from model, view and presenter objects that can be passed to init in any
 * order. init sorts the arguments by type and rejects anything else, then gives the model and view
 * to the presenter before initializing presenter, model and view in that order.
 */
package com.quavador.unit.alarm.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.alarm.binder.ubsmodel.AlarmModelUnit;
import com.quavador.unit.alarm.binder.ubspresenter.AlarmPresenterUnit;
import com.quavador.unit.alarm.binder.ubsview.AlarmViewUnit;

import java.security.InvalidParameterException;

public class AlarmBlock implements IBlock {

	private String TAG = AlarmBlock.class.getSimpleName();

	@Override
	public void init(LyraContext context, Object... objs)
			throws IllegalArgumentException {
		if (objs == null) {
			throw new InvalidParameterException("objArray == null");
		}

		AlarmModelUnit unitModel = null;
		AlarmViewUnit unitView = null;
		AlarmPresenterUnit unitPresenter = null;

		// If a unit type is passed twice, the later one replaces the earlier, so passing two
		// models keeps the last.
		for (Object obj : objs) {
			if (obj == null) {
				throw new IllegalArgumentException("obj == null");
			}
			if (obj instanceof AlarmModelUnit) {
				unitModel = (AlarmModelUnit) obj;
			} else if (obj instanceof AlarmViewUnit) {
				unitView = (AlarmViewUnit) obj;
			} else if (obj instanceof AlarmPresenterUnit) {
				unitPresenter = (AlarmPresenterUnit) obj;
			} else {
				throw new IllegalArgumentException("Not required unit-"
						+ obj.getClass().getName());
			}
		}

		// InvalidParameterException extends IllegalArgumentException, so every failure in init
		// fits the declared throws clause.
		if (unitModel == null || unitView == null || unitPresenter == null) {
			throw new InvalidParameterException("Incompleted parameters");
		}

		// The presenter holds both references before any init runs.
		unitPresenter.setIModel(unitModel);
		unitPresenter.setIView(unitView);
		unitPresenter.init();
		unitModel.init();
		unitView.init();
	}
}
