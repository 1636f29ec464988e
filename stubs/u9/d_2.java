// Stand-in for the Samsung in-app purchase SDK's listener for payments.
package u9;

public interface d_2 {
    void onPayment(w9.c_2 error, w9.f_2 purchase);
}
