package com.enterprisedt.net.ftp.ssh;

import com.enterprisedt.net.ftp.FTPClientInterface;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPProgressMonitor;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.enterprisedt.util.debug.Logger;
import com.enterprisedt.util.license.LicenseProperties;
import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.authentication.PublicKeyAuthenticationClient;
import com.sshtools.j2ssh.authentication.SshAuthenticationClient;
import com.sshtools.j2ssh.sftp.FileAttributes;
import com.sshtools.j2ssh.sftp.SftpFile;
import com.sshtools.j2ssh.transport.publickey.SshPrivateKey;
import com.sshtools.j2ssh.transport.publickey.SshPrivateKeyFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Connects to an SFTP server in order to utilize the SFTP protocol 
 * operations, such as file transfer and directory operations.  To connect
 * to an SFTP server, you construct an instance with a host-name or IP
 * address and an (optional) port number; this
 * creates an object which is not yet connected to an SFTP server, but can hold
 * your credentials in between connection attempts.  You then invoke one of
 * this object's <var>setAuthentication()</var> methods.  Currently,
 * password and key-file authentication methods are supported.
 * After setting the credentials,
 * invoke the connect() method to actually connect to the
 * server.  An SFTP instance can be re-connected to the server after
 * <var>quit()</var>.  Since the
 * credentials are stored by this object, the same credentials are utilized for
 * all future connection attempts.
 */
public class SSHFTPClient implements FTPClientInterface {
    
	/**
	 * Logger
	 */
	private Logger log = Logger.getLogger(SSHFTPClient.class);
	
    /**
     * Server License validation:
     */
    private static LicenseProperties licenseProperties = 
        new LicenseProperties(); 
	
	/**
	 * Facade for progress monitoring of transfers.
	 */
	private SSHTransferProgress progressTransfer = new SSHTransferProgress();
    
    /**
     * SSH client
     */
    private SshClient sshClient = new SshClient();
    
    /**
     * Hostname of current server
     */
    private String host;
    
    /**
     * Port of current server
     */
    private int port;
    
    /**
     * Socket timeout in milliseconds, as last given to the SSH client
     */
    private int timeout;
    
    /**
     * SFTP client, used to perform file-transfer operations
     */
    private SftpClient sftpClient = null;
    
    /**
     * Host-key validator
     */
    private SSHFTPValidator validator = new SSHFTPValidator();
        
    /**
     * User authenticator.  Specifies user-credentials for an SSH connection.
     */
    private SshAuthenticationClient authClient = null;
    
    /**
     * Default port for SSH servers.
     */
    public static int DEFAULT_PORT = 22;

    /**
     * Construct an SSHFTP instance.  The default SSH port is used, and a
     * default socket timeout is used.  This is equivalent to calling <code>
     * SSHFTPClient(host, -1, 0);</code>
     * 
     * @param host The host-name or IP address of the server to which this 
     *             client will connect.
     * @see #DEFAULT_PORT
     * @see #SSHFTPClient(String, int)
     * @see #SSHFTPClient(String, int, int)
     */
    public SSHFTPClient(String host) throws UnknownHostException {
        this(host, -1, 0);
    }

    /**
     * Construct an SSHFTP instance.  The specified SSH port is used, and a
     * default socket timeout is used.  This is equivalent to calling <code>
     * SSHFTPClient(host, port, 0);</code>
     * 
     * @param host The host-name or IP address of the server to which this 
     *        client will connect.
     * @param port The port on which this client should attempt to connect.
     *        If a negative number is specified, the default SSH port of 22
     *        is used.
     * @see #DEFAULT_PORT
     * @see #SSHFTPClient(String)
     * @see #SSHFTPClient(String, int, int)
     */
    public SSHFTPClient(String host, int port) throws UnknownHostException {
        this(host, port, 0);
    }
    
