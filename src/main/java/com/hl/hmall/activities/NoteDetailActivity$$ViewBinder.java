/*
 * Binds the note detail screen's layout to its activity: bind looks up every view the activity
 * needs by resource id, stores 22 of them in the activity's fields, and attaches click listeners
 * to five views so that taps call follow, back, showShare, addComments and loadMoreCommnets on the
 * target. Each lookup is required, so a layout missing any listed id fails in bind rather than
 * leaving a null field. unbind later clears the same 22 fields but leaves the click listeners
 * attached to their views.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;

/**
 * T is bounded by NoteDetailActivity so the binder can assign that activity's fields and call its
 * methods directly; this is why those fields and methods must stay visible to code in the same
 * package.
 */
public class NoteDetailActivity$$ViewBinder<T extends NoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves ids against source, and one local view is reused for every lookup; each lookup
   * is immediately followed by its cast or listener, so the order of pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView then
    // checks that the found view matches the declared field type, here a ScrollView.
    view = finder.findRequiredView(source, R.id.sv_note_detail, "field 'rootScrollView'");
    target.rootScrollView = finder.<ScrollView>castView(view, R.id.sv_note_detail, "field 'rootScrollView'");
    view = finder.findRequiredView(source, R.id.tv_note_detail_tag_name1, "field 'tvNoteDetailTagName1'");
    target.tvNoteDetailTagName1 = finder.<TextView>castView(view, R.id.tv_note_detail_tag_name1, "field 'tvNoteDetailTagName1'");
    view = finder.findRequiredView(source, R.id.ll_note_detail_pics_layout, "field 'llNoteDetailPicsLayout'");
    target.llNoteDetailPicsLayout = finder.<LinearLayout>castView(view, R.id.ll_note_detail_pics_layout, "field 'llNoteDetailPicsLayout'");
    view = finder.findRequiredView(source, R.id.iv_note_detail_tag_image, "field 'ivNoteDetailTagImage'");
    target.ivNoteDetailTagImage = finder.<SimpleDraweeView>castView(view, R.id.iv_note_detail_tag_image, "field 'ivNoteDetailTagImage'");
    view = finder.findRequiredView(source, R.id.tv_note_detail_tag_name2, "field 'tvNoteDetailTagName2'");
    target.tvNoteDetailTagName2 = finder.<TextView>castView(view, R.id.tv_note_detail_tag_name2, "field 'tvNoteDetailTagName2'");
    // This single lookup serves both the follow button field and its click handler, which is why
    // the description names a field and a method together.
    view = finder.findRequiredView(source, R.id.iv_note_detail_tag_follow, "field 'ivNoteDetailTagFollow' and method 'follow'");
    target.ivNoteDetailTagFollow = finder.<Button>castView(view, R.id.iv_note_detail_tag_follow, "field 'ivNoteDetailTagFollow'");
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a quick
    // double tap sends a single follow or unfollow request rather than toggling twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.follow();
        }
      });
    // The remaining lookups follow the same find-then-cast pattern; each target field's type must
    // match the view declared in the layout or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_note_detail_note, "field 'tvNoteDetailNote'");
    target.tvNoteDetailNote = finder.<TextView>castView(view, R.id.tv_note_detail_note, "field 'tvNoteDetailNote'");
    view = finder.findRequiredView(source, R.id.ll_note_detail_tag_layout, "field 'llNoteDetailTagLayout'");
    target.llNoteDetailTagLayout = finder.<LinearLayout>castView(view, R.id.ll_note_detail_tag_layout, "field 'llNoteDetailTagLayout'");
    view = finder.findRequiredView(source, R.id.tv_note_detail_post_time, "field 'tvNoteDetailPostTime'");
    target.tvNoteDetailPostTime = finder.<TextView>castView(view, R.id.tv_note_detail_post_time, "field 'tvNoteDetailPostTime'");
    view = finder.findRequiredView(source, R.id.tv_note_detail_praise_count, "field 'tvNoteDetailPraiseCount'");
    target.tvNoteDetailPraiseCount = finder.<TextView>castView(view, R.id.tv_note_detail_praise_count, "field 'tvNoteDetailPraiseCount'");
    view = finder.findRequiredView(source, R.id.tv_note_detail_comment_count, "field 'tvNoteDetailCommentCount'");
    target.tvNoteDetailCommentCount = finder.<TextView>castView(view, R.id.tv_note_detail_comment_count, "field 'tvNoteDetailCommentCount'");
    view = finder.findRequiredView(source, R.id.ll_note_detail_no_comments, "field 'llNoteDetailNoComments'");
    target.llNoteDetailNoComments = finder.<LinearLayout>castView(view, R.id.ll_note_detail_no_comments, "field 'llNoteDetailNoComments'");
    view = finder.findRequiredView(source, R.id.ll_note_detail_praise_layout, "field 'llNoteDetailPraiseLayout'");
    target.llNoteDetailPraiseLayout = finder.<LinearLayout>castView(view, R.id.ll_note_detail_praise_layout, "field 'llNoteDetailPraiseLayout'");
    view = finder.findRequiredView(source, R.id.lv_note_detail_comments, "field 'lvNoteDetailComments'");
    target.lvNoteDetailComments = finder.<ListView>castView(view, R.id.lv_note_detail_comments, "field 'lvNoteDetailComments'");
    view = finder.findRequiredView(source, R.id.rg_note_detail_layout, "field 'rgNoteDetailLayout'");
    target.rgNoteDetailLayout = finder.<RadioGroup>castView(view, R.id.rg_note_detail_layout, "field 'rgNoteDetailLayout'");
    view = finder.findRequiredView(source, R.id.rb_note_detail_notes, "field 'rbNoteDetailNotes'");
    target.rbNoteDetailNotes = finder.<RadioButton>castView(view, R.id.rb_note_detail_notes, "field 'rbNoteDetailNotes'");
    view = finder.findRequiredView(source, R.id.rb_note_detail_goods, "field 'rbNoteDetailGoods'");
    target.rbNoteDetailGoods = finder.<RadioButton>castView(view, R.id.rb_note_detail_goods, "field 'rbNoteDetailGoods'");
    view = finder.findRequiredView(source, R.id.ll_note_detail_related_board, "field 'll_note_detail_related_board'");
    target.ll_note_detail_related_board = finder.<LinearLayout>castView(view, R.id.ll_note_detail_related_board, "field 'll_note_detail_related_board'");
    view = finder.findRequiredView(source, R.id.ll_note_detail_related_goods, "field 'll_note_detail_related_goods'");
    target.ll_note_detail_related_goods = finder.<LinearLayout>castView(view, R.id.ll_note_detail_related_goods, "field 'll_note_detail_related_goods'");
    view = finder.findRequiredView(source, R.id.hsv_goods_list, "field 'hsv_goods_list'");
    target.hsv_goods_list = finder.<HorizontalScrollView>castView(view, R.id.hsv_goods_list, "field 'hsv_goods_list'");
    view = finder.findRequiredView(source, R.id.gv_note_detail_goods_list, "field 'gvNoteDetailGoodsList'");
    target.gvNoteDetailGoodsList = finder.<ExpandableHeightGridView>castView(view, R.id.gv_note_detail_goods_list, "field 'gvNoteDetailGoodsList'");
    view = finder.findRequiredView(source, R.id.gv_note_detail_notes_list, "field 'gvNoteDetailNotesList'");
    target.gvNoteDetailNotesList = finder.<ExpandableHeightGridView>castView(view, R.id.gv_note_detail_notes_list, "field 'gvNoteDetailNotesList'");
    // The back, share, add-comment and load-more views are bound only to methods: the view is
    // still required, but no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_note_detail_share, "method 'showShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showShare();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_note_detail_add_comment, "method 'addComments'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addComments();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_note_detail_load_more_comment, "method 'loadMoreCommnets'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loadMoreCommnets();
        }
      });
  }

  /**
   * Only fields are reset here; listeners added in bind still hold the final target reference
   * through their anonymous classes until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.rootScrollView = null;
    target.tvNoteDetailTagName1 = null;
    target.llNoteDetailPicsLayout = null;
    target.ivNoteDetailTagImage = null;
    target.tvNoteDetailTagName2 = null;
    target.ivNoteDetailTagFollow = null;
    target.tvNoteDetailNote = null;
    target.llNoteDetailTagLayout = null;
    target.tvNoteDetailPostTime = null;
    target.tvNoteDetailPraiseCount = null;
    target.tvNoteDetailCommentCount = null;
    target.llNoteDetailNoComments = null;
    target.llNoteDetailPraiseLayout = null;
    target.lvNoteDetailComments = null;
    target.rgNoteDetailLayout = null;
    target.rbNoteDetailNotes = null;
    target.rbNoteDetailGoods = null;
    target.ll_note_detail_related_board = null;
    target.ll_note_detail_related_goods = null;
    target.hsv_goods_list = null;
    target.gvNoteDetailGoodsList = null;
    target.gvNoteDetailNotesList = null;
  }
}
