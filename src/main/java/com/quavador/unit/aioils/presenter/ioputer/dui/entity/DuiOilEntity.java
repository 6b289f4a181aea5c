/*
 * Holds one oil-price record parsed from speech-engine JSON and converts it to an OilPrice. When
 * alloils holds a nested JSON object of per-grade prices, toOilPrice parses it, expands it into
 * one entity per grade and turns each into a child OilPrice with this record's city.
 */
package com.quavador.unit.aioils.presenter.ioputer.dui.entity;

import com.quavador.unit.aioils.ubsbinder.bean.OilPrice;
import com.quavador.unit.aioils.ubsbinder.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class DuiOilEntity {

    public String alloils;
    public String city;
    public String type;
    public String price;

    public DuiOilEntity() {
    }

    public DuiOilEntity(String type, String price) {
        this.type = type;
        this.price = price;
    }


    public OilPrice toOilPrice() {
        OilPrice oilPrice = new OilPrice();
        if (alloils != null) {
            DuiOilsPriceEntity priceEntity = GsonUtils.gsonResolve(alloils, DuiOilsPriceEntity.class);
            // A null parse result becomes an empty list, so oils stays null. Example: alloils
            // {"oil92":"7.5","oil0":"7.1"} with city X gives children oil0 7.1, then oil92 7.5,
            // both with city X.
            List<DuiOilEntity> oilsentitys = priceEntity == null ? new ArrayList<DuiOilEntity>() : priceEntity.toOils();
            if (oilsentitys.size() > 0) {
                List<OilPrice> oilPriceList = new ArrayList<>();
                for (DuiOilEntity oilsentity : oilsentitys) {
                    if (oilsentity != null) {
                        // Child entities carry no alloils, so the recursive call below stops after
                        // one level.
                        oilsentity.city = this.city;
                        oilPriceList.add(oilsentity.toOilPrice());
                    }
                }

                oilPrice.oils = oilPriceList;
            }
        }

        oilPrice.type = this.type;
        oilPrice.price = this.price;
        oilPrice.city = this.city;

        return oilPrice;
    }


    public static void main(String[] args) {
        DuiOilEntity oilEntity = new DuiOilEntity("oil97", "100");
        oilEntity.city = "广东";

        DuiOilsPriceEntity oilsEntity = new DuiOilsPriceEntity();
        oilsEntity.oil0 = "101";

        String result = GsonUtils.toJson(oilEntity);


        System.out.print("result -> " + result);
    }

    @Override
    public String toString() {
        return "DuiOilEntity{" +
                "type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", city='" + city + '\'' +
                ", alloils=" + alloils +
                '}';
    }
}
