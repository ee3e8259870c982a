// Stand-in for a payment service: it takes an order that has no web pay page and answers whether it
// was paid. No money moves here, so it answers unpaid; only tests, not the starts, set it to answer paid.
package billing;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

public final class BillingService {
    private static volatile boolean paid;

    private BillingService() {
    }

    /** Tests only, not the starts: the answer pay gives from now on (unpaid unless set). */
    public static void answerPaid(boolean paid) {
        BillingService.paid = paid;
    }

    /** Pays the order; true when it was paid. */
    public static boolean pay(CyvifenOrderInfo order) {
        return paid;
    }
}
