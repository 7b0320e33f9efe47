package standin.pay;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for an outside payment SDK, which can't be had: it takes an order's payment and answers
 * unpaid, so the order stays unpaid. Only a test's own call, answerPaid(true), makes it answer paid;
 * then, as a payment provider would, it first tells the shop server at the order's notify_url
 * (trade_no and amount), and answers paid only if the server took the notice.
 */
public final class PayClient {
    public interface Callback {
        void onPayResult(boolean paid);
    }

    private static volatile boolean answerPaid;

    private PayClient() {
    }

    /** For tests only: whether the next payments are answered paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Pays the order on a worker thread; the callback runs on the main thread. */
    public static void pay(final String tradeNo, final String amount, final String notifyUrl, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean paid = answerPaid && notifyServer(tradeNo, amount, notifyUrl);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(paid);
                    }
                });
            }
        }).start();
    }

    private static boolean notifyServer(String tradeNo, String amount, String notifyUrl) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&amount="
                        + URLEncoder.encode(amount, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                StringBuilder text = new StringBuilder();
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                }
                return text.toString().contains("\"status\":1");
            }
        } catch (Exception e) {
            return false;
        }
    }
}