    /**
     * Construct an SSHFTP instance.
     * 
     * @param host The host-name or IP address of the server to which this 
     *        client will connect.
     * @param port The port on which this client should attempt to connect.
     *        If a negative number is specified, the default SSH port of 22
     *        is used.
     * @param timeout The socket timeout, in milliseconds, for the connection.
     *        This timeout is used during socket reads and writes.
     * @see #DEFAULT_PORT
     * @see #SSHFTPClient(String, int)
     * @see #SSHFTPClient(String)
     */
    public SSHFTPClient(String host, int port, int timeout)
        throws UnknownHostException
    {
        // Runs before host and port are stored, so if it throws, no instance is returned.
        licenseProperties.checkLicence();
        
        this.host = host;

        // Only negative ports fall back to the default; 0 and positive values are kept as given.
        if(port < 0) {
            // DEFAULT_PORT is a public non-final static read here, so changing it affects only
            // instances built afterwards.
            this.port = DEFAULT_PORT;
        }
        else {
            this.port = port;
        }
        
        // The timeout is applied to the SSH client now; setTimeout() can change it only while not
        // connected.
        sshClient.setSocketTimeout(timeout);
        this.timeout = timeout;
        log.debug("Created SFTP client.");
    }

    /**
     * Construct an SSHFTP instance.  The default SSH port is used, and a
     * default socket timeout is used.  This is equivalent to calling <code>
     * SSHFTPClient(address, -1, 0);</code>
     * 
     * @param address The <var>InetAddress</var> to which this client will 
     *        connect.
     * @see #DEFAULT_PORT
     * @see #SSHFTPClient(String, int)
     * @see #SSHFTPClient(String, int, int)
     */
    public SSHFTPClient(InetAddress address) throws UnknownHostException {
        this(address, -1, 0);
    }

    /**
     * Construct an SSHFTP instance.  The specified SSH port is used, and a
     * default socket timeout is used.  This is equivalent to calling <code>
     * SSHFTPClient(address, port, 0);</code>
     * 
     * @param address The <var>InetAddress</var> to which this client will 
     *        connect.
     * @param port The port on which this client should attempt to connect.
     *        If a negative number is specified, the default SSH port of 22
     *        is used.
     * @see #DEFAULT_PORT
     * @see #SSHFTPClient(String)
     * @see #SSHFTPClient(String, int, int)
     */
    public SSHFTPClient(InetAddress address, int port)
        throws UnknownHostException
    {
        this(address, port, 0);
    }
    
    /**
     * Construct an SSHFTP instance.
     * 
     * @param address The <var>InetAddress</var> to which this client will 
     *        connect.
     * @param port The port on which this client should attempt to connect.
     *        If a negative number is specified, the default SSH port of 22
     *        is used.
     * @param timeout The socket timeout, in milliseconds, for the connection.
     *        This timeout is used during socket reads and writes.
     * @see #DEFAULT_PORT
     * @see #SSHFTPClient(String, int)
     * @see #SSHFTPClient(String)
     */
    public SSHFTPClient(InetAddress address, int port, int timeout)
        throws UnknownHostException
    {
        // The textual IP, not a host name, becomes the host used by connect() and for host-key
        // checks. A null address throws NullPointerException here.
        this(address.getHostAddress(), port, timeout);
    }
    
    /**
     * Retrieve the <var>SSHFTPValidator</var> instance used by this client.
     * 
     * @return the currently-used <var>SSHFTPValidator</var> instance.
     * @see #setValidator(SSHFTPValidator)
     */
    public SSHFTPValidator getValidator() {
        return validator;
    }
    
    /**
     * Set the <var>SSHFTPValidator</var> instance to use.  This sets the
     * validator instance that will be used to validate hosts that this client
     * connects to.
     * 
     * @param validator the new <var>SSHFTPValidator</var> instance to use.
     * @throws FTPException if this <var>SSHFTPClient</var> instance
     *         already has an active SSH connection.
     * @throws NullPointerException if the specified validator is null.
     * @see SSHFTPValidator
     * @see #getValidator()
     */
    public void setValidator(SSHFTPValidator validator) throws FTPException {
        // The connection check comes first, so a connected client given null gets an FTPException,
        // not a NullPointerException.
        checkConnection(false);
        
        if(validator != null) {
            this.validator = validator;
        }
        else {
            throw new NullPointerException(
                "Cannot set SSHFTPValidator to null");
        }
    }
        
