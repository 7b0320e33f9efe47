/*
 * Binds SelectPicActivity's views and clicks for ButterKnife. bind looks up three required views
 * by id and casts them into the activity's fields. It then attaches debounced listeners that
 * forward taps on the header's left button to close() and taps on the folder row to
 * selectFolder(). unbind clears only the three field references.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class SelectPicActivity$$ViewBinder<T extends SelectPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_pic_folder_name, "field 'tvSelectPicFolderName'");
    target.tvSelectPicFolderName = finder.castView(view, R.id.tv_select_pic_folder_name, "field 'tvSelectPicFolderName'");
    view = finder.findRequiredView(source, R.id.gv_select_pic_pics, "field 'gvSelectPicPics'");
    target.gvSelectPicPics = finder.castView(view, R.id.gv_select_pic_pics, "field 'gvSelectPicPics'");
    view = finder.findRequiredView(source, R.id.lv_select_pic_folders, "field 'lvSelectPicFolders'");
    target.lvSelectPicFolders = finder.castView(view, R.id.lv_select_pic_folders, "field 'lvSelectPicFolders'");
    // A layout without this id makes findRequiredView fail, so bind never completes for that
    // layout.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'close'");
    // The debouncing listener collapses rapid repeated taps into a single close() call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close();
        }
      });
    // The folder row uses the same debouncing, so a double tap toggles the folder list once rather
    // than showing and hiding it.
    view = finder.findRequiredView(source, R.id.ll_select_pic_folder, "method 'selectFolder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectFolder();
        }
      });
  }
  /**
   * The click listeners stay attached to their views; only the activity's view fields are released
   * here.
   */
  @Override public void unbind(T target) {
    target.tvSelectPicFolderName = null;
    target.gvSelectPicPics = null;
    target.lvSelectPicFolders = null;
  }
}
