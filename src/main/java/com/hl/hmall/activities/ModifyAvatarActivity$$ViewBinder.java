/*
 * Connects ModifyAvatarActivity's folder label, picture grid and folder list to its fields. It
 * also routes two taps to the activity: the folder bar calls selectFolder, and the header back
 * button calls close. unbind sets the three fields back to null.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class ModifyAvatarActivity$$ViewBinder<T extends com.hl.hmall.activities.ModifyAvatarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup needs its id to exist in the layout, and the quoted name is reported if it does
    // not.
    view = finder.findRequiredView(source, R.id.tv_select_pic_folder_name, "field 'tvSelectPicFolderName'");
    target.tvSelectPicFolderName = finder.<TextView>castView(view, R.id.tv_select_pic_folder_name, "field 'tvSelectPicFolderName'");
    view = finder.findRequiredView(source, R.id.gv_select_pic_pics, "field 'gvSelectPicPics'");
    target.gvSelectPicPics = finder.<GridView>castView(view, R.id.gv_select_pic_pics, "field 'gvSelectPicPics'");
    view = finder.findRequiredView(source, R.id.lv_select_pic_folders, "field 'lvSelectPicFolders'");
    target.lvSelectPicFolders = finder.<ListView>castView(view, R.id.lv_select_pic_folders, "field 'lvSelectPicFolders'");
    // The header back button calls close, which runs onBackPressed. The listener is debouncing, so
    // a quick double tap acts once.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    // Tapping the folder bar shows or hides the folder list through selectFolder.
    view = finder.findRequiredView(source, R.id.ll_select_pic_folder, "method 'selectFolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.selectFolder();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvSelectPicFolderName = null;
    target.gvSelectPicPics = null;
    target.lvSelectPicFolders = null;
  }
}
