// Stand-in for Crashlytics Answers (Fabric, not served).
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {

    public PurchaseEvent putItemPrice(BigDecimal price) {
        attributes.put("price", price);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        attributes.put("currency", currency);
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        attributes.put("name", name);
        return this;
    }

    public PurchaseEvent putItemType(String type) {
        attributes.put("type", type);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }
}
