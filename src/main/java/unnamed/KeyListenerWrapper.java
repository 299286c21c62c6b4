/*
 * Wraps another KeyListener and forwards every call to it. The one exception is key-down for
 * backspace and forward delete, which is first offered to PigeonRequest.handleDelete; the delegate
 * sees that event only when the helper declines it.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener
{

    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener delegate)
    {
        this.delegate = delegate;
    }

    public final void clearMetaKeyState(View view, Editable editable, int i)
    {
        delegate.clearMetaKeyState(view, editable, i);
    }

    public final int getInputType()
    {
        return delegate.getInputType();
    }

    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyevent)
    {
        boolean flag = true;
        int handled;
        // KEYCODE_DEL passes false and KEYCODE_FORWARD_DEL passes true as the third argument, so
        // the helper can tell the direction; every other key code counts as unhandled.
        switch (i)
        {
        case KeyEvent.KEYCODE_DEL:
            handled = PigeonRequest.handleDelete(editable, keyevent, false) ? 1 : 0;
            break;

        case KeyEvent.KEYCODE_FORWARD_DEL:
            handled = PigeonRequest.handleDelete(editable, keyevent, true) ? 1 : 0;
            break;

        default:
            handled = 0;
            break;
        }
        // After a handled delete, the editable's meta key state is adjusted as after any keypress.
        // True is then returned without calling the delegate, so the delegate never sees that
        // event.
        if (handled != 0)
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        if (handled != 0)
            return flag;
        else
            return delegate.onKeyDown(view, editable, i, keyevent);
    }

    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyevent)
    {
        return delegate.onKeyOther(view, editable, keyevent);
    }

    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyevent)
    {
        return delegate.onKeyUp(view, editable, i, keyevent);
    }
}
