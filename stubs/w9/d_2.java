// Stand-in for the Samsung in-app purchase SDK's owned item.
package w9;

public class d_2 {
    private final String purchaseId;

    public d_2(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String v() {
        return purchaseId;
    }
}
