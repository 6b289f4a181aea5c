/*
 * Holds per-grade oil prices as strings, one field per grade, and expands them into DuiOilEntity
 * records whose type is the grade name and whose price is the field value.
 */
package com.quavador.unit.aioils.presenter.ioputer.dui.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DuiOilsPriceEntity {
    public String oil0;
    public String oil89;
    public String oil90;
    public String oil92;
    public String oil93;
    public String oil95;
    public String oil97;
    public String oil98;

    /**
     * Grades come out in the fixed order 97, 0, 98, 93, 92, 95, 90, 89, not in numeric order. A
     * grade is skipped when its string is null or empty, so all-blank fields give an empty list.
     * Entities get no city or alloils; the caller fills in city.
     */
    public List<DuiOilEntity> toOils() {
        List<DuiOilEntity> entities = new ArrayList<>();

        if (!TextUtils.isEmpty(oil97)) {
            DuiOilEntity oil97Entity = new DuiOilEntity("oil97", oil97);
            entities.add(oil97Entity);
        }

        if (!TextUtils.isEmpty(oil0)) {
            DuiOilEntity oil0Entity = new DuiOilEntity("oil0", oil0);
            entities.add(oil0Entity);
        }

        if (!TextUtils.isEmpty(oil98)) {
            DuiOilEntity oil98Entity = new DuiOilEntity("oil98", oil98);
            entities.add(oil98Entity);
        }

        if (!TextUtils.isEmpty(oil93)) {
            DuiOilEntity oil93Entity = new DuiOilEntity("oil93", oil93);
            entities.add(oil93Entity);
        }

        if (!TextUtils.isEmpty(oil92)) {
            DuiOilEntity oil92Entity = new DuiOilEntity("oil92", oil92);
            entities.add(oil92Entity);
        }

        if (!TextUtils.isEmpty(oil95)) {
            DuiOilEntity oil95Entity = new DuiOilEntity("oil95", oil95);
            entities.add(oil95Entity);
        }

        if (!TextUtils.isEmpty(oil90)) {
            DuiOilEntity oil90Entity = new DuiOilEntity("oil90", oil90);
            entities.add(oil90Entity);
        }

        if (!TextUtils.isEmpty(oil89)) {
            DuiOilEntity oil89Entity = new DuiOilEntity("oil89", oil89);
            entities.add(oil89Entity);
        }

        return entities;
    }
}
