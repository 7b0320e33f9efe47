/*
 * Message center screen with rows that open the fan, poke, praise and notice screens, plus a badge
 * for unread pokes. The fields and click methods are wired through its ViewBinder to the layout
 * returned by layoutResId, and initViews has nothing to set up. onResume redraws the badge from
 * the shared BaseData.un_read_poke_count.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.BaseData;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.prinolix.library.util.ActivityUtil;

public class MessageCenterActivity extends BaseNoHeaderActivity {
    @Bind(R.id.rl_un_read_poke_count)
    RelativeLayout rl_un_read_poke_count;
    @Bind(R.id.tv_un_read_poke_count)
    TextView tv_un_read_poke_count;
    @Override
    protected void initViews() {

    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_message_center;
    }

    @OnClick(R.id.header_btn_left)
    public void back(){
        finish();
    }
    @OnClick(R.id.rl_fan)
    public void fan(){
        ActivityUtil.startActivity(this, FanActivity.class);
    }

    @OnClick(R.id.rl_poke)
    public void poke(){
        ActivityUtil.startActivity(this, PokeActivity.class);
    }
    @OnClick(R.id.rl_praise)
    public void praise(){
        ActivityUtil.startActivity(this, PraiseActivity.class);
    }
    @OnClick(R.id.rl_notice)
    public void notice(){
        ActivityUtil.startActivity(this, NoticeActivity.class);
    }

    /**
     * This runs each time the screen comes to the foreground, so a count that changed while
     * another screen was open shows up on return. Counts above 99 are capped, so 150 displays
     * "99". Zero or a negative count hides the badge with INVISIBLE, which keeps its space in the
     * layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(BaseData.un_read_poke_count>0){
            rl_un_read_poke_count.setVisibility(View.VISIBLE);
            if(BaseData.un_read_poke_count>99){
                tv_un_read_poke_count.setText("99");
            }else{
                tv_un_read_poke_count.setText(""+BaseData.un_read_poke_count);
            }
        }else{
            rl_un_read_poke_count.setVisibility(View.INVISIBLE);
        }
    }
}
