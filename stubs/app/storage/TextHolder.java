// Stand-in for the tracker's text-and-hint holder (app.storage), as DeviceInfo uses it.
package app.storage;

public class TextHolder {
    private String text;
    private String hint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
