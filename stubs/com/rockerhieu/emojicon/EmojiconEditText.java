// Stand-in for the emojicon library's EmojiconEditText (not served by any registry): a plain
// EditText; the emoji are ordinary characters of its text.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
