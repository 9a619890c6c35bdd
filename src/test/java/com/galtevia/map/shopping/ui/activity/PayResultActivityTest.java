package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void theResultShowsThePaidStateAndWhatComesNext() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        Activity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        assertEquals("支付结果\n支付成功\n积分兑换成功，商品将尽快为您发出\n", AppRun.texts(result.getWindow().getDecorView()));
    }
}
