/*
 * Stand-in for edtFTPj's TestLogin test case, which the served edtFTPj 1.5.3 jar lacks (it has
 * the other FTPTestCase suites). Only what SSLTestLogin uses: the connect() and login() hooks
 * and a login/logout test over them.
 */
package com.enterprisedt.net.ftp.test;

public class TestLogin extends FTPTestCase {

    protected String getLogName() {
        return "TestLogin.log";
    }

    /**
     * Logs in after connect(). The base class's tools already log in when they connect, so
     * there is nothing more to do here; subclasses that connect without logging in override it.
     */
    protected void login() throws Exception {
    }

    /**
     * Connects, logs in, reads the working directory and logs out.
     */
    public void testLogin() throws Exception {
        connect();
        login();
        assertNotNull(ftp.pwd());
        ftp.quit();
    }
}
