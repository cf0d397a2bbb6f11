/* Stand-in for the Ping++ payment entry (not served by any registry): no payment is ever made.
 * Started with the charge in extra "com.pingplusplus.android.PaymentActivity.CHARGE", it finishes
 * at once with RESULT_OK and "pay_result" "cancel" or "fail", plus "error_msg" and "extra_msg";
 * never "success".
 *
 * Settings (system properties):
 *   stub.pay.result  "cancel" (default) or "fail"; any other value counts as "cancel" */
package cn.sh.scustom.janren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
        String result = "fail".equals(System.getProperty("stub.pay.result")) ? "fail" : "cancel";
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        if (charge == null || charge.isEmpty()) {
            data.putExtra("error_msg", "no charge given");
        } else {
            data.putExtra("error_msg", "fail".equals(result) ? "no payment service" : "user cancelled");
        }
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
