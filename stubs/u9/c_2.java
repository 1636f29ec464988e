// Stand-in for the Samsung in-app purchase SDK's listener for products.
package u9;

import java.util.ArrayList;

public interface c_2 {
    void onGetProducts(w9.c_2 error, ArrayList<w9.e_2> products);
}
