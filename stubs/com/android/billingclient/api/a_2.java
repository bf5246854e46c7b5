// Stand-in for the Play Billing library's client base type; a() tells whether it is ready.
package com.android.billingclient.api;

public abstract class a_2 {
    public abstract boolean a();
}
