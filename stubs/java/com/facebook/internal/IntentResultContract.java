/*
 * Stand-in for an activity result contract (com.facebook.internal.IntentResultContract), which is not served here.
 * Starts an activity for its result, as androidx's StartActivityForResult; the int is the contract's kind.
 */
package com.facebook.internal;

public class IntentResultContract extends k_2 {

    public IntentResultContract(int kind) {
        super(kind);
    }
}
