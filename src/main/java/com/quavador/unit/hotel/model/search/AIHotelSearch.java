/*
 * Shared instance reached through getInstance; AIHotelModel.init calls its init.
 */
package com.quavador.unit.hotel.model.search;

public class AIHotelSearch {
    private final String TAG = AIHotelSearch.class.getSimpleName();

    public void init() {

    }

    public void uinit() {

    }

    private static class InnerInstance {
        /**
         * Created when getInstance first loads the holder class.
         */
        public static AIHotelSearch innerInstance = new AIHotelSearch();
    }

    public static AIHotelSearch getInstance() {
        return InnerInstance.innerInstance;
    }
}
