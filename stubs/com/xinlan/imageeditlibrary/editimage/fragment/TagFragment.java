package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinlan.imageeditlibrary.R;

/**
 * Stand-in for the image-edit library's TagFragment: the tag workspace's panel. Tags themselves
 * are put on by tapping the picture (TagViewLayout); the panel says how.
 */
public class TagFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_image_tag, container, false);
    }
}
