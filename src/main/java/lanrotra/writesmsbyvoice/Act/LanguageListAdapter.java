/*
 * Keeps the id and message lists passed to its constructor by reference, not as copies; label and
 * note start as null.
 */
package lanrotra.writesmsbyvoice.Act;

import java.util.ArrayList;

public final class LanguageListAdapter {
    private ArrayList<Integer> ids ;
    private ArrayList<String> messages ;
    private String label       = null;
    private String note        = null;

    public LanguageListAdapter(ArrayList<Integer> ids, ArrayList<String> messages) {
        this.ids = ids;
        this.messages = messages;
    }
}
