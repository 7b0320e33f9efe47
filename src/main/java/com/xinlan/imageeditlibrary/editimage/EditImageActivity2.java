/*
 * Hosts an image editor: onCreate builds the views, shows the tag workspace and starts a
 * background decode of the image named by the FILE_PATH extra. Three radio buttons pick one of
 * three workspaces, each backed by a fragment that is created on first use and then hidden or
 * shown in one shared container. The filter and sticker fragments expose an edited flag, and their
 * saves run one after another, filter first and then stickers, through completion callbacks.
 * Tapping a tag opens the activity named by the EDIT_TAG_ACTIVITY extra, and its result sets or
 * removes that tag's text. Next step returns the output path, view size and tag list to the
 * caller.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.StickerFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.TagFragment;
import com.xinlan.imageeditlibrary.editimage.tag.TagView;
import com.xinlan.imageeditlibrary.editimage.tag.TagViewLayout;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.Serializable;

/**
 * Image editing screen with tag, sticker and filter workspaces.
 */
public class EditImageActivity2 extends BaseActivity implements TagViewLayout.AddContentListener {
	/**
	 * Intent extra keys: FILE_PATH, EXTRA_OUTPUT and EDIT_TAG_ACTIVITY are read from the launching
	 * intent, TAG_DATA is written to the result, and SELECTED_TAG carries tag text both ways with
	 * the tag editing activity.
	 */
	public static final String FILE_PATH = "file_path";
	public static final String EXTRA_OUTPUT = "extra_output";
	public static final String TAG_DATA = "tag_data";
	public static final String EDIT_TAG_ACTIVITY = "edit_tag_activity";
	public static final String SELECTED_TAG = "selected_tag";
	/**
	 * Matched in onActivityResult to recognise results from the tag editing activity.
	 */
	private static final int REQUEST_CODE_SELECT_TAG = 0;
	public String filePath;
	public String saveFilePath;
	/**
	 * Decode bounds for the main image, set in initView before any load starts.
	 */
	private int imageWidth, imageHeight;

	/**
	 * The tag tapped last; onActivityResult updates or removes this one.
	 */
	private TagView mCurrentTag;

	private TagViewLayout mTagViewLayout;

	public StickerView mStickerView;
	public ImageViewTouch mainImage;

	private RadioButton mRBtnTag;
	private RadioButton mRBtnSticker;
	private RadioButton mRBtnFilter;

	private enum WorkSpace {
		IMAGE_TAG, IMAGE_STICKER, IMAGE_FILTER
	}

	/**
	 * Starts on the tag workspace, so the first switchTab call from onCreate shows the tag
	 * fragment.
	 */
	private WorkSpace mWorkSpace = WorkSpace.IMAGE_TAG;

	private TagFragment mTagFragment;
	public StickerFragment mStickerFragment;
	public FilterListFragment mFilterListFragment;

	private LoadImageTask mLoadImageTask;

