package com.enterprisedt.net.ftp.test.ssl;

import com.enterprisedt.net.ftp.FTPClientInterface;
import com.enterprisedt.net.ftp.ssl.SSLFTPClient;
import com.enterprisedt.net.ftp.test.TestTools;

import java.util.Properties;

/**
 * Connects the SSL test suites: an explicit FTPS client that is connected and has secured its
 * control channel with AUTH TLS, ready to log in. Host, user, password and timeout come from
 * the test properties (ftptest.host, ftptest.user, ftptest.password, ftptest.timeout).
 */
public class SSLTestTools extends TestTools {

    /**
     * @param props  the test properties
     */
    public SSLTestTools(Properties props) {
        setProperties(props);
    }

    /**
     * Connects to the host and issues AUTH TLS; no login yet.
     *
     * @param host  host to connect to
     * @param port  control port, 0 or less for the default
     * @return the connected client
     */
    public SSLFTPClient connect(String host, int port) throws Exception {
        SSLFTPClient ftp = new SSLFTPClient(host, 0);
        if (port > 0)
            ftp.setRemotePort(port);
        ftp.setTimeout(timeout);
        ftp.connect();
        ftp.auth(SSLFTPClient.AUTH_TLS);
        return ftp;
    }

    /**
     * Logs in over the secured control channel.
     */
    public void login(SSLFTPClient ftp, String user, String password) throws Exception {
        ftp.login(user, password);
    }

    /**
     * Connects to the configured host and logs in, as the base test case expects.
     */
    public FTPClientInterface connect() throws Exception {
        SSLFTPClient ftp = connect(host, 0);
        login(ftp, user, password);
        return ftp;
    }
}
