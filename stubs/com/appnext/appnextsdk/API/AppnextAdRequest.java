// Stand-in for an ad request of the Appnext native ads SDK, which no registry serves.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
    int count;

    public AppnextAdRequest setCount(int count) {
        this.count = count;
        return this;
    }
}
