package com.quavador.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * District to city, as the road-restriction query (AINaviPresenter.queryVeh, VehServer) resolves
 * a spoken district: the bundled restrict.db is copied from assets and queried.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PcdUtilsTest {

    @Test
    public void districtGivesItsCityAndSharedNamesTakeTheChosenCity() {
        Utils.init(RuntimeEnvironment.getApplication());

        assertEquals("北京", PcdUtils.getCityFromDistrict("海淀区"));
        // 鼓楼区 is in 南京, 福州, 徐州 and 开封: map1 decides
        assertEquals("南京", PcdUtils.getCityFromDistrict("鼓楼区"));
        assertEquals("", PcdUtils.getCityFromDistrict("中关村"));
    }
}
