/*
 * Runs a shake-to-draw screen. initViews reads the rules page title and URL, registers a shake
 * listener, builds the result popup and asks the server how many draws remain. A shake is accepted
 * only while chance_count is positive and no draw is in progress. An accepted shake plays the
 * panel animation, and 1.5 s later the draw request is posted. The reply refreshes the count and
 * hint text and may open the popup, while is_shaked blocks further shakes until that cycle ends.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.util.ShakeSensor;
import com.hl.hmall.view.ActivityYaoyiyaoPopupWindow;
import com.prinolix.library.util.ActivityUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YaoYiYaoActivity extends BaseNoHeaderActivity {

    @Bind(R.id.shakeUp)
    RelativeLayout shakeUp;

    @Bind(R.id.shakeDown)
    RelativeLayout shakeDown;

    @Bind(R.id.tv_tig)
    TextView tv_tig;

    private String web_title = null;
    private String web_url = null;

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    /**
     * Opens the rules page only when a URL came in with the intent. The extras are passed on under
     * the "title" and "web_url" keys that WebActivity reads.
     */
    @OnClick(R.id.tvRole)
    public void role() {
        if (web_url != null && web_url.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("title", web_title);
            intent.putExtra("web_url", web_url);
            ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
        }

    }

    ShakeSensor shakeSensor = null;
    /**
     * Cleared in three places: the popup's click listener, a draw reply with no message, and a
     * failed request.
     */
    boolean is_shaked = false;
    /**
     * Starts at 0, so every shake is ignored until the reply to getChanceCount reports a positive
     * count.
     */
    private int chance_count = 0;
    ActivityYaoyiyaoPopupWindow activityYaoyiyaoPopupWindow = null;

    @Override
    protected void initViews() {
        web_title = getIntent().getStringExtra("web_title");
        web_url = getIntent().getStringExtra("web_url");
        shakeSensor = new ShakeSensor(this);
        shakeSensor.setOnShakeListener(new ShakeSensor.OnShakeListener() {
            @Override
            public void onShake() {
                System.out.println("onShake.....");
                if (!is_shaked) {
                    System.out.println("onShake.....chance_count:" + chance_count);
                    // For example, with a count of 2 the first shake sets the lock and draws, and
                    // the server then reports 1. The next shake is accepted only after the lock is
                    // cleared.
                    if (chance_count > 0) {
                        is_shaked = true;
                        playAnim();
                        // The 1500 ms delay sends the request while the two-second animation is
                        // still running.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                yaoyiyaoDo();
                            }
                        }, 1500);
                    }
                }
            }
        });

        activityYaoyiyaoPopupWindow = new ActivityYaoyiyaoPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the result popup is what re-enables shaking after a draw that returned a
                // message.
                is_shaked = false;
            }
        });
        getChanceCount();
    }

    private void getChanceCount() {
        Map<String, String> params = new HashMap<String, String>();
        HttpManager.getInstance(this).postFormData(HttpApi.activity_yaoyiyao_chance_count, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // A missing chance_count reads as 0, which shows the no-chances text and keeps
                // shakes ignored.
                chance_count = object.optInt("chance_count", 0);
                if (chance_count > 0) {
                    tv_tig.setText("今天还有" + chance_count + "次机会");
                }else{
                    tv_tig.setText("亲，今天已经没有机会了哟");
                }
            }
        });
    }

    private void yaoyiyaoDo() {
        Map<String, String> params = new HashMap<String, String>();
        HttpManager.getInstance(this).postFormData(HttpApi.activity_yaoyiyao_do, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // The reply carries the new remaining count, so the label is rebuilt from the
                // server value and is not decremented here.
                chance_count = object.optInt("chance_count", 0);
                String yyy_msg = object.optString("yyy_msg");
                if (chance_count > 0) {
                    tv_tig.setText("今天还有" + chance_count + "次机会");
                }else{
                    tv_tig.setText("亲，今天已经没有机会了哟");
                }
                if (yyy_msg != null && yyy_msg.length() > 0) {
                    System.out.println("yyy_msg:" + yyy_msg);
                    activityYaoyiyaoPopupWindow.setTig(yyy_msg);
                    // The popup opens one second later and is skipped if the activity is
                    // finishing, so no window is shown for a screen that is closing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                activityYaoyiyaoPopupWindow.showAtLocation((View) findViewById(R.id.ll_activity_yaoyiyao),
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }, 1000);
                } else {
                    // No result to show, so no popup to close: the next shake may draw.
                    is_shaked = false;
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                is_shaked = false;
            }
        });
    }

    /**
     * shakeUp moves up by half its own height over 1000 ms, and a second translation starting at
     * 1000 ms moves it back by the same amount. shakeDown mirrors this downward, so the two panels
     * part and rejoin over about two seconds.
     */
    public void playAnim() {
        AnimationSet animup = new AnimationSet(true);
        TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -0.5f);
        mytranslateanimup0.setDuration(1000);
        TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mytranslateanimup1.setDuration(1000);
        mytranslateanimup1.setStartOffset(1000);
        animup.addAnimation(mytranslateanimup0);
        animup.addAnimation(mytranslateanimup1);
        shakeUp.startAnimation(animup);
        AnimationSet animdn = new AnimationSet(true);
        TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mytranslateanimdn0.setDuration(1000);
        TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -0.5f);
        mytranslateanimdn1.setDuration(1000);
        mytranslateanimdn1.setStartOffset(1000);
        animdn.addAnimation(mytranslateanimdn0);
        animdn.addAnimation(mytranslateanimdn1);
        shakeDown.startAnimation(animdn);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_yaoyiyao;
    }

}