    /**
     * Set the user-credentials for this client.  This method sets the 
     * user-credentials that will be used to authenticate future connections
     * to the remote host.
     * 
     * @param username the username associated with the account on the remote
     * 		  host.
     * @param password the password associated with the account on the remote
     * 		  host.
     * @throws FTPException if this <var>SSHFTPClient</var> instance already 
     *         has an active SSH connection.
     * @see #connect()
     */
    public void setAuthentication(String username, String password) 
    	throws FTPException 
    {
        // Credentials can only change while disconnected; a new call replaces any earlier password
        // or key credentials.
        checkConnection(false);
        
        PasswordAuthenticationClient c = new PasswordAuthenticationClient();
        c.setUsername(username);
        c.setPassword(password);
        this.authClient = c;
    }
    
    /**
     * Set the user-credentials for this client.  This method sets the 
     * user-credentials that will be used to authenticate future connections
     * to the remote host.  This method is used to facilitate SSH's public-key
     * authentication mechanism.  When using this method, any connection
     * utilizes the locally-stored key-file in order to authenticate
     * the connection.
     * 
     * @param keyFilePath the local path to the file which stores the 
     *        private key that will be used to authenticate future
     *        connections.
     * @param username the username associated with the account on the remote
     *        host.
     * @param passphrase the passphrase that decrypts the key-file.  It must
     *        not be null if the key-file is passphrase protected; otherwise
     *        it is ignored.
     * @throws IOException if the key-file could not be read or decrypted.
     * @throws FTPException if this <var>SSHFTPClient</var> instance already 
     *         has an active SSH connection, or the key-file is passphrase
     *         protected and no passphrase was supplied.
     * @see #connect()
     */
    public void setAuthentication(
    	String keyFilePath, 
    	String username, 
    	String passphrase) 
    	throws IOException, FTPException
    {
        checkConnection(false);
        
        PublicKeyAuthenticationClient c = 
            new PublicKeyAuthenticationClient();
        c.setUsername(username);

        // Parsing can throw IOException before authClient is touched, so a bad key file leaves the
        // earlier credentials in place.
        SshPrivateKeyFile keyFile = 
            SshPrivateKeyFile.parse(new File(keyFilePath));
        SshPrivateKey key;
        
        if(keyFile.isPassphraseProtected()) {
        	// A protected key with no passphrase fails here rather than at connect time.
        	if(passphrase == null) {
        		throw new SSHFTPException(
                    "The key-file, " + keyFilePath + ", is passphrase " +
                    "protected.  Please supply a passphrase.");
        	}
		    key = keyFile.toPrivateKey(passphrase);
        }
        else {
        	// For an unprotected key any supplied passphrase is ignored.
        	key = keyFile.toPrivateKey(null);
        }

        c.setKey(key);
        // authClient is assigned only after the key has been loaded successfully.
        this.authClient = c;
    }
    
    /**
     * Connect to an SFTP server.  Before calling this method, proper
     * credentials must be set (see the various <var>setAuthentication()</var>
     * methods).  
     * 
     * <p>Since presenting the following list is outside the scope of the 
     * <var>SSHFTPClient</var> class's purpose, we will just present a generic
     * list of possible reasons for why it might not succeed.  First, it should
     * succeed if authentication credentials have previously been specified, and
     * you've been using this client by reconnecting to the server after calling
     * <var>quit()</var>.  If <var>connect()</var> fails because of invalid 
     * credentials, the <var>setAuthentication()</var> may or may not need to
     * be called again to correct the problem.  The rest of the failure reasons
     * are all dependent on the server to which you are attempting to connect.</p>
     * 
     * @throws IOException if the SFTP instance could not connect to the server
     * @throws FTPException if an attempt is made to connect the server while 
     *         this object is still connected, no credentials are set, or
     *         authentication fails.
     * @see #setAuthentication(String, String)
     * @see #setAuthentication(String, String, String)
     */
    public void connect() throws IOException, FTPException {
        // Refuses a second connect on a connected client; quit() must come first.
        checkConnection(false);
        
        if(authClient == null) {
            throw new SSHFTPException(
                    "No user authenticator set.  Invoke one of the " +
                    "setAuthentication() methods before calling connect().");
        }
        
        log.debug("Connecting to " + host + ":" + this.port);
        // The validator's verification object is fetched now, so known hosts and the validation
        // flag set before connecting take effect.
        sshClient.connect(
            host, 
            this.port, 
            validator.getHostKeyVerification());
        
        // Authentication runs only after the host key has been accepted by the validator during
        // connect.
        int result = sshClient.authenticate(authClient);
        if(result == AuthenticationProtocolState.COMPLETE) {
            /* 
             * since authenticating created an SSH session, we can open an 
             * SFTP channel to use in subsequent requests
             */
            sftpClient = sshClient.openSftpClient();
        }
        else {
            // sftpClient stays null on failure, so the client still counts as disconnected and all
            // transfer methods refuse to run.
            sshClient.disconnect();
            throw new SSHFTPException(
                "Could not authenticate SSH client: " + 
                result);
        }
    }
    
