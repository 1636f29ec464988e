// Stand-in for the Samsung in-app purchase SDK's listener for owned items.
package u9;

import java.util.ArrayList;

public interface b_2 {
    void onGetOwnedProducts(w9.c_2 error, ArrayList<w9.d_2> ownedItems);
}
