/*
 * Holds up to TAG_COUNT tags and, in edit mode, turns a lift on empty space into a new tag placed
 * at that point. Each TagItem is kept in a SparseArray under its index, and its view carries the
 * same index as its view tag; deleting a tag removes both and leaves the index for the next new
 * tag. The add-content listener runs when a tag is created and when Edit is chosen, and the host
 * returns the text through addTextAndRefresh. setTagViews restores saved items and getTagViews
 * exports the live ones.
 */
package com.xinlan.imageeditlibrary.editimage.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TagViewLayout extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = "TagViewLayout";
    private float pointX;
    private float pointY;
    /**
     * Defaults to edit, but touches are only handled once setTagMode installs the listener; the
     * constructors do not.
     */
    private TagView.TagMode mTagMode = TagView.TagMode.MODE_EDIT;
    /**
     * Static, so the limit and setTagCount apply to every instance at once; the default is 5.
     */
    private static int TAG_COUNT = 5;
    /**
     * Index of the last removed tag, taken by the next new tag instead of size; -1 until a
     * removal and again once a new tag has taken it.
     */
    private int deleteIndex = -1;
    private SparseArray<TagItem> mTagItemArray = new SparseArray<>();
    private AddContentListener _addContentListener;

    /**
     * 添加文字
     */
    public interface AddContentListener {
        void addContent(TagView tagView);
    }

    public TagViewLayout(Context context) {
        super(context, null);
    }

    public TagViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true for every event, which the layout needs in order to receive the lift after a
     * press; only the lift adds a tag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int size = mTagItemArray.size();
                // Counts the tags present now, so deleting one frees room for another.
                if (size < TAG_COUNT) {
                    pointX = event.getX();
                    pointY = event.getY();
                    log("pointX == " + pointX + " pointY == " + pointY);

                    TagItem tagItem = new TagItem();
                    // Example: tags 0, 1 and 2 with none removed gives 3; after removing 1, size
                    // is 2 and the new tag gets 1. After removing two, size may still be in use
                    // and the next free index is taken.
                    tagItem.index = deleteIndex != -1 ? deleteIndex : size;
                    deleteIndex = -1;
                    while (mTagItemArray.get(tagItem.index) != null) {
                        tagItem.index++;
                    }
                    tagItem.x = pointX;
                    tagItem.y = pointY;
                    // A new tag shows only its point until addTextAndRefresh gives it text, which
                    // moves it to RIGHT_TEXT.
                    tagItem.tagStatus = TagView.TagStatus.CENTER_POINT;
                    mTagItemArray.put(tagItem.index, tagItem);
                    TagView textView = new TagView(getContext(), this, tagItem, mTagMode);
                    textView.setTag(tagItem.index);
                    textView.setOnDeleteClickListener(new TagView.OnDeleteClickListener() {
                        @Override
                        public void onDeleteClick(TagView tagView) {
                            removeLabelView(tagView);
                        }
                    });

                    textView.setOnEditClickListener(new TagView.OnEditClickListener() {
                        @Override
                        public void onEditClick(TagView tagView) {
                            if(_addContentListener!=null){
                                _addContentListener.addContent(tagView);
                            }
                        }
                    });

                    addView(textView);
                    // The host is asked for text as soon as the tag appears, and again from the
                    // tag's Edit choice.
                    if(_addContentListener!=null){
                        _addContentListener.addContent(textView);
                    }
                } else {
                    Toast.makeText(getContext(), "最多可以添加" + TAG_COUNT + "个标签",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The index is read before removal so the next new tag can reuse it.
     */
    public void removeLabelView(TagView tagView) {
        deleteIndex = tagView.getTagItem().index;
        // remove from viewGroup
        removeView(tagView);
        mTagItemArray.remove(deleteIndex);
    }

    /**
     * Restores saved items with their own index, status and position; the limit is not checked,
     * and a null list does nothing.
     */
    public void setTagViews(List<TagItem> list) {
        if (list != null) {
            for (TagItem tagItem : list) {
                addTagView(tagItem);
            }
        }
    }

    /**
     * Returns the item objects the views keep updating, in ascending index order, so the positions
     * follow later moves too.
     */
    public List<TagItem> getTagViews() {
        List<TagItem> list = new ArrayList<>();
        for (int i = 0, size = mTagItemArray.size(); i < size; i++) {
            list.add(mTagItemArray.valueAt(i));
        }
        return list;
    }

    /**
     * The only place this layout's touch listener is installed or removed; the mode is also passed
     * to every TagView child and used for tags created later.
     */
    public void setTagMode(TagView.TagMode mTagMode) {
        this.mTagMode = mTagMode;
        if (this.mTagMode == TagView.TagMode.MODE_EDIT) {
            setOnTouchListener(this);
        } else if (this.mTagMode == TagView.TagMode.MODE_PREVIEW) {
            setOnTouchListener(null);
        }

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setTagMode(this.mTagMode);
            }
        }
    }

    public void addTextAndRefresh(TagView tagView, String content) {
        tagView.addTextAndRefresh(content);
    }


    /**
     * Wired like a tapped tag, except that it gets no edit listener and the host is not asked for
     * text, so Edit on a restored tag only closes the dialog.
     */
    private void addTagView(TagItem tagItem) {
        mTagItemArray.put(tagItem.index, tagItem);
        TagView textView = new TagView(getContext(), this, tagItem, mTagMode);
        textView.setTag(tagItem.index);
        textView.setOnDeleteClickListener(new TagView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(TagView tagView) {
                deleteIndex = tagView.getTagItem().index;
                // remove from viewGroup
                removeView(tagView);
                mTagItemArray.remove(deleteIndex);
            }
        });
        addView(textView);
    }

    public void setTagCount(int count) {
        TAG_COUNT = count;
    }

    private void log(String string) {
        Log.e(TAG, string);
    }

    public void setAddContentListener(AddContentListener addContentListener){
        this._addContentListener = addContentListener;
    }
}
