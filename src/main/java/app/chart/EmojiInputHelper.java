package app.chart;

import android.text.Editable;
import android.text.Selection;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.KeyEvent;

import app.trips.RecordingSession;

public class EmojiInputHelper { 

    public static EmojiInputHelper instance;
    public Object host;
    public Object choreographer;
    public Object glyphChecker;  

    public EmojiInputHelper(RecordingSession host) {

        this.host = host;
        this.choreographer = Choreographer.getInstance();
        this.glyphChecker = new l1.b_2(this);
     
    }

    public EmojiInputHelper() {
    }

    /**
     * Deletes a whole emoji span when the caret touches or sits inside it.
     */
    public static boolean deleteEmojiSpan(final Editable text, final KeyEvent event, final boolean forwardDelete) {

        // Only a plain delete with no modifier keys is handled.
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) return false;

        final int start = Selection.getSelectionStart(text);
        final int end   = Selection.getSelectionEnd(text);

        // Only a collapsed caret is handled; any range selection is left to normal deletion.
        if (start == -1 || end == -1 || start != end) return false;

        final androidx.emoji2.text.z_2[] spans = text.getSpans(start, end, androidx.emoji2.text.z_2.class);

        if (spans == null || spans.length <= 0) return false;

       
        // Only the first matching span is deleted. Returning true tells the caller the key was
        // consumed.
        for (androidx.emoji2.text.z_2 span : spans){
        
            final int spanStart = text.getSpanStart(span);
            final int spanEnd   = text.getSpanEnd(span);

            if (
                (forwardDelete && spanStart == start) || //([⋅|emoji] case)

                ((!forwardDelete && spanEnd == start) || // ([emoji|⋅] case)

                (start > spanStart && start < spanEnd))  // (inside [emoj|i] case)

            ) {
                text.delete(spanStart, spanEnd);
                return true;
            }

        }

        return false;

    }

    /**
     * Checks whether a glyph exists for the emoji, caching the result on the metadata.
     */
    public boolean hasGlyphCached(
        final CharSequence charSequence,
        final int index,
        final int end,
        final androidx.emoji2.text.i0_2 metadata) {

        // A stored value of 0 means not yet checked. The check runs once and its result is kept on
        // the metadata.
        if (metadata.getHasGlyph() == 0) {

            final short sdkAdded = metadata.getSdkAdded();
            metadata.setHasGlyph(((androidx.emoji2.text.h_2) glyphChecker).hasGlyph(charSequence, index, end, sdkAdded));
        }

        // Only a stored value of 2 counts as having a glyph.
        return metadata.getHasGlyph() == 2;
    }



    /**
     * Scans input text looking for emojis, and handing them to the callback as they are found.
     * This handles individual emojis as well as sequences of multiple emojis.
     *
     * A text presentation selector (U+FE0E) ends the current sequence without an emoji.
     * An emoji presentation selector (U+FE0F) stays part of the current sequence. A single
     * codepoint is only taken as an emoji if it is a default emoji or followed by U+FE0F.
     */
    public Object processEmojis(
        final CharSequence text,
        int start,
        final int end,
        final int maxEmojiCount,
        final boolean isReplaceAll,
        final androidx.emoji2.text.x_2 spanFactory) {

        androidx.emoji2.text.e0_2 rootNode = ((androidx.emoji2.text.f0_2) choreographer).c;
        int currentCp = Character.codePointAt(text, start);
        androidx.emoji2.text.e0_2 currentNode = rootNode;
        int depth = 0;
        int lastCp = 0;
        int emojiCount = 0;
        boolean isStillEmoji = true;
        // 1: looking for the start of an emoji, 2: walking an emoji sequence
        int state = 1;
        androidx.emoji2.text.e0_2 flushNode = null;
        int index = start;

        // Stops at end, after maxEmojiCount emojis, or when handleEmoji returns false.
        while (index < end && emojiCount < maxEmojiCount && isStillEmoji) {

            SparseArray children = currentNode.a;
            androidx.emoji2.text.e0_2 nextNode;
            if (children == null) {
                nextNode = null;
            } else {
                nextNode = (androidx.emoji2.text.e0_2) children.get(currentCp);
            }

            // 1: reset and skip one codepoint, 2: advance, 3: flush the emoji found so far
            int action;
            if (state == 2) {
                if (nextNode != null) {
                    depth++;
                    currentNode = nextNode;
                    action = 2;
                } else if (currentCp == 65038) {
                    // text presentation selector
                    currentNode = rootNode;
                    action = 1;
                    depth = 0;
                    state = 1;
                } else if (currentCp != 65039) {
                    // A one-codepoint match (depth 1) only counts if it is a default emoji or the
                    // previous codepoint was U+FE0F.
                    if (currentNode.b != null && (depth != 1 || currentNode.b.isDefaultEmoji() || lastCp == 65039)) {
                        flushNode = currentNode;
                        currentNode = rootNode;
                        action = 3;
                    } else {
                        currentNode = rootNode;
                        action = 1;
                    }
                    depth = 0;
                    state = 1;
                } else {
                    // emoji presentation selector stays in the sequence
                    action = 2;
                }
            } else if (nextNode != null) {
                currentNode = nextNode;
                action = 2;
                depth = 1;
                state = 2;
            } else {
                currentNode = rootNode;
                action = 1;
                depth = 0;
                state = 1;
            }

            int nextCp;
            if (action != 1) {
                if (action == 2) {
                    index = Character.charCount(currentCp) + index;
                    if (index < end) {
                        nextCp = Character.codePointAt(text, index);
                    } else {
                        nextCp = currentCp;
                    }
                } else {
                    if (action == 3) {
                        // A match whose glyph already exists is skipped unless isReplaceAll is
                        // set; it is not counted, but scanning still moves past it.
                        if (isReplaceAll || !hasGlyphCached(text, start, index, flushNode.b)) {
                            isStillEmoji = spanFactory.handleEmoji(text, start, index, flushNode.b);
                            emojiCount++;
                        }
                        start = index;
                    }
                    // Action 3 does not advance the index, so the current codepoint is tried again
                    // from the root on the next pass.
                    nextCp = currentCp;
                }
            } else {
                // Restarts one codepoint after start, not after index. For example, a failed
                // sequence begun at 5 and stopped at 9 resumes at 6 for BMP characters.
                index = Character.charCount(Character.codePointAt(text, start)) + start;
                if (index < end) {
                    nextCp = Character.codePointAt(text, index);
                    start = index;
                } else {
                    start = index;
                    nextCp = currentCp;
                }
            }

            lastCp = currentCp;
            currentCp = nextCp;

        }  //end while


        // Flushes a sequence that runs to the end of the text. Here depth > 1 replaces depth != 1,
        // since depth is at least 1 in state 2.
        if (state == 2 && currentNode.b != null
                && (depth > 1 || currentNode.b.isDefaultEmoji() || lastCp == 65039)
                && emojiCount < maxEmojiCount
                && isStillEmoji
                && (isReplaceAll || !hasGlyphCached(text, start, index, currentNode.b))) {

            spanFactory.handleEmoji(text, start, index, currentNode.b);

        }

        return spanFactory.getResult();

    }

}
