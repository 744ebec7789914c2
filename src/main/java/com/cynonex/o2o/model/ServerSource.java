/*
 * Holds one fromServer flag, which stays true unless setFromServer(false) is called.
 */
package com.cynonex.o2o.model;

public class ServerSource {
	private boolean fromServer = true;

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }
}
