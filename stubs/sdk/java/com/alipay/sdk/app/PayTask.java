// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written from this app's calls; not the maker's code.
// No payment is made: payV2 answers "user cancelled" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付任务（替身，不付款）
 */
public class PayTask {

    private static Map<String, String> sTestResult;

    public PayTask(Activity activity) {
    }

    /**
     * 发起支付（在子线程调用）。替身不付款，回答“用户取消”：resultStatus = 6001。
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sTestResult != null) {
            result.putAll(sTestResult);
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /**
     * 仅供测试：让之后的 payV2 返回给定的结果（如 resultStatus 9000），传 null 恢复“用户取消”。应用代码不调用。
     */
    public static void setResultForTests(Map<String, String> result) {
        sTestResult = result == null ? null : new HashMap<>(result);
    }
}
