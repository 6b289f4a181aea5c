/*
 * Connects a radio presenter unit with an optional access callback when the block is initialized.
 * init scans the varargs for both types, requires the unit, passes the callback (possibly null) to
 * the unit, then gives the callback the unit's access handler.
 */
package com.quavador.radio.binder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.radio.binder.accessor.IRadioAccessCallBack;
import com.quavador.radio.binder.presenter.AbsRadioPresenterUnit;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;

public class RadioBlock implements IBlock {

	private static final String TAG = "RadioBlock";

	@Override
	public void init(LyraContext lyraContext, Object... objs) throws IllegalArgumentException{

		if (objs == null){
			throw new IllegalArgumentException("objArray == null");
		}

		AbsRadioPresenterUnit unit = null;
		IRadioAccessCallBack accessCb = null;

		// When several arguments match the same type, the last one wins; arguments of other types
		// are silently ignored.
		for(Object obj : objs){

			if (obj == null){
				throw new IllegalArgumentException("obj == null");
			}

			if (obj instanceof AbsRadioPresenterUnit){
				unit = (AbsRadioPresenterUnit) obj;
			} else if (obj instanceof IRadioAccessCallBack){
				accessCb = (IRadioAccessCallBack) obj;
			} 
		}

		if (unit == null){
			throw new IllegalArgumentException("Incompleted parameters");
		}

		// Runs even when no callback was passed, so the unit then receives null.
		unit.setAccessCallback(accessCb);

		if (accessCb == null){
			AILog.w(TAG, "radio accessor was missed");
		} else {
			// Completes the two-way link: the unit holds the callback, and the callback holds the
			// unit's handler.
			accessCb.setAccessHandler(unit.getAccessHandler());
		}
	}
}
