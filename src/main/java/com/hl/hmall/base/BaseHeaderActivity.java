/*
 * Base activity that sets up a header bar right after super.onCreate. Subclasses supply the header
 * layout id and the title string id. The left image button is visible by default and calls
 * onBackPressed. The right text button is invisible and does nothing unless headerRightShow and
 * headerRightClick are overridden.
 */
package com.hl.hmall.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.hmall.R;

/**
 * Activity Controller when show header
 * default show left arrow && center title && hide the right button
 */
public abstract class BaseHeaderActivity extends BaseNoHeaderActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, because the header is looked up in the current content view;
        // if headerResId is not found, root is null and the next call throws.
        initHeader();
    }

    private void initHeader() {
        RelativeLayout root = (RelativeLayout) findViewById(headerResId());
        ImageView leftBtn = (ImageView) root.findViewById(R.id.header_btn_left);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        leftBtn.setVisibility(headerLeftShow() ? View.VISIBLE : View.INVISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerLeftClick();
            }
        });
        TextView rightBtn = (TextView) root.findViewById(R.id.header_btn_right);
        rightBtn.setVisibility(headerRightShow() ? View.VISIBLE : View.INVISIBLE);
        // The listener is attached even while the button is hidden, so showing it later through
        // headerRightShow needs no extra wiring.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerRightClick(view);
            }
        });

        ((TextView) root.findViewById(R.id.header_title_center)).setText(
                (getResources().getString(headerTitle())));
    }

    protected abstract int headerResId();

    /**
     * Must be a string resource id, since it goes through getResources().getString; a non-string
     * id throws Resources.NotFoundException.
     */
    protected abstract int headerTitle();

    protected boolean headerLeftShow() {
        return true;
    }

    protected boolean headerRightShow() {
        return false;
    }

    protected void headerLeftClick() {
        onBackPressed();
    }

    protected void headerRightClick(View view) {

    }
}