    /**
     * This makes sure that we are currently connected if <var>true</var> is
     * passed for the requireConnection parameter, or that we are not connected 
     * if <var>false</var> is passed.  If these checks pass, then nothing 
     * happens.  If they do not pass, then an exception is thrown.
     * 
     * @param requireConnection specifies whether the caller requires a valid
     *                          SFTP connection.
     * @throws FTPException if a connection is required but has not been
     *                      established, or a connection must not exist but
     *                      has already been established.
     */
    protected void checkConnection(boolean requireConnection)
        throws FTPException
    {
        // sftpClient being non-null is the only marker of a connected client; connect() sets it
        // and quit() clears it.
        if(requireConnection && sftpClient == null) {
            throw new SSHFTPException(
                    "The SFTP client has not yet connected to the server.  " +
                    "The requested action cannot be performed until after a " +
                    "connection has been established.");
        }
        else if(!requireConnection && sftpClient != null) {
        	throw new SSHFTPException(
        	        "The SFTP client has already been connected to the server.  " +
        	        "The requested action must be performed before a " +
        	        "connection is established.");
        }
    }
    
    /**
     * Change the socket timeout for the underlying socket used for the FTP 
     * connection.
     * 
     * @param timeoutMillis the socket timeout in milliseconds.
     * @throws FTPException if the SFTP connection has already been made.
     * @see java.net.Socket#setSoTimeout(int)
     */
    public void setTimeout(int timeoutMillis) throws FTPException {
        // Rejected while connected, so the timeout is fixed for the life of a connection.
        checkConnection(false);
        sshClient.setSocketTimeout(timeoutMillis);
        this.timeout = timeoutMillis;
    }
    
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#setProgressMonitor(com.enterprisedt.net.ftp.FTPProgressMonitor, long)
     */
    public void setProgressMonitor(
        FTPProgressMonitor progressMonitor,
        long interval)
    {
        progressTransfer.setMonitor(progressMonitor);
    	// An interval given here persists; the one-argument overload below keeps it.
    	progressTransfer.setMonitorInterval(interval);
    }
    
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#setProgressMonitor(com.enterprisedt.net.ftp.FTPProgressMonitor)
     */
    public void setProgressMonitor(
        FTPProgressMonitor progressMonitor)
    {
        // The interval set earlier, or the default, stays in force.
        progressTransfer.setMonitor(progressMonitor);
    }
    
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#setProgressMonitor(com.enterprisedt.net.ftp.FTPProgressMonitor)
     */
    public long getMonitorInterval() {
        return progressTransfer.getMonitorInterval();
    }
	
