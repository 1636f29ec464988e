// Stand-in for the Samsung in-app purchase SDK's consumed item.
package w9;

public class b_2 {
    private final String purchaseId;

    public b_2(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    @Override
    public String toString() {
        return "consumed " + purchaseId;
    }
}
