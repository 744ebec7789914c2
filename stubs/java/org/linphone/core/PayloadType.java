// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.PayloadType.
package org.linphone.core;

/**
 * A codec the core can negotiate.
 */
public class PayloadType {
    private final String mime;
    private final int rate;

    PayloadType(String mime, int rate) {
        this.mime = mime;
        this.rate = rate;
    }

    public String getMime() {
        return mime;
    }

    public int getRate() {
        return rate;
    }
}
