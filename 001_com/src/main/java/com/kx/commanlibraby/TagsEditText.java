/*
 * The text itself holds the tags: after every edit getTags reads the finished ones back, and the
 * listener hears only when that list differs from the last. The tokenizer lets the suggestion
 * dropdown replace just the tag under the cursor and end it with the separator.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A text field that holds a list of tags, each ended by the separator (a space, or a comma when
 * tags may hold spaces), with suggestions for the tag being typed. The tags given to setTags are
 * shown as finished tags: "MBBS" and "MD" give "MBBS MD ", "Surgery," and "ENT," give "Surgery, ENT, ".
 */
public class TagsEditText extends MultiAutoCompleteTextView {

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    /**
     * Read by getTags, clean, ending and the tokenizer; switching it does not rewrite text already
     * typed.
     */
    private char separator = ' ';
    private TagsEditListener listener;
    /**
     * Compared by content, so an edit inside the unfinished tag reports nothing.
     */
    private List<String> lastTags = new ArrayList<>();

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new SeparatorTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> tags = getTags();
                if (!tags.equals(lastTags)) {
                    lastTags = tags;
                    if (listener != null) {
                        listener.onTagsChanged(tags);
                    }
                }
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    /** With spaces enabled, tags are ended by a comma and may hold spaces; otherwise a space ends a tag. */
    public void setTagsWithSpacesEnabled(boolean enabled) {
        separator = enabled ? ',' : ' ';
    }

    /** Shows the given tags as finished tags; null or blank entries and a separator ending a tag are left out. */
    public void setTags(CharSequence... tags) {
        StringBuilder text = new StringBuilder();
        for (CharSequence tag : tags) {
            // Trailing separators are stripped, e.g. with commas "Surgery, ," becomes "Surgery";
            // blank results are skipped.
            String name = tag == null ? "" : clean(tag.toString());
            if (!name.isEmpty()) {
                text.append(name).append(ending());
            }
        }
        // setText runs the watcher, so the listener hears the new list when it differs from the
        // last.
        setText(text);
        setSelection(text.length());
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (listener != null) {
            listener.onEditingFinished();
        }
    }

    /** The finished tags, the ones followed by a separator. */
    private List<String> getTags() {
        List<String> tags = new ArrayList<>();
        String text = getText().toString();
        // Text after the last separator is the tag still being typed, e.g. "MBBS MD Sur" gives
        // [MBBS, MD]; no separator at all gives an empty list.
        int end = text.lastIndexOf(separator);
        if (end >= 0) {
            // split takes a regex, but a space or comma is a plain character in one; empty parts
            // from doubled separators are dropped below.
            for (String part : text.substring(0, end).split(String.valueOf(separator))) {
                String name = part.trim();
                if (!name.isEmpty()) {
                    tags.add(name);
                }
            }
        }
        return tags;
    }

    private String clean(String tag) {
        String name = tag.trim();
        while (!name.isEmpty() && name.charAt(name.length() - 1) == separator) {
            name = name.substring(0, name.length() - 1).trim();
        }
        return name;
    }

    private String ending() {
        // A comma is followed by a space, so "ENT" ends as "ENT, "; a space separator needs
        // nothing more.
        return separator == ' ' ? " " : separator + " ";
    }

    /** Splits the text at the separator, so suggestions are offered for the tag being typed. */
    private class SeparatorTokenizer implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            // Walks back to just after the previous separator, then skips spaces, so with commas
            // and the cursor at the end of "Surgery, EN" the token is "EN".
            while (i > 0 && text.charAt(i - 1) != separator) {
                i--;
            }
            while (i < cursor && text.charAt(i) == ' ') {
                i++;
            }
            return i;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && text.charAt(i) != separator) {
                i++;
            }
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            // Ending the chosen suggestion with the separator is what makes getTags count it as
            // finished.
            return clean(text.toString()) + ending();
        }
    }
}
