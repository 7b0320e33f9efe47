/*
 * Lets a user set a new password for a phone number. A verification code is requested from the
 * server, then the phone, code and matching password pair are posted, and on success the form
 * panel is swapped for a success panel. A one-second Timer posts messages to a Handler on the main
 * thread, which counts down send_captchas_time. sendCaptchas sets that counter after a successful
 * request and checks it to block a new request while the countdown runs. The timer starts in
 * onCreate and is cancelled in onDestroy.
 */
package com.hl.hmall.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.http.HttpManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginForgetPwdActivity extends BaseNoHeaderActivity {


    @Bind(R.id.ll_reg_board)
    LinearLayout ll_reg_board;

    @Bind(R.id.ll_reg_success_board)
    LinearLayout ll_reg_success_board;

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_success_back)
    public void success_back() {
        finish();
    }

    @Bind(R.id.et_register_phone_num)
    EditText et_register_phone_num;

    @Bind(R.id.et_register_captchas)
    EditText et_register_captchas;

    /**
     * -1 means no code has been sent, a positive value is the seconds left before another code may
     * be requested, and 0 means the countdown has ended; both -1 and 0 allow sending.
     */
    private int send_captchas_time = -1;

    @Bind(R.id.tv_register_captchas_control_tig)
    TextView tv_register_captchas_control_tig;

    @OnClick(R.id.tv_register_captchas_control_tig)
    public void sendCaptchas() {
        // Returns silently while the countdown runs, so taps during the 100 seconds send no
        // request.
        if (send_captchas_time > 0) return;

        String mobile_phone = et_register_phone_num.getText().toString();
        if (mobile_phone == null || mobile_phone.length() <= 0) {
            tigShow("手机号码不能为空");
            return;
        }
        // Only a minimum length is checked: a 10-digit entry is rejected, while 11 or more
        // characters pass.
        if (mobile_phone.length() < 11) {
            tigShow("手机号码格式有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile_phone", mobile_phone);
        params.put("captchas_type", "2");

        // The countdown starts only when the response has status 1; any other status or a null
        // object leaves send_captchas_time unchanged and shows no message.
        HttpManager.getInstance(this).postFormData(HttpApi.get_captchas, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    int status = object.optInt("status");
                    System.out.println("status:" + status);
                    if (status == 1) {
                        // 100 ticks of the one-second timer give about 100 seconds before the
                        // label returns to the resend text.
                        send_captchas_time = 100;
                    }
                }
            }
        });
    }

    @Bind(R.id.et_register_password)
    EditText et_register_password;

    @Bind(R.id.et_register_confirm_password)
    EditText et_register_confirm_password;

    @OnClick(R.id.btn_register_confirm)
    public void registerConfirm() {
        String mobile_phone = et_register_phone_num.getText().toString();
        String captchas = et_register_captchas.getText().toString();
        String password = et_register_password.getText().toString();
        String confirm_password = et_register_confirm_password.getText().toString();

        // Checks run in this order and stop at the first failure with a toast: phone empty, phone
        // shorter than 11, code empty, password empty, confirmation empty, then mismatch.
        if (mobile_phone == null || mobile_phone.length() <= 0) {
            tigShow("手机号码不能为空");
            return;
        }
        if (mobile_phone.length() < 11) {
            tigShow("手机号码格式有误");
            return;
        }

        if (captchas == null || captchas.length() <= 0) {
            tigShow("验证码不能为空");
            return;
        }

        if (password == null || password.length() <= 0) {
            tigShow("密码不能为空");
            return;
        }

        // An empty confirmation gets the same mismatch message as one that differs from the
        // password.
        if (confirm_password == null || confirm_password.length() <= 0) {

            tigShow("密码与确认密码不一致");
            return;
        }

        if (!password.equals(confirm_password)) {
            tigShow("密码与确认密码不一致");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile_phone", mobile_phone);
        params.put("pwd", password);
        params.put("captchas", captchas);

        // Only status 1 changes the screen, hiding ll_reg_board and showing ll_reg_success_board;
        // any other result leaves the form as it is.
        HttpManager.getInstance(this).postFormData(HttpApi.set_mobile_phone_password, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    int status = object.optInt("status");
                    System.out.println("status:" + status);
                    if (status == 1) {
                        ll_reg_board.setVisibility(View.GONE);
                        ll_reg_success_board.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Runs its tasks on its own background thread, so the task only posts messages and leaves
     * every view update to handler.
     */
    Timer timer = new Timer();

    // Counts down the resend delay of the verification code on every timer tick.
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Example: at 3, a tick lowers the count to 2 and shows 2; at 1, it drops to 0 and
                // shows the resend text; at -1, neither branch applies and the label is untouched.
                if (send_captchas_time > 0) {
                    send_captchas_time--;
                }
                if (send_captchas_time == 0) {
                    tv_register_captchas_control_tig.setText("再次发送验证码");
                }
                if (send_captchas_time > 0) {
                    tv_register_captchas_control_tig.setText("已发验证码(" + send_captchas_time + ")");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first tick comes one second after creation, then one per second until onDestroy
        // cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so the countdown no longer posts messages once the activity is being
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_login_forget_pwd;
    }

    /**
     * Null text shows nothing; any other text appears as a long toast on this activity.
     */
    public void tigShow(String tig) {
        if (tig != null) {
            Toast.makeText(this, tig, Toast.LENGTH_LONG).show();
        }
    }
}
