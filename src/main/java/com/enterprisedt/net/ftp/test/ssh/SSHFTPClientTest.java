/*
 * Lists a local SSH server's directory and downloads one file, using password authentication
 * checked against a known-hosts file. Errors from setup, connection, listing or download are all
 * caught and printed as a stack trace.
 */
package com.enterprisedt.net.ftp.test.ssh;

import com.enterprisedt.net.ftp.ssh.SSHFTPClient;
import com.enterprisedt.util.debug.Level;
import com.enterprisedt.util.debug.Logger;

/**
 * Test application for the SSH FTP client
 *
 */
public class SSHFTPClientTest
{
    public static void main(String[] args)
    {
    	try {

            Logger.getLogger(SSHFTPClientTest.class);
            Logger.setLevel(Level.DEBUG);
            
            SSHFTPClient ftp = new SSHFTPClient("localhost", 22);
            // The known-hosts file is loaded into the validator before connect(), so it is in
            // place when the server is contacted.
            ftp.getValidator().loadKnownHosts("C:\\cygwin\\home\\testuser\\.ssh\\known_hosts");

            // to use password ...
            ftp.setAuthentication("ftpuser", "PASSWORD");
            
    		ftp.connect();
            String[] files = ftp.dir();
            for (int i = 0; i < files.length; i++) {
            	System.out.println(files[i]);
			}
            
            ftp.get("D:\\Temp\\cygwin.bat", "cygwin.bat");
    		
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
}
