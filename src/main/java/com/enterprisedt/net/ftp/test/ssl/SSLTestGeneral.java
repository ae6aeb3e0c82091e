package com.enterprisedt.net.ftp.test.ssl;

import com.enterprisedt.net.ftp.ssl.SSLFTPClient;
import com.enterprisedt.net.ftp.test.TestGeneral;

import java.text.SimpleDateFormat;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 *  SSL specific version of general tests
 *
*/
public class SSLTestGeneral extends TestGeneral
{
    /**
     * This initializer runs after the base-class constructor, so props must already be populated
     * by then.
     */
    private SSLTestTools tools = new SSLTestTools(props);
    private static final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

    
    /**
     * Connect to the FTP server using the base class ftp property. 
     * We use the SSL specific tools, so we don't
     * advance onto login until the control channel is secure.
     */
    protected void connect() throws Exception {
        ftp = tools.connect(tools.getHost(), 0);
    }
    
    /**
     * Login to the FTP server using the base class ftp property.
     * We use the SSL specific tools, so we only login once the
     * control channel is secured.
     */
    protected void login() throws Exception {
        // The cast needs ftp to be an SSLFTPClient, as assigned by connect() above, or a
        // ClassCastException is thrown.
        tools.login((SSLFTPClient)ftp, tools.getUser(), tools.getPassword());
    }

    public static Test suite() {
        // Collects every test method of this class, including those inherited from TestGeneral.
        return new TestSuite(SSLTestGeneral.class);
    }
    
    public static void main (String[] args) {
        TestRunner.run (suite());
    }
}
