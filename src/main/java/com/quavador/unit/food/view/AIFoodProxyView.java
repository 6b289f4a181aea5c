/*
 * Connects the food unit's view callbacks to one remote UI client over binder IPC. The constructor
 * publishes an AIFoodServerImpl under "ui.food", and remote clients register through it. The
 * registered client then receives search results and later pages as JSON arrays of Restaurant
 * objects built from Shop data. mRemoteView is set by registerView and cleared by unRegisterView
 * or by the client's binder dying. The methods that push to the client do nothing while it is
 * null.
 */
package com.quavador.unit.food.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.food.AiFoodUIClientInterface;
import com.quavador.uiintegrate.uicontract.food.bean.Restaurant;
import com.quavador.uiintegrate.uicontract.food.bean.adapter.RestaurantAdapter;
import com.quavador.unit.food.binder.bean.Shop;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;
import com.quavador.unit.food.binder.ubsview.FoodViewUnit;

import java.util.ArrayList;
import java.util.List;

public class AIFoodProxyView extends
		FoodViewUnit<Shop> {

	private static final String TAG = AIFoodProxyView.class.getSimpleName();

	AIFoodServerImpl mAIFoodAidlImpl = null;

	AiFoodUIClientInterface mRemoteView;


	public AIFoodProxyView(LyraContext context)
	{
		super(context);
		// The pool makes this server reachable as soon as the constructor returns, so remote calls
		// may arrive before setIPresenter has run.
		mAIFoodAidlImpl = new AIFoodServerImpl(this);
		AccessorBinderPoolService.addAccessor("ui.food", mAIFoodAidlImpl);

	}

	@Override
	public void init() {

	}

	@Override
	public void uinit() {

	}
	
	FoodPresenterUnit mFoodPresenter;
	
	@Override
	public void setIPresenter(FoodPresenterUnit FoodPresenter) {
		mFoodPresenter = FoodPresenter;
	}
	
    public FoodPresenterUnit getFoodPresenter()
    {
    	return mFoodPresenter;
    }
	
    /**
     * Page index last shown to the client. It is reset by a new search and updated by
     * onListDataUpdate and syncSelectPageIndex.
     */
    int  mLastPages = 0;

	@Override
	public void showSearchResult(int searchIntent, int searchType,
			List<Shop> lstOfPoi) {
		AILog.d(TAG,"showSearchResult searchIntent="+searchIntent+",searchType="+searchType);
        // A new search always starts at page 0, so the index is reset even when no client is
        // registered.
        mLastPages = 0;
		if (mRemoteView != null) {
			try {
				RestaurantAdapter adp =new RestaurantAdapter();
				mRemoteView.showList(adp.toJsonArray(getRestaurants(lstOfPoi)).toString(),0,0);
				AILog.d(TAG,"callback[%s] is invoked",mRemoteView);
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
	}

	/*
	 * 将远程视图缩到最小
	 */
	@Override
	public void moveViewToMin() {
		// Reading the field once keeps a binderDied that clears it after the null check from
		// causing a NullPointerException in the call.
		AiFoodUIClientInterface remoteView = mRemoteView;
		if (remoteView != null) {
			try {
				remoteView.moveViewToMin();
				AILog.d(TAG,"callback[%s] is invoked",remoteView);
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies each Shop's fields into a new Restaurant, keeping list order; an empty list yields an
	 * empty JSON array.
	 */
	private List<Restaurant> getRestaurants(List<Shop> lstOfData)
	{
		List<Restaurant> ls =new ArrayList<Restaurant>();
        for (int i = 0;i < lstOfData.size();i++) {
        	Restaurant tmp = new Restaurant();
        	tmp.setAddress(lstOfData.get(i).getAddress());
        	tmp.setCost(lstOfData.get(i).getCost());
        	tmp.setDistance(lstOfData.get(i).getDistance());
        	tmp.setImageUrl(lstOfData.get(i).getImageUrl());
        	tmp.setLat(lstOfData.get(i).getlat());
        	tmp.setLng(lstOfData.get(i).getlng());
        	tmp.setRating(lstOfData.get(i).getRating());
        	tmp.setTitle(lstOfData.get(i).getTitle());
        	ls.add(tmp);
		}
        return ls;
	}
	
	
	@Override
	public void onListDataUpdate(int pageIndex, List<Shop> lstOfData) {
        AILog.d(TAG,"onListDataUpdate");
        mLastPages = pageIndex;
		AiFoodUIClientInterface remoteView = mRemoteView;
		if (remoteView != null) {
			try {
				RestaurantAdapter adp =new RestaurantAdapter();
				remoteView.showList(adp.toJsonArray(getRestaurants(lstOfData)).toString(),pageIndex,0);
				AILog.d(TAG,"callback[%s] is invoked",remoteView);
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		}	
	}

	
	
	
	
	public void registerView(String moduleName, String packageName,
			AiFoodUIClientInterface cb) {
		AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s",
				moduleName, packageName, cb);
		if (cb != null) {
			// A new client replaces any earlier one; a null cb leaves the current registration as
			// it is.
			mRemoteView = cb;
			try {
				final IBinder binder = mRemoteView.asBinder();
				binder.linkToDeath(new IBinder.DeathRecipient() {
					@Override
					public void binderDied() {
						AiFoodUIClientInterface current = mRemoteView;
						// Clears the field only if the dying binder is still the registered one,
						// so a replaced client's death does not drop its successor.
						if (current != null && current.asBinder() == binder) {
							mRemoteView = null;
						}
					}
				},0);
			} catch(RemoteException e) {
				e.printStackTrace();
				// linkToDeath throws when the client's binder is already dead, so the registration
				// is dropped instead of keeping a dead client.
				mRemoteView = null;
			}
		
		}
	}

	public void unRegisterView(String moduleName, String packageName,
			AiFoodUIClientInterface cb) {
		// A cb that is not the registered client is ignored: a stale client cannot clear a newer one.
		AiFoodUIClientInterface current = mRemoteView;
		if (cb != null && current != null && cb.asBinder() != current.asBinder()) {
			return;
		}
		// Reached when cb is null, when nothing is registered, or when cb matches the registered
		// binder.
		mRemoteView = null;
	}

	public void syncSelectPageIndex(int pageIndex)
	{
		// Requires setIPresenter to have run first. Example: after page 1 was shown, selecting 3
		// calls syncSelectPageIndex(0, 1, 3) and then stores 3.
		getFoodPresenter().syncSelectPageIndex(0, mLastPages, pageIndex);
		mLastPages = pageIndex;
	}

}
