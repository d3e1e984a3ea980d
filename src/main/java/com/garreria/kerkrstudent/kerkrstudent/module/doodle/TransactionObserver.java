package com.garreria.kerkrstudent.kerkrstudent.module.doodle;

import java.util.List;

/**
 * Callback for a batch of transactions; it receives the affected ones as a list.
 */
public interface TransactionObserver {
    /**
     * new transactions
     *
     * @param trigger affected transactions
     */
    void onTransaction(List<Transaction> trigger);
}
