package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.ftp.FTPException;

/**
 * Reports an FTPS failure on the SSL side: a refused handshake state, an invalid server
 * certificate or a misused FTPS command.
 */
public class SSLFTPException extends FTPException {

    /**
     * @param msg  description of the failure
     */
    public SSLFTPException(String msg) {
        super(msg);
    }
}
