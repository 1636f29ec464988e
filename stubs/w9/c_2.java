// Stand-in for the Samsung in-app purchase SDK's error: code 0 means none.
package w9;

public class c_2 {
    private final int code;
    private final String text;

    public c_2(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int b() {
        return code;
    }

    public String d() {
        return text;
    }
}
