// Stand-in for the emojicon library's EmojiconGridFragment (not served by any registry): only its
// click listener interface, which the activity that shows EmojiconsFragment implements.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public final class EmojiconGridFragment {
    private EmojiconGridFragment() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
