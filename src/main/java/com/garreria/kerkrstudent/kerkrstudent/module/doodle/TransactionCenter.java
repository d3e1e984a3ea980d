/*
 * Turns a call's whiteboard traffic into text both ways. sendToRemote joins the packed strokes
 * into one UTF-8 payload and pushes it down the call's data tunnel. onReceive splits an incoming
 * payload into "step:args" items and routes photo steps to the caller's Handler. It hands all
 * other steps, as one batch, to the observer registered for that session id. The single instance
 * owns the session-to-observer map, so a board must register before its strokes can be delivered.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Packs the board's strokes into the call's data tunnel and hands what arrives to the board of that session.
 */
public class TransactionCenter {
    private static final TransactionCenter instance = new TransactionCenter();
    /**
     * One observer per session id: a later registration for the same id replaces the earlier one.
     */
    private final Map<String, TransactionObserver> observers = new HashMap<>();

    public static TransactionCenter getInstance() {
        return instance;
    }

    /**
     * Passing a null observer removes the session's entry, so a board unregisters by registering
     * null.
     */
    void registerObserver(String sessionId, TransactionObserver observer) {
        if (observer == null) {
            observers.remove(sessionId);
        } else {
            observers.put(sessionId, observer);
        }
    }

    void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        StringBuilder data = new StringBuilder();
        // The packed texts are appended with no separator added here.
        for (Transaction transaction : transactions) {
            data.append(transaction.pack());
        }
        // The length given to the tunnel is the byte count, not the character count: "aé" is 2
        // chars but 3 UTF-8 bytes.
        byte[] bytes = data.toString().getBytes(StandardCharsets.UTF_8);
        RTSManager.getInstance().sendData(new RTSTunData(sessionId, toAccount, bytes, bytes.length));
    }

    /**
     * Strokes go to the session's board; a photo step goes to the handler as message 191400 with the strings
     * height, xxx, yyy and what.
     */
    public void onReceive(String sessionId, String data, Handler handler) {
        List<Transaction> transactions = new ArrayList<>();
        // Example: "1:10.5,20;2:12,22" gives two items, "1:10.5,20" and "2:12,22", each split at
        // its first colon into step and comma-separated arguments.
        for (String item : data.split(";")) {
            int colon = item.indexOf(':');
            // Items without a colon, such as an empty piece between two semicolons, are skipped.
            if (colon < 0) {
                continue;
            }
            // A step that is not a byte number throws NumberFormatException, and nothing from this
            // payload reaches the observer.
            byte step = Byte.parseByte(item.substring(0, colon).trim());
            String[] args = item.substring(colon + 1).split(",");
            // A photo step needs at least four arguments, passed on as strings without parsing;
            // fewer throws ArrayIndexOutOfBoundsException.
            if (step == Transaction.PHOTO) {
                Bundle bundle = new Bundle();
                bundle.putString("height", args[0]);
                bundle.putString("xxx", args[1]);
                bundle.putString("yyy", args[2]);
                bundle.putString("what", args[3]);
                Message msg = handler.obtainMessage(191400);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                // Other steps need two float arguments: "2:12,22" becomes step 2 at (12.0, 22.0).
                transactions.add(new Transaction(step, Float.parseFloat(args[0]), Float.parseFloat(args[1])));
            }
        }
        TransactionObserver observer = observers.get(sessionId);
        // A payload holding only photo steps, or a session with no observer, delivers nothing to a
        // board.
        if (observer != null && !transactions.isEmpty()) {
            observer.onTransaction(transactions);
        }
    }
}
