/*
 * Receives the food UI calls that remote clients make over binder and hands each one to the
 * AIFoodProxyView given at construction. Every call is posted to the main looper instead of
 * running on the binder thread. Registration, unregistration, page turns and navigation therefore
 * run one at a time on the main thread, in the order they were posted. The binder methods return
 * before that work runs.
 */
package com.quavador.unit.food.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.food.AiFoodUIClientInterface;
import com.quavador.uiintegrate.uicontract.food.AiFoodUIServerInterface;
import com.quavador.uiintegrate.uicontract.food.bean.Restaurant;

public class AIFoodServerImpl extends AiFoodUIServerInterface.Stub {
	String TAG = "AIFoodServerImpl";
	
	AIFoodProxyView mFoodView;
	
	public AIFoodServerImpl(AIFoodProxyView foodView)
	{
		mFoodView = foodView;
	}
	
	@Override
	public void registerView(final String moduleName, final String packageName,
			final AiFoodUIClientInterface cb) throws RemoteException {
		asyncRegisterRemotelView(moduleName,packageName,cb);
	}

	@Override
	public void unRegisterView(final String moduleName, final String packageName,
			final AiFoodUIClientInterface cb) throws RemoteException {
		asyncUnRegisterRemotelView(moduleName,packageName,cb);	
	}

	@Override
	public boolean startNavi(final String dataJson) throws RemoteException {
		AILog.d(TAG,"startNavi");
		// The JSON is parsed on the calling binder thread; only the presenter call is deferred to
		// the main thread.
		Restaurant data =new Restaurant(dataJson);
		asyncStartNavi(data);
		// true only means the request was queued, not that navigation started.
		return true;
	}

	@Override
	public boolean setPageTurn(final int pageIndex) throws RemoteException {
		AILog.d(TAG,"setPageTurn:"+pageIndex);
		asyncSelectPageIndex(pageIndex);
		return true;
	}
	
	private void asyncStartNavi(final Restaurant data)
	{

		new Handler(Looper.getMainLooper()).post(new Runnable() {
		@Override
		public void run() {
			// The presenter is looked up when the task runs, not when the call arrives, so one set
			// in between is still used.
			mFoodView.getFoodPresenter().startNavi(0, data.getLng(), data.getLat(), data.getTitle());
		}});
	}
	
	private void asyncSelectPageIndex(final int pageIndex)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Goes through the view rather than the presenter directly, so mLastPages is
				// updated together with the presenter.
				mFoodView.syncSelectPageIndex(pageIndex);
			}});
	}
	
	private void asyncRegisterRemotelView(final String moduleName,final String packageName,final AiFoodUIClientInterface cb)
	{

		new Handler(Looper.getMainLooper()).post(new Runnable() {
		@Override
		public void run() {
			mFoodView.registerView(moduleName, packageName, cb);
		}});
	}
	
	private void asyncUnRegisterRemotelView(final String moduleName,final String packageName,final AiFoodUIClientInterface cb)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
		@Override
		public void run() {
			mFoodView.unRegisterView(moduleName, packageName, cb);
		}});
	}
}
