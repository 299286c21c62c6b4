/*
 * Input connection that gives input methods the supplied EditableText as its buffer, so their
 * edits land in it directly.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public final class EditableInputConnection extends BaseInputConnection
{

    public final EditableText editable;

    public EditableInputConnection(View view, EditableText editable)
    {
        // Passing true asks BaseInputConnection for full-editor mode.
        super(view, true);
        this.editable = editable;
    }

    public final Editable getEditable()
    {
        return editable;
    }
}
