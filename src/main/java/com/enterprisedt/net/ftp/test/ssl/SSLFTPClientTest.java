/*
 * Runs an SSL FTP client from the command line against a server. It parses host, credentials, a
 * command word, directory, file name, loop count and an optional client key. It then connects,
 * secures the control channel with AUTH TLS, logs in, protects the data channel and changes into
 * the directory. Next it repeats put, get and delete for the requested number of loops before
 * quitting. Failures are printed rather than rethrown, with the FTP reply code when there is one.
 */
package com.enterprisedt.net.ftp.test.ssl;

import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.enterprisedt.net.ftp.ssl.SSLFTPClient;
import com.enterprisedt.util.debug.Level;
import com.enterprisedt.util.debug.Logger;

/**
 * Test application for the SSL FTP client
 *
 */
public class SSLFTPClientTest
{
    public static void main(String[] args) 
    {
        Logger log = Logger.getLogger(SSLFTPClientTest.class);
        Logger.setLevel(Level.ALL);
        
        // Seven positional arguments are required; the client key file and its password are the
        // optional eighth and ninth.
        if(args.length < 7) {
            usage();
            System.exit(1);
        }
        String  host        = args[0];
        int     port        = 21;
        // A host given as "myhost:990" is split at the first colon into host "myhost" and port
        // 990; without a colon the port stays 21. A non-numeric port makes parseInt throw here,
        // outside any handler.
        if(host.indexOf(':') >= 0) {
            port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
            host = host.substring(0, host.indexOf(':'));
        }
        String  user        = args[1];
        String  password    = args[2];
        String  command     = args[3];
        // Each operation is switched on by a substring test, so "putgetdel" enables all three. The
        // loop always runs put, then get, then delete, whatever order the words appear in.
        boolean  doGet      = (command.indexOf("get") >= 0);
        boolean  doPut      = (command.indexOf("put") >= 0);
        boolean  doDelete   = (command.indexOf("del") >= 0);
        String  directory   = args[4];
        String  filename    = args[5];
        int     numOperations;
        // A zero or negative count is accepted and skips the loop, leaving only the initial
        // listing.
        try {
            numOperations  = Integer.parseInt(args[6]);
        }
        catch(Exception ex) {
            System.err.println("The loop-count argument is not a valid integer.");
            return;
        }
        String  clientKeyFilename, clientKeyPassword;
        
        if(args.length >= 8) {
            clientKeyFilename = args[7];
        }
        else {
            clientKeyFilename = null;
        }

        if(args.length >= 9) {
            clientKeyPassword = args[8];
        }
        else {
            // A missing key password becomes the empty string, which is only passed on when a key
            // file was given.
            clientKeyPassword = "";
        }
        
        SSLFTPClient ftp = null;
        
        
        try {
            
            log.debug("Creating client");
            ftp = new SSLFTPClient(host, port, 
                    SSLFTPClient.ConfigFlags.DISABLE_DATA_WAIT_ON_CLOSE);
            ftp.setValidateServer(true);
            
            // The key is loaded before connect() and auth(), so it is in place when the TLS
            // handshake runs.
            if(clientKeyFilename != null) {
                ftp.loadClientKeyFile(clientKeyFilename, clientKeyPassword);
            }
            
            log.debug("Connecting");
            // don't support login until we've moved to SSL
            ftp.connect();
            log.debug("Switching to SSL");
            // Order matters here: AUTH TLS upgrades the control channel, login follows so
            // credentials travel encrypted, then PBSZ 0 must come before PROT P, which asks for
            // encrypted data connections.
            ftp.auth("TLS");
            log.debug("Logging in");
            ftp.login(user, password);
            ftp.pbsz(0);
            ftp.prot('P');
            log.debug("Setting up passive, ASCII transfers");
            ftp.setConnectMode(FTPConnectMode.ACTIVE);

            ftp.setType(FTPTransferType.ASCII);
            log.debug("Changing directory to " + directory);
            ftp.chdir(directory);
            
            log.debug("Getting directory listing.");
            String[] files = ftp.dir(".", true);
            log.debug("Initial files on server:" + (files.length == 0 ? "none" : ""));
            for (int i = 0; i < files.length; i++) {
                log.debug("  " + files[i]);
            }
            for(int i = 0; i < numOperations; ++i) {
                if(numOperations > 1) {
                    log.debug("LOOP " + i + " ---------------------------------------------------");
                }
                
                if(doPut) {
                    log.debug("Putting file");
                    ftp.put(filename, filename);
                    files = ftp.dir(".", true);
                    log.debug("Files on server after put:" + (files.length == 0 ? "none" : ""));
                    for (int j = 0; j < files.length; j++) {
                        log.debug("  " + files[j]);
                    }
                }
                
                if(doGet) {
                    log.debug("Getting file");
                    // The local name gets a ".copy" suffix, so the downloaded file lands beside
                    // the uploaded source instead of replacing it.
                    ftp.get(filename + ".copy", filename);
                }
                
                if(doDelete) {
                    log.debug("Deleting file");
                    ftp.delete(filename);
                    files = ftp.dir("", true);
                    log.debug("Files on server after delete:" + (files.length == 0 ? "none" : ""));
                    for (int j = 0; j < files.length; j++) {
                        log.debug("  " + files[j]);
                    }
                }
            }
            
            log.debug("Quitting client");
            // Reached only if every step succeeded; any exception skips quit() and goes straight
            // to the handlers.
            ftp.quit();
            
            log.debug("Test complete");
            
        }
        catch(FTPException ex) {
            // FTP errors are reported with the server reply code; any other exception falls to the
            // generic handler below.
            System.err.println("FTP Exception: " + ex.getMessage() + 
                    "(" + ex.getReplyCode() + ")");
            ex.printStackTrace();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }
    
    /**
     * Prints the argument help that main shows before exiting with status 1 when too few arguments
     * are given.
     */
    public static void usage() {
        System.out.println("Arguments: remotehost username password command ");
        System.out.println("\tdirectory filename (client-key-file client-key-password)");
        System.out.println("remotehost =  IP or name of remote host");
        System.out.println("username =  Name of FTP user");
        System.out.println("password =  Password of FTP user");
        System.out.println("command =  combination of the strings: 'put' for uploading the file, ");
        System.out.println("\t'get' for downloading the file, and 'del' for deleting the file.  ");
        System.out.println("\tE.g. 'putgetdel' meaning upload the file, then download it, and ");
        System.out.println("\tthen delete it from the server.");
        System.out.println("directory = Directory of file on server");
        System.out.println("filename =  Name of file on client and/or server");
        System.out.println("loop-count = Number of times to perform the operation");
        System.out.println("client-key-file =  (optional) Name of client key-file (private key and ");
        System.out.println("\tcertificate) in PEM format");
        System.out.println("client-key-password =  (optional) Password for decoding the private ");
        System.out.println("\tkey (if any)");
    }
}
