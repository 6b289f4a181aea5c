/*
 * Singleton with a private constructor, so getInstance is the only way to obtain it; it holds no
 * state beyond its log tag.
 */
package com.quavador.unit.hotel.model.search.limit;

//逻辑搜索的
//基于周边搜索和接口筛选
//有了这个对象就可以负责把数据集中控制起来
public class AIHotelSearchLimit {
    final String TAG = AIHotelSearchLimit.class.getSimpleName();

    private AIHotelSearchLimit() {

    }

    public static AIHotelSearchLimit getInstance() {
        return InnerInstance.innerInstance;
    }

    private static class InnerInstance {
        public static AIHotelSearchLimit innerInstance = new AIHotelSearchLimit();
    }
}
