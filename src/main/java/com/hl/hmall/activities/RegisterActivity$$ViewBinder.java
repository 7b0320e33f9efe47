/*
 * Wires RegisterActivity to its layout. bind finds seven views by id, casts each to its field type
 * and stores it on the activity. It then attaches click listeners for sending a code, going back,
 * leaving the success panel and confirming registration. The code-sending label is both stored and
 * clickable, so it is looked up once and the same reference gets the listener. unbind clears the
 * seven view fields but leaves the listeners in place.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class RegisterActivity$$ViewBinder<T extends com.hl.hmall.activities.RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // These two LinearLayouts are the form panel and the success panel that registerConfirm
        // swaps between. Both must exist in the layout, or findRequiredView throws with the given
        // description.
        view = finder.findRequiredView(source, R.id.ll_reg_board, "field 'll_reg_board'");
        target.ll_reg_board = finder.castView(view, R.id.ll_reg_board, "field 'll_reg_board'");
        view = finder.findRequiredView(source, R.id.ll_reg_success_board, "field 'll_reg_success_board'");
        target.ll_reg_success_board = finder.castView(view, R.id.ll_reg_success_board, "field 'll_reg_success_board'");
        view = finder.findRequiredView(source, R.id.et_register_phone_num, "field 'et_register_phone_num'");
        target.et_register_phone_num = finder.castView(view, R.id.et_register_phone_num, "field 'et_register_phone_num'");
        view = finder.findRequiredView(source, R.id.et_register_captchas, "field 'et_register_captchas'");
        target.et_register_captchas = finder.castView(view, R.id.et_register_captchas, "field 'et_register_captchas'");
        // The description names both the field and the method because this one lookup serves both
        // bindings, so a missing id reports both in the error.
        view = finder.findRequiredView(source, R.id.tv_register_captchas_control_tig, "field 'tv_register_captchas_control_tig' and method 'sendCaptchas'");
        target.tv_register_captchas_control_tig = finder.castView(view, R.id.tv_register_captchas_control_tig, "field 'tv_register_captchas_control_tig'");
        // Debouncing makes a quick double tap call sendCaptchas once. sendCaptchas itself also
        // refuses to run while its countdown is above zero.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.sendCaptchas();
            }
        });
        view = finder.findRequiredView(source, R.id.et_register_password, "field 'et_register_password'");
        target.et_register_password = finder.castView(view, R.id.et_register_password, "field 'et_register_password'");
        view = finder.findRequiredView(source, R.id.et_register_confirm_password, "field 'et_register_confirm_password'");
        target.et_register_confirm_password = finder.castView(view, R.id.et_register_confirm_password, "field 'et_register_confirm_password'");
        // The header's left button and the success panel's button each get their own listener,
        // even though both end up closing the screen.
        view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.back();
            }
        });
        // btn_success_back sits on the success panel and runs success_back.
        view = finder.findRequiredView(source, R.id.btn_success_back, "method 'success_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.success_back();
            }
        });
        // The confirm button starts registerConfirm, which reads the four input fields bound
        // above.
        view = finder.findRequiredView(source, R.id.btn_register_confirm, "method 'registerConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.registerConfirm();
            }
        });
    }

    /**
     * Only field references are nulled. The activity's timer and handler are not affected by
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.ll_reg_board = null;
        target.ll_reg_success_board = null;
        target.et_register_phone_num = null;
        target.et_register_captchas = null;
        target.tv_register_captchas_control_tig = null;
        target.et_register_password = null;
        target.et_register_confirm_password = null;
    }
}
