/*
 * Bridges the hotel presenter to one remote UI client over binder. The constructor publishes an
 * AIHotelServerImpl under "ui.hotel", and remote calls arriving there register or unregister the
 * client. Presenter results are converted from Shop to Hotel, serialized by HotelAdapter and
 * pushed to that client with showList. mRemoteView holds the single current client, and mLastPages
 * holds the last page index sent, which page-turn requests from the client report back to the
 * presenter.
 */
package com.quavador.unit.hotel.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.hotel.AiHotelUIClientInterface;
import com.quavador.uiintegrate.uicontract.hotel.bean.Hotel;
import com.quavador.uiintegrate.uicontract.hotel.bean.adapter.HotelAdapter;
import com.quavador.unit.hotel.binder.bean.Shop;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;
import com.quavador.unit.hotel.binder.ubsview.HotelViewUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: AIHotelProxyView forwards hotel results to the
 * registered remote UI client
 */
public class AIHotelProxyView extends HotelViewUnit<Shop> {
    private static final String TAG = AIHotelProxyView.class.getSimpleName();

    /**
     * Current remote client, or null; replaced by each registerView and cleared on unregister or
     * when the client's binder dies.
     */
    AiHotelUIClientInterface mRemoteView;
    AIHotelServerImpl mAIHotelAidlImpl = null;
    HotelPresenterUnit mHotelPresenter;
    /**
     * Page index most recently shown; reset to 0 by a new search, and updated by list updates and
     * page turns.
     */
    int mLastPages = 0;

    public AIHotelProxyView(LyraContext context) {
        super(context);
        mAIHotelAidlImpl = new AIHotelServerImpl(this);
        AccessorBinderPoolService.addAccessor("ui.hotel", mAIHotelAidlImpl);
    }

    @Override
    public void init() {

    }

    @Override
    public void uinit() {

    }

    @Override
    public void setIPresenter(HotelPresenterUnit iPresenter) {
        mHotelPresenter = iPresenter;
    }

    public HotelPresenterUnit getHotelPresenter() {
        return mHotelPresenter;
    }

    @Override
    public void showSearchResult(int searchIntent, int searchType, List<Shop> lstOfPoi) {
        AILog.d(TAG, "showSearchResult searchIntent=" + searchIntent + ",searchType=" + searchType);
        // A new result set starts again at page 0, so a following page turn is reported to the
        // presenter as leaving page 0.
        mLastPages = 0;
        if (mRemoteView != null) {
            try {
                HotelAdapter adp = new HotelAdapter();
                // Remote and conversion failures are caught and printed, so a failing client does
                // not propagate errors back into the presenter's call.
                mRemoteView.showList(adp.toJsonArray(getHotels(lstOfPoi)).toString(), 0, 0);
                AILog.d(TAG, "callback[%s] is invoked", mRemoteView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each Shop field by field into a Hotel, keeping list order; an empty input gives an
     * empty list.
     */
    private List<Hotel> getHotels(List<Shop> lstOfData){
        List<Hotel> ls = new ArrayList<>();
        for(int i=0;i < lstOfData.size();i++){
            Hotel tmp = new Hotel();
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
    public void onListDataUpdate(int index, List<Shop> lstOfData) {
        AILog.d(TAG, "onListDataUpdate");
        mLastPages = index;
        if (mRemoteView != null) {
            try {
                HotelAdapter adp = new HotelAdapter();
                mRemoteView.showList(adp.toJsonArray(getHotels(lstOfData)).toString(), index, 0);
                AILog.d(TAG, "callback[%s] is invoked", mRemoteView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void moveViewToMin() {
        // Read once into a local, so a concurrent clear from the death callback cannot null the
        // reference between the check and the call.
        AiHotelUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.moveViewToMin();
                AILog.d(TAG, "moveViewToMin", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void registerView(String moduleName, String packageName, AiHotelUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        if (cb != null) {
            mRemoteView = cb;
            final AiHotelUIClientInterface view = cb;
            try {
                // The death callback clears the field only if it still holds this client, so a
                // newer registration survives the death of an older one; if linking fails, the
                // client is dropped at once.
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        if (mRemoteView == view) {
                            mRemoteView = null;
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                mRemoteView = null;
            }
        }
    }

    public void unRegisterView(String moduleName, String packageName, AiHotelUIClientInterface cb) {
        AiHotelUIClientInterface current = mRemoteView;
        // Binder objects are compared, so an unregister from a stale client leaves a newer one
        // registered; a null cb or an empty slot clears the field unconditionally.
        if (cb != null && current != null && cb.asBinder() != current.asBinder()) {
            return;
        }
        mRemoteView = null;
    }

    public void syncSelectPageIndex(int index) {   
        // Relies on setIPresenter having run and reports the old and new page; for example, with
        // mLastPages 2 and index 3 the presenter gets (0, 2, 3) and mLastPages becomes 3.
        getHotelPresenter().syncSelectPageIndex(0, mLastPages, index);
        mLastPages = index;
    }
}