	public Bitmap mainBitmap;
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Fully qualified name of the tag editing activity, loaded by reflection in addContent.
	 */
	private String className;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_image);
		checkInitImageLoader();
		// initViews must run before switchWorkSpace, which touches the sticker and tag views, and
		// before getData, whose load uses the decode bounds set in initView.
		initViews();
		// No fragment exists yet, so this goes straight to switchTab.
		switchWorkSpace();
		getData();
	}

	private void getData() {
		Intent intent = getIntent();
		filePath = intent.getStringExtra(FILE_PATH);
		saveFilePath = intent.getStringExtra(EXTRA_OUTPUT);
		className = intent.getStringExtra(EDIT_TAG_ACTIVITY);
		loadImage(filePath);
	}

	private void initViews() {
		initView();
		mRBtnTag = (RadioButton) findViewById(R.id.rb_tag);
		mRBtnTag.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the newly checked button acts; the callback for the button being unchecked
				// is ignored, so switchTab runs once per change. Tab changes call switchTab
				// directly and leave pending filter or sticker edits unsaved until next step.
				if (isChecked) {
					mWorkSpace = WorkSpace.IMAGE_TAG;
					switchTab();
				}
			}
		});

		mRBtnSticker = (RadioButton) findViewById(R.id.rb_sticker);
		mRBtnSticker.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mWorkSpace = WorkSpace.IMAGE_STICKER;
					switchTab();
				}
			}
		});

		mRBtnFilter = (RadioButton) findViewById(R.id.rb_filter);
		mRBtnFilter.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mWorkSpace = WorkSpace.IMAGE_FILTER;
					switchTab();
				}
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Leaving here reports a cancel, with an intent that has no extras.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		findViewById(R.id.tv_next_step).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves are chained through callbacks: filter first, then stickers if they also
				// have edits, and nextStep only after the last save completes; each edited flag is
				// cleared in its own callback.
				if (mFilterListFragment != null && mFilterListFragment.edited) {
					mFilterListFragment.saveFilterImage(new FilterListFragment.onSaveCompletedListener() {
						@Override
						public void onSaveCompleted() {
							mFilterListFragment.edited = false;
							if (mStickerFragment != null && mStickerFragment.edited) {
								mStickerFragment.saveStickers(new StickerFragment.onSaveCompletedListener() {
									@Override
									public void onSaveCompleted() {
										System.out.println("nextStep........");
										mStickerFragment.edited = false;
										nextStep();
									}
								});
							} else {
								nextStep();
							}
						}
					});
				} else if (mStickerFragment != null && mStickerFragment.edited) {
					mStickerFragment.saveStickers(new StickerFragment.onSaveCompletedListener() {
						@Override
						public void onSaveCompleted() {
							mStickerFragment.edited = false;
							nextStep();
						}
					});
				} else {
					nextStep();
				}
			}
		});
	}

	private void nextStep() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With no output path, or no file written at it, the result falls back to the
				// source path; for example, when nothing was saved, output equals the FILE_PATH
				// extra.
				File tempFile = saveFilePath == null ? null : new File(saveFilePath);
				if (tempFile == null || !tempFile.exists()) {
					saveFilePath = filePath;
				}
				Intent intent = new Intent();
				intent.putExtra("output", saveFilePath);
				// These are the main image view's current width and height, not the decoded
				// bitmap's size.
				intent.putExtra("img_w", mainImage.getWidth());
				intent.putExtra("img_h", mainImage.getHeight());
				intent.putExtra(TAG_DATA, (Serializable) mTagViewLayout.getTagViews());
				setResult(RESULT_OK, intent);
				finish();
			}
		}, 500);
	}

	/**
	 * Reads the default display's metrics through the window manager and returns the width in
	 * pixels.
	 */
	public int getWidth(Context con) {
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Same as getWidth but returns the height in pixels.
	 */
	public int getHeight(Context con) {
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	private void initView() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// decode the image at two thirds of the screen size
		imageWidth = (int) ((float) dm.widthPixels / 1.5);
		imageHeight = (int) ((float) dm.heightPixels / 1.5);

		mainImage = (ImageViewTouch) findViewById(R.id.edit_image_main_image);
		FrameLayout fl_content = (FrameLayout) findViewById(R.id.fl_content);
		// Both sides use the screen width, so the content frame is a square as wide as the screen.
		LinearLayout.LayoutParams paramContent = new LinearLayout.LayoutParams(getWidth(this), getWidth(this));
		fl_content.setLayoutParams(paramContent);
		mainImage.setScaleEnabled(false);

		mStickerView = (StickerView) findViewById(R.id.edit_image_sticker_view);
		mTagViewLayout = (TagViewLayout) findViewById(R.id.edit_image_tag_view);
		mTagViewLayout.setTagMode(TagView.TagMode.MODE_EDIT);
		// Tag taps made in edit mode reach addContent through this listener.
		mTagViewLayout.setAddContentListener(this);
	}

	private void saveImageStatus() {
		System.out.println("saveImageStatus mFilterListFragment.edited:" + mFilterListFragment.edited + " mStickerFragment.edited:" + mStickerFragment.edited);
		// The save chain starts only when the filter has edits; sticker edits alone are not saved
		// by this method, and nothing follows the saves.
		if (mFilterListFragment != null && mFilterListFragment.edited) {
			mFilterListFragment.saveFilterImage(new FilterListFragment.onSaveCompletedListener() {
				@Override
				public void onSaveCompleted() {
					mFilterListFragment.edited = false;
					if (mStickerFragment != null && mStickerFragment.edited) {
						mStickerFragment.saveStickers(new StickerFragment.onSaveCompletedListener() {
							@Override
							public void onSaveCompleted() {
								mStickerFragment.edited = false;
							}
						});
					}
				}
			});
			System.out.println("mFilterListFragment.saveFilterImage();");
		}
	}

	private void switchWorkSpace() {
		// Same filter-then-sticker save chain as next step, but ending in switchTab, so the
		// workspace changes only after pending edits are written.
		if (mFilterListFragment != null && mFilterListFragment.edited) {
			mFilterListFragment.saveFilterImage(new FilterListFragment.onSaveCompletedListener() {
				@Override
				public void onSaveCompleted() {
					mFilterListFragment.edited = false;
					if (mStickerFragment != null && mStickerFragment.edited) {
						mStickerFragment.saveStickers(new StickerFragment.onSaveCompletedListener() {
							@Override
							public void onSaveCompleted() {
								mStickerFragment.edited = false;
								switchTab();
							}
						});
					} else {
						switchTab();
					}
				}
			});

		} else if (mStickerFragment != null && mStickerFragment.edited) {
			mStickerFragment.saveStickers(new StickerFragment.onSaveCompletedListener() {
				@Override
				public void onSaveCompleted() {
					mStickerFragment.edited = false;
					switchTab();
				}
			});

		} else {
			switchTab();
		}
	}

	/**
	 * 切换工作空间
	 */
	private void switchTab() {
		// Hidden by default; the sticker and filter workspaces show it again, while the tag
		// workspace leaves it hidden.
		mStickerView.setVisibility(View.GONE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Hiding every existing fragment first keeps only the chosen one visible in the shared
		// container.
		hideAllFragment(transaction);
		switch (mWorkSpace) {
			case IMAGE_TAG: {
				// Tags are editable only in the tag workspace; the other workspaces show them in
				// preview mode.
				mTagViewLayout.setTagMode(TagView.TagMode.MODE_EDIT);
				// Each fragment is created and added once, then only shown or hidden, so its
				// state, such as the edited flag, survives tab changes.
				if (mTagFragment == null) {
					mTagFragment = new TagFragment();
					transaction.add(R.id.space_container, mTagFragment);
				} else {
					transaction.show(mTagFragment);
				}
				break;
			}
			case IMAGE_STICKER: {
				mTagViewLayout.setTagMode(TagView.TagMode.MODE_PREVIEW);
				mStickerView.setVisibility(View.VISIBLE);
				if (mStickerFragment == null) {
					mStickerFragment = StickerFragment.newInstance(this);
					transaction.add(R.id.space_container, mStickerFragment);
				} else {
					transaction.show(mStickerFragment);
				}
				break;
			}
			case IMAGE_FILTER: {
				mTagViewLayout.setTagMode(TagView.TagMode.MODE_PREVIEW);
				mStickerView.setVisibility(View.VISIBLE);
				if (mFilterListFragment == null) {
					mFilterListFragment = FilterListFragment.newInstance(this);
					transaction.add(R.id.space_container, mFilterListFragment);
				} else {
					transaction.show(mFilterListFragment);
				}
				break;
			}
			default:
				break;
		}
		transaction.commit();
	}

	private void hideAllFragment(FragmentTransaction transaction) {
		if (mTagFragment != null) {
			transaction.hide(mTagFragment);
		}
		if (mStickerFragment != null) {
			transaction.hide(mStickerFragment);
		}
		if (mFilterListFragment != null) {
			transaction.hide(mFilterListFragment);
		}
	}

	/**
	 * load image
	 */
	public void loadImage(String filepath) {
		// Cancelling an earlier load keeps its onPostExecute from running, so a slower older
		// decode cannot replace the newer image.
		if (mLoadImageTask != null) {
			mLoadImageTask.cancel(true);
		}
		mLoadImageTask = new LoadImageTask();
		mLoadImageTask.execute(filepath);
	}

	public void changeMainBitmap(Bitmap newBit) {
		// The previous bitmap is recycled unless already recycled, so newBit must be a different
		// object from the current mainBitmap.
		if (mainBitmap != null) {
			if (!mainBitmap.isRecycled()) {
				mainBitmap.recycle();
			}
			mainBitmap = newBit;
		} else {
			mainBitmap = newBit;
		}
		mainImage.setImageBitmap(mainBitmap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onPostExecute from setting a bitmap on the views of a destroyed
		// activity.
		if (mLoadImageTask != null) {
			mLoadImageTask.cancel(true);
		}
	}

	@Override
	public void addContent(final TagView view) {
		// Remembered so the result from the editing activity is applied to this tag.
		mCurrentTag = view;
		Class<?> clazz;
		try {
			// If the class cannot be found, the stack trace is printed and nothing opens, though
			// mCurrentTag is already set.
			clazz = Class.forName(className);
			Intent intent = new Intent(this, clazz);
			intent.putExtra(SELECTED_TAG, view.getTagItem().content);
			startActivityForResult(intent, REQUEST_CODE_SELECT_TAG);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes leave the tag unchanged.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_TAG && data != null) {
			String text = data.getStringExtra(SELECTED_TAG);
			// Null or empty text removes the tag; any other text replaces its content and
			// refreshes it.
			if (TextUtils.isEmpty(text)) {
				mTagViewLayout.removeLabelView(mCurrentTag);
			} else {
				mTagViewLayout.addTextAndRefresh(mCurrentTag, text);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * load image file
	 */
	private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs off the main thread, decoding within the bounds set in initView.
			return BitmapUtils.loadImageByPath(params[0], imageWidth, imageHeight);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the main thread; the old bitmap is released before the new one is shown.
			if (mainBitmap != null) {
				mainBitmap.recycle();
				mainBitmap = null;
				System.gc();
			}
			mainBitmap = result;
			mainImage.setImageBitmap(result);
			mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		}
	}
}
