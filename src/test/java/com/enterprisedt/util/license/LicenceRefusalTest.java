package com.enterprisedt.util.license;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.enterprisedt.net.ftp.ssh.SSHFTPClient;
import com.enterprisedt.net.ftp.ssl.SSLFTPClient;

import org.junit.Test;

/**
 * Without edtlicense.properties the FTPS and SFTP clients refuse to be created: their static
 * licence check fails while the class is initialised.
 */
public class LicenceRefusalTest {

    @Test
    public void sslClientRefusesWithoutLicence() throws Exception {
        try {
            new SSLFTPClient("localhost", 0);
            fail("SSLFTPClient was created without a licence");
        } catch (ExceptionInInitializerError e) {
            assertLicenceMissing(e);
        }
    }

    @Test
    public void sshClientRefusesWithoutLicence() throws Exception {
        try {
            new SSHFTPClient("localhost");
            fail("SSHFTPClient was created without a licence");
        } catch (ExceptionInInitializerError e) {
            assertLicenceMissing(e);
        }
    }

    private static void assertLicenceMissing(ExceptionInInitializerError e) {
        Throwable cause = e.getCause();
        assertTrue(String.valueOf(cause), cause instanceof RuntimeException
            && cause.getMessage().contains("Could not find edtlicense.properties"));
    }
}
