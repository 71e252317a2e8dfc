package com.zalnolia.melrefen.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.melrefen.airlines.base.Result;
import com.valbedor.mobilepayment.global.ResultInfo;
import com.valbedor.mobilepayment.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 33: the Alipay (mobile payment) callback reads the pay result from the returned Uri. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AliPayCallbackViewModelTest {

    @After
    public void tearDown() {
        Utils.setPaidForTest(false);
    }

    @Test
    public void paidResultArrivesOnceAndIsCleared() {
        Utils.setPaidForTest(true);
        AliPayCallbackViewModel viewModel = new AliPayCallbackViewModel(new GetAlipayResultCase());

        viewModel.queryAlipayResult(Uri.parse("melrefen://alipay/callback?orderNo=1"));
        shadowOf(Looper.getMainLooper()).idle();

        Result<ResultInfo> result = viewModel.getResult().getValue();
        assertTrue(result instanceof Result.Success);
        assertEquals("0000", ((Result.Success<ResultInfo>) result).getData().getRespCode());

        viewModel.clearResultState();
        assertNull(viewModel.getResult().getValue());
    }

    @Test
    public void unpaidResultCarriesTheSdkCode() {
        AliPayCallbackViewModel viewModel = new AliPayCallbackViewModel(new GetAlipayResultCase());

        viewModel.queryAlipayResult(Uri.parse("melrefen://alipay/callback"));
        shadowOf(Looper.getMainLooper()).idle();

        Result<ResultInfo> result = viewModel.getResult().getValue();
        assertTrue(result instanceof Result.Success);
        assertEquals(Utils.CODE_UNPAID, ((Result.Success<ResultInfo>) result).getData().getRespCode());
    }
}
