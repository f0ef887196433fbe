// Stand-in of the host form platform: listens for clicks of a button.
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ClickListener {

    /** The event's source is the control clicked. */
    void click(EventObject evt);
}
