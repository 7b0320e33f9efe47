/*
 * Runs a keyword search over three result kinds, notes, goods and users, chosen by three radio
 * buttons, and shows one result view at a time inside a shared container. Each edit of the keyword
 * field hands the text to the refresh method of the checked tab. That method posts a page-1 form
 * request and fills or clears the tab's adapter from the reply's "list" array. Each radio button's
 * tag remembers the keyword its tab last requested, so returning to a tab with an unchanged
 * keyword reuses its results, and replies whose keyword no longer matches are ignored. Clicks
 * inside note rows come back through handleEvent, which opens detail screens or toggles follow and
 * praise state before posting it.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.adapter.SearchUsersAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.SearchUsers;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseNoHeaderActivity implements CompoundButton.OnCheckedChangeListener {
	@Bind(R.id.et_search_key_words)
	EditText etSearchKeyWords;// 输入的关键词
	@Bind(R.id.rb_search_result_notes)
	RadioButton rbSearchResultNotes;
	@Bind(R.id.rb_search_result_goods)
	RadioButton rbSearchResultGoods;
	@Bind(R.id.rb_search_result_users)
	RadioButton rbSearchResultUsers;
	@Bind(R.id.rl_search_result_list_layout)
	RelativeLayout rlSearchResultListLayout;// 搜索结果列表视图

	/**
	 * Each adapter is created by the first non-empty reply for its tab and is null until then,
	 * which is why every clear below is guarded by a null check.
	 */
	private NoteAdapter notesAdapter;
	private GoodsAdapter goodsAdapter;
	private SearchUsersAdapter usersAdapter;
	private LoadMoreListView notesListView;
	private GridView goodsListView;
	private LoadMoreListView usersListView;

	/**
	 * Holds the text typed; empty once the field is cleared.
	 */
	private String keyWords = "";
	/**
	 * Sent as the page number in every search request; nothing in this class changes it, so every
	 * search asks for page 1 with 20 items.
	 */
	private int curPage = 1;

	@OnClick(R.id.et_search_key_words)
	public void showCursor(){
		// The field starts with a hidden cursor (see initViews), and tapping it makes the cursor
		// visible.
		etSearchKeyWords.setCursorVisible(true);
	}

	@OnClick(R.id.tv_search_cancel)
	public void cancel(){
		// Clearing the text fires onTextChanged with an empty value, which also resets keyWords
		// and the tab tags.
		etSearchKeyWords.setText(null);
		etSearchKeyWords.setCursorVisible(false);
		if(notesAdapter!=null){
			notesAdapter.clearData();
		}
		if(goodsAdapter!=null){
			goodsAdapter.clearData();
		}
		if(usersAdapter!=null){
			usersAdapter.clearData();
		}
	}

	@OnClick(R.id.header_btn_left)
	public void close(){
		onBackPressed();
	}

	@Override
	protected int layoutResId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initViews() {
		// All three buttons share this activity as their listener; onCheckedChanged acts only for
		// the button that becomes checked.
		rbSearchResultNotes.setOnCheckedChangeListener(this);
		rbSearchResultGoods.setOnCheckedChangeListener(this);
		rbSearchResultUsers.setOnCheckedChangeListener(this);
		// The three result views are built in code and swapped into rlSearchResultListLayout one
		// at a time.
		notesListView = new LoadMoreListView(this);
		goodsListView = new GridView(this);
		// Goods are laid out two per row in the grid.
		goodsListView.setNumColumns(2);
		usersListView = new LoadMoreListView(this);
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid's adapter must return Good items for this cast to hold; a null item
				// opens nothing.
				Good good = (Good) parent.getItemAtPosition(position);
				if(good!=null){
					ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id",good.goods_id),SearchActivity.this,GoodDetailActivity.class);
				}
			}
		});
		usersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchUsers user = (SearchUsers) parent.getItemAtPosition(position);
				if(user!=null){
					// The user id is passed under "author_id", the same key the note header click
					// uses for UserInfoActivity.
					ActivityUtil.startActivityWithData(new Intent().putExtra("author_id",user.user_id),SearchActivity.this,UserInfoActivity.class);
				}
			}
		});
		etSearchKeyWords.setCursorVisible(false);
		etSearchKeyWords.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text wipes all three tabs' results and their tags, so the next non-empty
				// keyword is fetched again on every tab, even if it matches the one searched
				// before the field was cleared.
				if (TextUtils.isEmpty(s)) {
					if(notesAdapter!=null){
						notesAdapter.clearData();
					}
					if(goodsAdapter!=null){
						goodsAdapter.clearData();
					}
					if(usersAdapter!=null){
						usersAdapter.clearData();
					}
					// 结果已清空,下次搜索需重新请求
					keyWords = "";
					rbSearchResultNotes.setTag(null);
					rbSearchResultGoods.setTag(null);
					rbSearchResultUsers.setTag(null);
				} else {
					// Every keystroke searches: typing "ab" sends one request for "a" and then one
					// for "ab" on the checked tab.
					keyWords = s.toString();
					refreshResult(keyWords);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also calls this listener, and ignoring it leaves only the newly checked tab
		// to refresh with the current keyword.
		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.rb_search_result_notes:
					refreshNotes(keyWords);
					break;
				case R.id.rb_search_result_goods:
					refreshGoods(keyWords);
					break;
				case R.id.rb_search_result_users:
					refreshUsers(keyWords);
					break;
			}
		}
	}

	private void refreshResult(String keyWords) {
		// Only one tab is refreshed per edit. The others keep their older tag and results until
		// selected, when the tag mismatch triggers a fresh request.
		if (rbSearchResultNotes.isChecked()) {
			refreshNotes(keyWords);
		}else if (rbSearchResultGoods.isChecked()) {
			refreshGoods(keyWords);
		}else if (rbSearchResultUsers.isChecked()) {
			refreshUsers(keyWords);
		}
	}

	private void refreshNotes(String keyWords) {
		// The view is swapped even when no request follows, so reselecting a tab always shows its
		// list.
		rlSearchResultListLayout.removeAllViews();
		rlSearchResultListLayout.addView(notesListView);
		// The tag holds the keyword this tab last requested. A null or empty tag, or a different
		// keyword, sends a new request, while an equal one keeps the shown results. A null tag
		// always passes, so the first visit to a tab requests even when keyWords is empty.
		String key = (String)rbSearchResultNotes.getTag();
		if (TextUtils.isEmpty(key)||!keyWords.equals(key)) {
			// The tag is set before the request so that the reply check below can tell whether the
			// keyword changed in the meantime.
			rbSearchResultNotes.setTag(keyWords);
			Map<String, String> params = new HashMap<String, String>();
			params.put("curpage", String.valueOf(curPage));
			params.put("pagesize", "20");
			params.put("keyword", keyWords);
			HttpManager.getInstance(this).postFormData(HttpApi.search_article, params, new HttpManager.HandleResult() {
				@Override
				public void onSuccess(JSONObject object) {
					// A reply for a keyword that is no longer the tab's (typed over or cleared) is dropped.
					if (!keyWords.equals(rbSearchResultNotes.getTag())) {
						// Example: typing "a" then "ab" sets the tag to "ab" before the "a" reply
						// lands; that reply fails the check and is dropped, so only the "ab"
						// results show.
						return;
					}
					try {
						// getJSONArray throws JSONException when "list" is absent, so such a reply
						// is only logged and the shown results stay as they were.
						JSONArray list = object.getJSONArray("list");
						// An empty list clears the results rather than leaving the previous
						// keyword's rows on screen.
						if (list != null && list.length() != 0) {
							List<Note> searchNotes = JSON.parseArray(list.toString(),Note.class);
							// The first non-empty reply creates and attaches the adapter; later
							// replies replace its data through refreshData.
							if(notesAdapter==null){
								notesAdapter = new NoteAdapter(searchNotes, SearchActivity.this);
								// Clicks on views inside note rows are routed to handleEvent,
								// which reads the note back from this adapter.
								notesAdapter.setOnMainClickListener(new MainClickListener() {
									@Override
									public void onClick(View v) {
										handleEvent(v);
									}
								});
								notesListView.setAdapter(notesAdapter);
							}else{
								notesAdapter.refreshData(searchNotes);
							}

						} else {
							if(notesAdapter!=null){
								notesAdapter.clearData();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}


	private void refreshGoods(String keyWords) {
		rlSearchResultListLayout.removeAllViews();
		rlSearchResultListLayout.addView(goodsListView);
		String key = (String)rbSearchResultGoods.getTag();
		// Same tag rule as the notes tab, using the goods button's tag.
		if (TextUtils.isEmpty(key)||!keyWords.equals(key)) {
			rbSearchResultGoods.setTag(keyWords);
			Map<String, String> params = new HashMap<String, String>();
			params.put("curpage", String.valueOf(curPage));
			params.put("pagesize", "20");
			params.put("keyword", keyWords);
			HttpManager.getInstance(this).postFormData(HttpApi.search_goods, params, new HttpManager.HandleResult() {
				@Override
				public void onSuccess(JSONObject object) {
					// Same stale-reply guard as the notes tab.
					if (!keyWords.equals(rbSearchResultGoods.getTag())) {
						return;
					}
					try {
						JSONArray list = object.getJSONArray("list");
						if (list != null && list.length() != 0) {
							List<Good> goods = JSON.parseArray(list.toString(),Good.class);
							// This adapter gets no click callback; item taps go to the grid
							// listener set in initViews.
							if(goodsAdapter==null){
								goodsAdapter = new GoodsAdapter(goods, SearchActivity.this);
								goodsListView.setAdapter(goodsAdapter);
							}else{
								goodsAdapter.refreshData(goods);
							}
						} else {
							if(goodsAdapter!=null){
								goodsAdapter.clearData();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}


	private void refreshUsers(String keyWords) {
		rlSearchResultListLayout.removeAllViews();
		rlSearchResultListLayout.addView(usersListView);
		String key = (String)rbSearchResultUsers.getTag();
		if (TextUtils.isEmpty(key)||!keyWords.equals(key)) {
			rbSearchResultUsers.setTag(keyWords);
			Map<String, String> params = new HashMap<String, String>();
			params.put("curpage", String.valueOf(curPage));
			params.put("pagesize", "20");
			params.put("keyword", keyWords);
			HttpManager.getInstance(this).postFormData(HttpApi.search_users, params, new HttpManager.HandleResult() {
				@Override
				public void onSuccess(JSONObject object) {
					// Drops replies for a keyword the users tab no longer holds.
					if (!keyWords.equals(rbSearchResultUsers.getTag())) {
						return;
					}
					try {
						JSONArray list = object.getJSONArray("list");
						if (list != null && list.length() != 0) {
							List<SearchUsers> searchUsers = JSON.parseArray(list.toString(),SearchUsers.class);
							if(usersAdapter==null){
								usersAdapter = new SearchUsersAdapter(searchUsers, SearchActivity.this);
								usersListView.setAdapter(usersAdapter);
							}else{
								usersAdapter.refreshData(searchUsers);
							}
						} else {
							if(usersAdapter!=null){
								usersAdapter.clearData();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void handleEvent(View v) {
		// Each clickable view must carry its row position as an Integer tag; if the tag is absent,
		// unboxing it throws a NullPointerException.
		final int position = (Integer) v.getTag();
		// 根据位置获取对应的Note
		Note note = (Note) notesAdapter.getItem(position);
		switch (v.getId()) {
			case R.id.item_classic_discover_tag:
				TextView textView = (TextView) v;
				if (textView != null) {
					String tag = textView.getText().toString();
					if (tag != null && tag.length() > 0) {
						ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), this, TagDetailActivity.class);
					}
				}
				break;
			case R.id.rl_user_header:
				// 跳转到用户信息界面
				ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", note.author_id), this, UserInfoActivity.class);
				break;
			case R.id.btn_item_tab_index_classic_follow:
				// 关注,取消关注
				Map<String, String> params_follow = new HashMap<>();
				params_follow.put("article_id", String.valueOf(note.article_id));
				// The note's flag and the button text change before the request is sent, and the
				// callback only shows a toast.
				if (note.is_attention == 1) {
					note.is_attention = 0;
					((Button) v).setText(getString(R.string.follow));
					// The action type follows the state before the flip: a note with is_attention
					// 1 sends 20 and becomes 0.
					params_follow.put("action_type", "20");// 10:关注,20:取消关注
				} else {
					note.is_attention = 1;
					((Button) v).setText(getString(R.string.followed));
					params_follow.put("action_type", "10");// 10:关注,20:取消关注
				}
				HttpManager.getInstance(this).postFormData(HttpApi.publish_article_attention, params_follow, new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						ToastUtil.toast(SearchActivity.this,getString(R.string.handle_success));
					}
				});
				break;
			case R.id.ll_item_tab_index_classic_image:
				viewDetail(note.article_id);
				break;
			case R.id.tv_item_tab_index_classic_note:
				viewDetail(note.article_id);
				break;
			case R.id.ll_item_tab_index_classic_comments:
				Intent intent = new Intent();
				intent.putExtra("article_id", note.article_id);
				ActivityUtil.startActivityWithData(intent,SearchActivity.this, CommentActivity.class);
				break;
			case R.id.ll_item_tab_index_classic_praise:
				// 赞
				Map<String, String> params_praise = new HashMap<>();
				params_praise.put("article_id", String.valueOf(note.article_id));
				// Praise toggles like follow and also moves praise_count by one: a note at 5
				// praises with is_praise 1 goes to 0 and 4, and sends 20.
				if (note.is_praise == 1) {
					note.is_praise = 0;
					note.praise_count--;
					((ImageView) (v.findViewById(R.id.iv_item_tab_index_classic_praise))).setImageResource(R.mipmap.heart_normal);
					params_praise.put("action_type", "20");// 10:赞,20:取消赞
				} else {
					note.is_praise = 1;
					note.praise_count++;
					((ImageView) (v.findViewById(R.id.iv_item_tab_index_classic_praise))).setImageResource(R.mipmap.heart_lighted);
					params_praise.put("action_type", "10");// 10:赞,20:取消赞
				}
				HttpManager.getInstance(this).postFormData(HttpApi.publish_article_praise, params_praise, new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						ToastUtil.toast(SearchActivity.this,getString(R.string.handle_success));
					}
				});
				break;
			case R.id.iv_item_tab_index_classic_favorites:
				// 收藏
				Map<String, String> params_favorite = new HashMap<>();
				params_favorite.put("article_id", String.valueOf(note.article_id));
				// Favorite posts only the article id and, unlike follow and praise, changes no
				// local state or icon.
				HttpManager.getInstance(this).postFormData(HttpApi.publish_article_favorite, params_favorite, new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						ToastUtil.toast(SearchActivity.this,getString(R.string.handle_success));
					}
				});
				break;
		}
		// Redraws the notes list after every case, so the flipped follow and praise fields show in
		// their rows.
		notesAdapter.notifyDataSetChanged();
	}

	/**
	 * Both the image click and the text click of a note open its detail screen through this
	 * method.
	 */
	private void viewDetail(int article_id) {
		Intent intent = new Intent();
		intent.putExtra("article_id", article_id);
		ActivityUtil.startActivityWithData(intent,SearchActivity.this, NoteDetailActivity.class);
	}

}
