package com.enterprisedt.net.ftp.ssh;

import com.enterprisedt.net.ftp.FTPException;

/**
 * Reports an SFTP failure: a connection in the wrong state, missing or refused credentials, or
 * an operation that SFTP does not support.
 */
public class SSHFTPException extends FTPException {

    /**
     * @param msg  description of the failure
     */
    public SSHFTPException(String msg) {
        super(msg);
    }
}
