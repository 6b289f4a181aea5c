/*
 * Binds BeanJsonAdapter to Restaurant; Restaurant's string constructor uses it to parse one item.
 */
package com.quavador.uiintegrate.uicontract.food.bean.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.food.bean.Restaurant;

public class RestaurantAdapter extends BeanJsonAdapter<Restaurant> {

    public RestaurantAdapter() {
        super(Restaurant.class);
    }
}
