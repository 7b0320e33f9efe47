/*
 * Hosts the app's four-tab main screen: checking one of four radio buttons hides every tab
 * fragment already created and shows the matching one in the main container, creating and adding
 * it on first use. On start it registers with the push agent and sends the device token to the
 * server once, either right away or when registration completes. A timer polls the red-dot
 * endpoint, stores the counts in BaseData and signals the handler, which updates the badge and the
 * profile tab's message count. Two back presses within two seconds exit the app.
 */
package com.hl.hmall.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.hl.hmall.BaseData;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.fragments.TabBenefitFragment;
import com.hl.hmall.fragments.TabFoxFragment;
import com.hl.hmall.fragments.TabIndexFragment;
import com.hl.hmall.fragments.TabProfileFragment;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;
import com.prinolix.library.util.ToastUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SecondMainActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioButton mHome;
    private RadioButton mWelfare;
    private RadioButton mFox;
    private RadioButton mUser;

    private TabIndexFragment indexFragment;
    private TabBenefitFragment benefitFragment;
    private TabFoxFragment foxFragment;
    private TabProfileFragment profileFragment;

    private FragmentManager manager;

    /**
     * Static, so the time of the last back press outlives this instance; it starts at zero, so the
     * first press always shows the prompt.
     */
    private static long back_pressed;
    private ImageView iv_post;
    private RelativeLayout rl_red_dot;
    /**
     * Set once the token post has been sent, so a later call from onCreate or the registration
     * callback does nothing.
     */
    boolean is_syn_device_token = false;
    Timer timer = new Timer();
    /**
     * Receives message 1 from the polling task and applies the counts BaseData already holds, so
     * the view changes run on the thread that created the handler, not on the timer's thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The dot shows only when the server flag is 1 and at least one message exists;
                // e.g. flag 1 with count 0 hides it.
                if (BaseData.show_red_dot == 1 && BaseData.msg_count > 0) {
                    rl_red_dot.setVisibility(View.VISIBLE);
                } else {
                    rl_red_dot.setVisibility(View.INVISIBLE);
                }
                // Failures while refreshing the profile tab are swallowed so a badge update cannot
                // break the handler.
                try {
                    if (profileFragment != null)
                        profileFragment.showMessageCount();
                } catch (Exception e) {
                }
            }
        }
    };
    PushAgent mPushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("SecondMainActivity onCreate....");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_main);

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.enable(mRegisterCallback);
       // Registration may not have finished yet, so this id can be empty; updateStatus skips that
       // case and the callback below retries with the assigned id.
       String device_token = mPushAgent.getRegistrationId();
        updateStatus(device_token);

        ActivityUtil.addActivity(this);

        initViews();

        mHome.setChecked(true);

        manager = getSupportFragmentManager();
        // A recreated screen gets its tabs back from the saved state; only a first start adds the index.
        indexFragment = (TabIndexFragment) manager.findFragmentByTag(TabIndexFragment.class.getSimpleName());
        benefitFragment = (TabBenefitFragment) manager.findFragmentByTag(TabBenefitFragment.class.getSimpleName());
        foxFragment = (TabFoxFragment) manager.findFragmentByTag(TabFoxFragment.class.getSimpleName());
        profileFragment = (TabProfileFragment) manager.findFragmentByTag(TabProfileFragment.class.getSimpleName());
        if (indexFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            indexFragment = new TabIndexFragment();
            transaction.add(R.id.main_container, indexFragment, TabIndexFragment.class.getSimpleName());
            transaction.show(indexFragment);
            transaction.commit();
        }

        // The first poll runs one second after start, then every ten seconds; each run posts an
        // empty form.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                HttpManager.getInstance(SecondMainActivity.this).postFormData(HttpApi.get_message_red_dot, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            int status = object.optInt("status");
                            System.out.println("status:" + status);
                            // Only status 1 updates the counts, and missing fields fall back to 0.
                            if (status == 1) {
                                BaseData.show_red_dot = object.optInt("show_red_dot", 0);
                                BaseData.msg_count = object.optInt("msg_count", 0);
                                BaseData.un_read_poke_count = object.optInt("un_read_poke_count", 0);
                            }
                        }
                        // The handler is signalled even for a null or failed reply, in which case
                        // it re-applies the previous counts.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                });

            }
        }, 1000, 10000);

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Posts the push token with os_type 1 at most once per activity instance. A null or empty
     * token leaves the flag unset so a later call can still send it. The flag is set as soon as
     * the post is issued, and the reply is ignored.
     */
    private void updateStatus(String device_token) {
        if (!is_syn_device_token) {
            System.out.println("updateStatus device_token:" + device_token);
            if (device_token != null && device_token.length() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("os_type", "1");
                params.put("device_token", device_token);
                HttpManager.getInstance(this).postFormData(HttpApi.syn_message_device_token, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                    }
                });
                is_syn_device_token = true;
            }
        }
    }

    private void initViews() {
        mHome = (RadioButton) findViewById(R.id.main_home);
        mWelfare = (RadioButton) findViewById(R.id.main_welfare);
        mFox = (RadioButton) findViewById(R.id.main_fox);
        mUser = (RadioButton) findViewById(R.id.main_user);
        iv_post = (ImageView) findViewById(R.id.iv_post);

        mHome.setOnCheckedChangeListener(this);
        mWelfare.setOnCheckedChangeListener(this);
        mFox.setOnCheckedChangeListener(this);
        mUser.setOnCheckedChangeListener(this);
        iv_post.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(SecondMainActivity.this, PostNoteActivity.class);
            }
        });

        rl_red_dot = (RelativeLayout) findViewById(R.id.rl_red_dot);
        // Horizontal offset of the 8dp badge: the width left after 70dp is split into eighths,
        // seven are taken, then 85dp is added. E.g. on a 1080px screen where dp2px gives 210 for
        // 70 and 255 for 85: (1080-210)/8 = 108 in integer math, ×7 = 756, +255 = 1011px.
        int dot_x = (ScreenUtil.getWidth(this) - DensityUtils.dp2px(this, 70)) / 8 * 7 + DensityUtils.dp2px(this, 85);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 8));
        imageParams.setMargins(dot_x, DensityUtils.dp2px(this, 30), 0, 0);
        rl_red_dot.setLayoutParams(imageParams);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking one radio button unchecks another, and both fire this listener; only the newly
        // checked one builds a transaction.
        if (isChecked) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Every existing tab is hidden first, so after commit only the chosen tab is left
            // visible.
            hideFragments(transaction);
            switch (buttonView.getId()) {
                case R.id.main_home:
                    // Tabs are created on first selection and tagged with their class name, the
                    // same tags onCreate looks up after recreation.
                    if (indexFragment == null) {
                        indexFragment = new TabIndexFragment();
                        transaction.add(R.id.main_container, indexFragment, TabIndexFragment.class.getSimpleName());
                    }
                    transaction.show(indexFragment);
                    break;

                case R.id.main_welfare:
                    if (benefitFragment == null) {
                        benefitFragment = new TabBenefitFragment();
                        transaction.add(R.id.main_container, benefitFragment, TabBenefitFragment.class.getSimpleName());
                    }
                    transaction.show(benefitFragment);
                    break;
                case R.id.main_fox:
                    if (foxFragment == null) {
                        foxFragment = new TabFoxFragment();
                        transaction.add(R.id.main_container, foxFragment, TabFoxFragment.class.getSimpleName());
                    }
                    transaction.show(foxFragment);
                    break;
                case R.id.main_user:
                    if (profileFragment == null) {
                        profileFragment = new TabProfileFragment();
                        transaction.add(R.id.main_container, profileFragment, TabProfileFragment.class.getSimpleName());
                    } else {
                        profileFragment.getUserDetails();
                    }
                    transaction.show(profileFragment);
                    break;
            }
            transaction.commit();
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null)
            transaction.hide(indexFragment);
        if (benefitFragment != null)
            transaction.hide(benefitFragment);
        if (foxFragment != null)
            transaction.hide(foxFragment);
        if (profileFragment != null)
            transaction.hide(profileFragment);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits; otherwise the prompt is shown and the time
        // recorded. E.g. presses at t and t+1500 exit, while presses at t and t+2500 only show the
        // prompt again.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            ActivityUtil.exitApp();
        } else {
            ToastUtil.toast(this, "再按一次退出应用~");
            back_pressed = System.currentTimeMillis();
        }
    }

    /**
     * Called by the push agent once registration finishes, giving updateStatus a second chance
     * with the assigned id.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(String registrationId) {
            updateStatus(registrationId);
        }
    };
}
