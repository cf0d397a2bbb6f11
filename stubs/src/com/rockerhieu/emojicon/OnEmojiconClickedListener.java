/*
 * Stand-in for the app's variant of the emojicon library (the served com.rockerhieu.emojicon:library 1.3.1
 * gives Emojicon, People and EmojiAdapter, but not this listener, which the app's EmojiFragment calls).
 */
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * A click on an emoji, or on the delete cell of a page (then emojicon is null and isDelet true); sendMessage
 * sends what was typed.
 */
public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emojicon emojicon, boolean isDelet);

    void sendMessage();
}
