/*
 * Registers an account by phone number. sendCaptchas checks the number, asks the server for a
 * verification code and, on status 1, starts a 100-second countdown in send_captchas_time. A Timer
 * started in onCreate posts a message every second to the handler, which decrements the countdown
 * on the main thread and updates the send label. registerConfirm checks the four inputs in order
 * and posts the phone, password and code; on status 1 it hides the form panel and shows the
 * success panel.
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

public class RegisterActivity extends BaseNoHeaderActivity {

    @Bind(R.id.ll_reg_board)
    LinearLayout ll_reg_board;
    @Bind(R.id.ll_reg_success_board)
    LinearLayout ll_reg_success_board;

    @Bind(R.id.et_register_phone_num)
    EditText et_register_phone_num;

    @Bind(R.id.et_register_captchas)
    EditText et_register_captchas;

    @Bind(R.id.tv_register_captchas_control_tig)
    TextView tv_register_captchas_control_tig;

    @Bind(R.id.et_register_password)
    EditText et_register_password;

    @Bind(R.id.et_register_confirm_password)
    EditText et_register_confirm_password;

    /**
     * Seconds left before another code may be requested. A value of -1 means none was requested
     * yet, a positive value blocks sendCaptchas, and 0 means the countdown has ended and resending
     * is allowed.
     */
    private int send_captchas_time = -1;

    @OnClick(R.id.header_btn_left)
    public void back () {
        finish();
    }

    @OnClick(R.id.btn_success_back)
    public void success_back () {
        finish();
    }

    /**
     * The timer runs its task on its own background thread, which is why the task only posts
     * messages and never touches views.
     */
    Timer timer = new Timer();

    /**
     * Built with the default constructor on the thread that creates the activity, so its messages
     * are handled on that thread's looper, where changing the label is allowed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: after a successful request the value is 100. The first tick makes it 99
                // and shows 已发验证码(99), and after a hundred ticks it reaches 0 and the label
                // switches to 再次发送验证码. At -1 no branch matches, so the label keeps its initial
                // text.
                if (send_captchas_time > 0) {
                    send_captchas_time--;
                }
                if (send_captchas_time == 0) {
                    tv_register_captchas_control_tig.setText("再次发送验证码");
                }
                if (send_captchas_time > 0) {
                    tv_register_captchas_control_tig.setText("已发验证码(" + send_captchas_time +")");
                }
            }
            super.handleMessage(msg);
        }
    };

    @OnClick(R.id.tv_register_captchas_control_tig)
    public void sendCaptchas() {
        // Returns early so no new request is made while the countdown is above 0.
        if (send_captchas_time > 0) return;
        String mobile_phone = et_register_phone_num.getText().toString();
        if (mobile_phone != null && mobile_phone.length() > 0) {
            // Only the length is checked. Fewer than 11 characters is rejected, while 11 or more
            // is sent as typed.
            if (mobile_phone.length() < 11) {
                tigShow("手机号码格式有误");
            }else {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_phone", mobile_phone);
                params.put("captchas_type", "1");
                HttpManager.getInstance(this).postFormData(HttpApi.get_captchas, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            int status = object.optInt("status");
                            System.out.println("status:" + status);
                            // Status 1 means the code was sent, and any other status shows the
                            // server's msg text. The countdown starts only here, so a failed
                            // request leaves resending open.
                            if (status == 1) {
                                send_captchas_time = 100;
                            } else {
                                tigShow(object.optString("msg"));
                            }
                        }
                    }
                });
            }
        }else {
            tigShow("手机号码不能为空");
        }
    }

    @OnClick({R.id.btn_register_confirm})
    public void registerConfirm () {

        String mobile_phone = et_register_phone_num.getText().toString();
        String captchas = et_register_captchas.getText().toString();
        String password = et_register_password.getText().toString();
        String confirm_password = et_register_confirm_password.getText().toString();

        // The checks run in this order, and the first failure shows its message: phone present,
        // phone at least 11 characters, code present, password present, then confirmation present
        // and equal to the password.
        if (mobile_phone != null && mobile_phone.length() > 0) {
            if (mobile_phone.length() < 11) {
                tigShow("手机号码格式有误");
            }else {
                if (captchas != null && captchas.length() > 0) {
                    if (password != null && password.length() > 0) {
                        // An empty confirmation also gets the mismatch message, since both cases
                        // share this else branch.
                        if (confirm_password != null && confirm_password.length() > 0 && password.equals(confirm_password)) {
                            // 发注册请求
                            Map<String, String> params = new HashMap<>();
                            params.put("mobile_phone", mobile_phone);
                            // The password is sent as pwd. The confirmation is only compared
                            // locally and is not posted.
                            params.put("pwd", password);
                            params.put("captchas", captchas);
                            HttpManager.getInstance(this).postFormData(HttpApi.reg_mobile_phone, params, new HttpManager.HandleResult() {
                                @Override
                                public void onSuccess(JSONObject object) {

                                    if (object != null) {
                                        int status = object.optInt("status");
                                        System.out.println("status:" + status);
                                        if (status == 1) {
                                            // Swapping the panels reveals the success panel, whose
                                            // button calls success_back.
                                            ll_reg_board.setVisibility(View.GONE);
                                            ll_reg_success_board.setVisibility(View.VISIBLE);
                                        } else {
                                            tigShow(object.optString("msg"));
                                        }
                                    }
                                }
                            });
                        }else {
                            tigShow("密码与确认密码不一致");
                        }
                    }else {
                        tigShow("密码不能为空");
                    }
                }else {
                    tigShow("验证码不能为空");
                }
            }
        }else {
            tigShow("手机号码不能为空");
        }


    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first tick comes after one second and then once per second for the whole life of the
        // activity, even when no countdown is active.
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
        // Cancelling the timer stops further ticks from being scheduled after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Shows the message as a long toast and ignores null.
     */
    public void tigShow(String tig) {
        if (tig != null) {
            Toast.makeText(this, tig, Toast.LENGTH_LONG).show();
        }
    }

}
