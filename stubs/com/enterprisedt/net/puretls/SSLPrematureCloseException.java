/*
 * Stand-in for PureTLS's SSLPrematureCloseException, as the vendor's edtFTPj/SSL bundled it
 * (outside code that no registry serves). SSLFTPClient only catches it. Over JSSE, a peer that
 * closes the connection without a close_notify alert is reported as end of stream, so this
 * stand-in is never thrown.
 */
package com.enterprisedt.net.puretls;

import java.io.IOException;

public class SSLPrematureCloseException extends IOException {

    public SSLPrematureCloseException(String message) {
        super(message);
    }
}
