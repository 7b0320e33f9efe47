/*
 * Sends the user's feedback text. submit trims what is typed, rejects an empty result, and posts
 * it as content to the feedback endpoint. A reply with status 1 closes the screen, any other
 * status shows the server's msg, and a network failure shows a fixed message.
 */
package com.hl.hmall.activities;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Feedback form, opened from the settings. A blank form gives a toast; otherwise the text is sent to
 * the feedback service and the screen closes once the server has it.
 */
public class FeedbackActivity extends BaseNoHeaderActivity {

    @Bind(R.id.et_feedback_content)
    EditText etFeedbackContent;

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_feedback_submit)
    public void submit() {
        // Trimming comes first, so text made only of spaces counts as empty. For example, "   "
        // becomes "" and is rejected with a toast.
        String content = etFeedbackContent.getText().toString().trim();
        if (content.length() <= 0) {
            ToastUtil.toast(this, "请填写反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        HttpManager.getInstance(this).postFormData(HttpApi.feedback, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // optInt gives 0 when status is missing, so such a reply takes the else branch. It
                // then shows msg, which optString turns into an empty string if msg is absent.
                if (object.optInt("status") == 1) {
                    ToastUtil.toast(FeedbackActivity.this, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    ToastUtil.toast(FeedbackActivity.this, object.optString("msg"));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // An IOException reaches only this fixed toast; the screen stays open with the
                // typed text kept, so the user can submit again.
                ToastUtil.toast(FeedbackActivity.this, "网络故障");
            }
        });
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_feedback;
    }
}