    /* (non-Javadoc)
     * @see com.enterprisedt.net.ftp.FTPClientInterface#size(java.lang.String)
     */
    public long size(String file) throws IOException, FTPException {
        checkConnection(true);
        
        FileAttributes remoteFile = sftpClient.stat(file);
        // The size comes from the server's attributes at the time of this stat call.
        return remoteFile.getSize().longValue();
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#put(java.lang.String, java.lang.String)
     */
    public void put(String localPath, String remotePath) 
        throws IOException, FTPException
    {
        checkConnection(true);
        sftpClient.put(
            localPath, 
            remotePath, 
            progressTransfer.getSSHMonitorIfRequired());
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#put(java.io.InputStream, java.lang.String)
     */
    public void put(InputStream local, String remotePath) 
        throws IOException, FTPException
    {
        checkConnection(true);
        sftpClient.put(
            local, 
            remotePath, 
            progressTransfer.getSSHMonitorIfRequired());
    }
    
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#put(byte[], java.lang.String)
     */
    public void put(byte[] data, String remotePath)
        throws IOException, FTPException
    {
        checkConnection(true);

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        sftpClient.put(
            bais, 
            remotePath,
            progressTransfer.getSSHMonitorIfRequired());
        // Not reached if put throws; closing a ByteArrayInputStream releases nothing.
        bais.close();
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#get(java.lang.String, java.lang.String)
     */
    public void get(String localPath, String remotePath) 
        throws IOException, FTPException
    {
        checkConnection(true);
        // The toolkit takes the remote path first, the reverse of this method's parameter order.
        sftpClient.get(
            remotePath, 
            localPath,
            progressTransfer.getSSHMonitorIfRequired());
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#get(java.io.OutputStream, java.lang.String)
     */
    public void get(OutputStream local, String remotePath) 
        throws IOException, FTPException
    {
        checkConnection(true);
        sftpClient.get(
            remotePath, 
            local,
            progressTransfer.getSSHMonitorIfRequired());
    }
    
    /**
     * @see com.enterprisedt.net.ftp.FTPClient#get(java.lang.String)
     */
    public byte[] get(String remotePath) throws IOException, FTPException {
        checkConnection(true);
        
        // Costs one extra stat round trip before the transfer.
        long fileSize = size(remotePath);
        
        // The size is only an initial capacity; the buffer grows if the file grew since the stat.
        // A size above Integer.MAX_VALUE wraps in the cast, and a negative result makes this
        // constructor throw IllegalArgumentException.
        ByteArrayOutputStream baos = new ByteArrayOutputStream((int)fileSize);
        sftpClient.get(
            remotePath, 
            baos,
            progressTransfer.getSSHMonitorIfRequired());
        return baos.toByteArray();
    }
    
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#dirDetails(java.lang.String)
     */
    public FTPFile[] dirDetails(String directory) 
        throws IOException, FTPException, ParseException
    {
        checkConnection(true);
        // Entries keep the order returned by ls, including any "." and ".." entries the server
        // lists.
        List files = sftpClient.ls(directory);
        FTPFile[] result = new FTPFile[files.size()];
        
        for(int i = 0; i < files.size(); i++) {
            SftpFile current = (SftpFile)files.get(i);
            FileAttributes attrs = current.getAttributes();
            // Seconds are scaled to the milliseconds Date expects, e.g. 1000000000 s becomes
            // 1000000000000 ms.
            Date modified = new Date(attrs.getModifiedTime().longValue() * 1000);
            
            result[i] = new FTPFile(
                current.getLongname(),
                current.getFilename(),
                attrs.getSize().longValue(),
                attrs.isDirectory(),
                modified);
        }

        return result;
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#dir()
     */
    public String[] dir() throws IOException, FTPException {
        // "." lists the current remote directory.
        return dir(".");
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#dir(java.lang.String)
     */
    public String[] dir(String path) throws IOException, FTPException {
        return dir(path, false);
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#dir(java.lang.String, boolean)
     */
    public String[] dir(String path, boolean full) 
        throws IOException, FTPException
    {
        checkConnection(true);
        List files = sftpClient.ls(path);
        String[] fileList = new String[files.size()];
        
        for(int i = 0; i < files.size(); i++) {
            SftpFile current = (SftpFile)files.get(i);

            // full selects the server's long listing line; otherwise only the bare file name is
            // returned.
            if(full) {
                fileList[i] = current.getLongname();
            }
            else {
                fileList[i] = current.getFilename();
            }
        }
        
        return fileList;
    }
        
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#delete(java.lang.String)
     */
    public void delete(String path) throws IOException, FTPException {
        checkConnection(true);
        sftpClient.rm(path);
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#rename(java.lang.String, java.lang.String)
     */
    public void rename(String oldPath, String newPath) 
        throws IOException, FTPException
    {
        checkConnection(true);
        sftpClient.rename(oldPath, newPath);
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#rmdir(java.lang.String)
     */
    public void rmdir(String path) throws IOException, FTPException {
        checkConnection(true);
    
        // The stat check makes a plain file fail with a clear message, not a server error.
        if(!sftpClient.stat(path).isDirectory()) {
            throw new FTPException(path + " is not a directory.");
        }
        else {
            List files = sftpClient.ls(path);
            for(int i = 0; i < files.size(); i++) {
                SftpFile current = (SftpFile)files.get(i);
                
                // "." and ".." are ignored, so a directory holding only those counts as empty.
                if(!current.getFilename().equals(".") && 
                   !current.getFilename().equals("..")) {
                    throw new FTPException(
                        "Directory " + path + " is not empty");
                }
            }
        }
        
        // Reached only after the directory check and the empty check have both passed.
        sftpClient.rm(path);
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#mkdir(java.lang.String)
     */
    public void mkdir(String path) throws IOException, FTPException {
        checkConnection(true);
        sftpClient.mkdir(path);
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#chdir(java.lang.String)
     */
    public void chdir(String dir) throws IOException, FTPException {
        checkConnection(true);
        sftpClient.cd(dir);
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#cdup()
     */
    public void cdup() throws IOException, FTPException {
        checkConnection(true);
        // ".." moves to the parent of the current remote directory.
        sftpClient.cd("..");
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#modtime(java.lang.String)
     */
    public Date modtime(String remoteFile) throws IOException, FTPException {
        checkConnection(true);
        FileAttributes attrs = sftpClient.stat(remoteFile);
        // Seconds are scaled to milliseconds, as in dirDetails.
        Date modified = new Date(attrs.getModifiedTime().longValue() * 1000);
        return modified;
    }
	
    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#pwd()
     */
    public String pwd() throws IOException, FTPException {
        checkConnection(true);
        return sftpClient.pwd();
    }

    /**
     * @see com.enterprisedt.net.ftp.FTPClientInterface#quit()
     */
    public void quit() throws IOException, FTPException {
        checkConnection(true);
        // The SFTP channel is closed before the SSH connection it runs over.
        try {
            sftpClient.quit();
        }
        finally {
            sshClient.disconnect();
            // mark as disconnected so the client can be reconfigured and reconnected
            sftpClient = null;
        }
    }

    /*
     * The remaining FTPClientInterface methods. Host and port can change only while
     * disconnected, as the other settings. SFTP transfers bytes as they are, so there is no
     * transfer mode to detect and the type is always binary. The SFTP client cannot resume,
     * cancel or append to a transfer.
     */

    public String getRemoteHost() {
        return host;
    }

    public void setRemoteHost(String remoteHost) throws IOException, FTPException {
        checkConnection(false);
        this.host = remoteHost;
    }

    public int getRemotePort() {
        return port;
    }

    public void setRemotePort(int remotePort) throws FTPException {
        checkConnection(false);
        // as in the constructors, a negative port selects DEFAULT_PORT
        this.port = remotePort < 0 ? DEFAULT_PORT : remotePort;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setDetectTransferMode(boolean detectTransferMode) {
    }

    public boolean getDetectTransferMode() {
        return false;
    }

    public FTPTransferType getType() {
        return FTPTransferType.BINARY;
    }

    public void setType(FTPTransferType type) throws IOException, FTPException {
        if (type != FTPTransferType.BINARY)
            throw new SSHFTPException("SFTP supports binary transfers only.");
    }

    public void resume() throws FTPException {
        throw new SSHFTPException("Resuming transfers is not supported by the SFTP client.");
    }

    public void cancelResume() throws IOException, FTPException {
    }

    public void cancelTransfer() {
        log.warn("Cancelling transfers is not supported by the SFTP client.");
    }

    public void put(String localPath, String remotePath, boolean append) throws IOException, FTPException {
        checkAppend(append);
        put(localPath, remotePath);
    }

    public void put(InputStream local, String remotePath, boolean append) throws IOException, FTPException {
        checkAppend(append);
        put(local, remotePath);
    }

    public void put(byte[] data, String remotePath, boolean append) throws IOException, FTPException {
        checkAppend(append);
        put(data, remotePath);
    }

    private void checkAppend(boolean append) throws FTPException {
        if (append)
            throw new SSHFTPException("Appending to a remote file is not supported by the SFTP client.");
    }
}
