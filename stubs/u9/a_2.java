// Stand-in for the Samsung in-app purchase SDK's listener for consumed purchases.
package u9;

import java.util.ArrayList;

public interface a_2 {
    void onConsumePurchasedItems(w9.c_2 error, ArrayList<w9.b_2> consumedItems);
}
