/*
 * Binds a mobile phone number to the user's account using a verification code requested from the
 * server, then moves on to the guideline or main screen. sendCaptchas requests a code and, once
 * the server accepts, starts a 100-second countdown in send_captchas_time. A Timer started in
 * onCreate posts a message every second to the handler, which counts down on the UI thread and
 * updates the code button's text. bindConfirm submits the number with the code, and clickRight
 * skips binding. Both paths end in gotoHome, which closes this screen.
 */
package com.hl.hmall.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.PreferencesUtil;
import com.prinolix.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BindMobilePhoneActivity extends BaseNoHeaderActivity {
    @Bind(R.id.et_register_phone_num)
    EditText et_register_phone_num;
    @Bind(R.id.et_register_captchas)
    EditText et_register_captchas;
    @Bind(R.id.tv_bind_captchas_control_tig)
    TextView tv_bind_captchas_control_tig;

    @OnClick(R.id.header_btn_right)
    public void clickRight() {
      gotoHome();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_bind_mobile_phone;
    }

    @OnClick(R.id.tv_bind_captchas_control_tig)
    public void sendCaptchas() {
        // A code can be requested only while no countdown is running: the value is -1 before any
        // send and 0 after a countdown ends. A number shorter than 11 characters is refused before
        // any request is made.
        if(send_captchas_time <= 0){
            String mobile_phone = et_register_phone_num.getText().toString();
            if(mobile_phone == null || mobile_phone.length() <= 0){
                tigShow("手机号码不能为空");
            }else{
                if(mobile_phone.length()<11){
                    tigShow("手机号码格式有误");
                }else {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile_phone", mobile_phone);
                    params.put("captchas_type", "3");
                    HttpManager.getInstance(BindMobilePhoneActivity.this).postFormData(HttpApi.get_captchas, params, new HttpManager.HandleResult() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (object != null) {
                                int status = object.optInt("status");
                                System.out.println("status:" + status);
                                if (status == 1) {//验证码发送成功
                                    send_captchas_time = 100;//100秒等待时间
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * -1 means no code has been sent yet. The handler leaves -1 unchanged and sets no text.
     */
    private int send_captchas_time = -1;//发送验证码后的控制时间
    Timer timer = new Timer();
    /**
     * Runs once per second on the main thread. After a send sets 100, the next tick shows 99, then
     * 98 and so on. The tick that reaches 0 shows the resend prompt, and the counter stays at 0
     * until another send succeeds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (send_captchas_time > 0) {
                    send_captchas_time--;
                }
                if (send_captchas_time == 0) {
                    tv_bind_captchas_control_tig.setText("再次发送验证码");
                }
                if (send_captchas_time > 0) {
                    tv_bind_captchas_control_tig.setText("已发验证码(" + send_captchas_time + ")");
                }
            }
            super.handleMessage(msg);
        }
    };

    @OnClick(R.id.btn_bind_confirm)
    public void bindConfirm(){
        String mobile_phone = et_register_phone_num.getText().toString();
        String captchas = et_register_captchas.getText().toString();
        // Applies the same phone checks as sendCaptchas, then requires a non-empty code before
        // submitting.
        if(mobile_phone == null || mobile_phone.length() <= 0){
            tigShow("手机号码不能为空");
        }else {
            if (mobile_phone.length() < 11) {
                tigShow("手机号码格式有误");
            }else {
                if(captchas == null || captchas.length() <= 0){
                    tigShow("验证码不能为空");
                }else{
                    Map<String, String> params = new HashMap<>();
                    params.put("submit_type", "6");
                    params.put("bind_mobile_phone", mobile_phone);
                    params.put("captchas", captchas);

                    HttpManager.getInstance(BindMobilePhoneActivity.this).postFormData(HttpApi.submit_user_info, params, new HttpManager.HandleResult() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (object != null) {
                                int status = object.optInt("status");
                                System.out.println("status:" + status);
                                // Goes home once bound; a refusal (a wrong code, say) shows
                                // the server's message and stays.
                                if (status == 1) {
                                    gotoHome();
                                } else {
                                    tigShow(object.optString("msg"));
                                }
                            }
                        }
                    });
                }
            }
        }
    }
    public void gotoHome() {
        // The guideline screen comes next until the is_first_guideline preference is 1; otherwise
        // the main screen opens. Either way this activity is closed.
        if (PreferencesUtil.getInt("is_first_guideline") != 1) {
            ActivityUtil.startActivityAndClose(this, GuidelineActivity.class);
        } else {
            ActivityUtil.startActivityAndClose(this, SecondMainActivity.class);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TimerTask runs on the timer's own thread, so it only posts a message and leaves the
        // text change to the handler. The first tick comes after one second.
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 1000);//每隔1秒更新一次
    }
    // 监听返回按钮，两次按下退出应用
    private static long back_pressed;

    @Override
    public void onBackPressed() {
        // For example, presses at 0 ms and 1500 ms exit the app. A second press at 2500 ms only
        // shows the toast again and restarts the 2000 ms window.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            ActivityUtil.exitApp();
        } else {
            ToastUtil.toast(this, "再按一次退出应用~");
            back_pressed = System.currentTimeMillis();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the ticks, which would otherwise keep posting to the handler after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    public void tigShow(String tig){
        // A null message shows nothing.
        if(tig != null) {
            Toast.makeText(BindMobilePhoneActivity.this, tig, Toast.LENGTH_LONG).show();
        }


    }
}
