package lanrotra.writesmsbyvoice.Act;

/**
 * A language entry of the language dialog: "Label : code" and its flag drawable.
 */
public final class SavedMessage {
    public String text;
    public int image;

    public SavedMessage(String text, int image) {
        this.text = text;
        this.image = image;
    }
}
