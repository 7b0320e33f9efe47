// Stand-in for the emojicon library's EmojiconsFragment (not served by any registry): a small
// emoji panel, a grid of a few emoji and a backspace key. A tapped emoji goes to the activity's
// EmojiconGridFragment.OnEmojiconClickedListener, backspace to its
// OnEmojiconBackspaceClickedListener; input() and backspace() type into and delete from a field.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\u2764"};

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
                    ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity())
                            .onEmojiconClicked(new Emojicon(EMOJI[position]));
                }
            }
        });
        Button backspace = new Button(context);
        backspace.setText("删除");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    /** Puts the emoji in place of the field's selection (or at its cursor). */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, or the character (a whole emoji) before the cursor. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
