package unnamed;

import android.text.SpannableStringBuilder;

/** The text an EditableInputConnection edits. */
public class EditableText extends SpannableStringBuilder {
    public EditableText(CharSequence text) {
        super(text);
    }
}
