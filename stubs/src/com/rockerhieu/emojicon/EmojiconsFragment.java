/*
 * Stand-in for the app's variant of the emojicon library's EmojiconsFragment (the served
 * com.rockerhieu.emojicon:library 1.3.1 has one without getInstance and setOnBackAndClickListener; the build
 * leaves that class out). It shows the app's EmojiFragment with the People emojis and hands its clicks on.
 */
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;

public class EmojiconsFragment extends Fragment {
    private OnEmojiconClickedListener clickListener;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public static EmojiconsFragment getInstance() {
        return new EmojiconsFragment();
    }

    /**
     * Clicks, the delete cell's among them, go to clickListener; this variant has no separate delete key.
     */
    public void setOnBackAndClickListener(OnEmojiconBackspaceClickedListener backListener,
                                          OnEmojiconClickedListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout pages = new FrameLayout(inflater.getContext());
        pages.setId(View.generateViewId());
        return pages;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EmojiFragment emojis = EmojiFragment.getInstance(People.DATA);
        emojis.setmOnEmojiconClickedListener(clickListener);
        getChildFragmentManager().beginTransaction().replace(view.getId(), emojis).commitAllowingStateLoss();
    }

    /**
     * Puts the emoji in place of the selection.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        Editable text = editText.getText();
        text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /**
     * Deletes one character before the cursor, as the delete key does.
     */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
