// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.category;

public class CategoryModel {
    private long id;
    private String categoryName;

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
