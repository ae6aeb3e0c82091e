package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPReply;
import com.enterprisedt.net.puretls.SSLContext;
import com.enterprisedt.net.puretls.SSLPrematureCloseException;
import com.enterprisedt.util.debug.Logger;
import com.enterprisedt.util.license.LicenseProperties;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Extends the FTPClient to support FTPS (SSL).<br>
 * To create an explicit FTPS client, construct the client, call connect() and then
 * call the auth() method to issue an AUTH command on the control port before
 * attempting to log in.<br>
 * To create an implicit FTPS client, call one of the constructors that take a
 * ConfigFlags value and set the flags parameter to include IMPLICIT_FTPS.<br>
 * Here is an example of creating an explicit FTPS client:<br>
 * <code>
 * SSLFTPClient ftp = new SSLFTPClient( "ftp.example", 0 );<br />
 * ftp.connect();<br />
 * ftp.auth(SSLFTPClient.AUTH_TLS);<br />
 * ftp.login( "user", "user_password" );<br />
 * </code><br>
 * Here is an example of creating an implicit FTPS client:<br>
 * <code>
 * SSLFTPClient ftp = new SSLFTPClient( "ftp.example", SSLFTPClient.ConfigFlags.IMPLICIT_FTPS );<br />
 * ftp.connect();<br />
 * ftp.auth(SSLFTPClient.PROT_PRIVATE);<br />
 * ftp.login( "user", "user_password" );<br />
 * </code><br>
 * After successfully connecting, any number of the available FTPClient methods may be invoked.
 * At any given time, an instance of SSLFTPClient is ready to change from encrypted mode to clear
 * mode.  For example:<br />
 * <code>
 * SSLFTPClient ftp = new SSLFTPClient( "ftp.example", 0 );<br />
 * ftp.connect();<br />
 * ftp.auth(SSLFTPClient.AUTH_TLS);<br />
 * ftp.login( "user", "user_password" );<br />
 * ...do some work in encrypted mode, then change to clear mode...<br />
 * ftp.prot(SSLFTPClient.PROT_CLEAR);<br />
 * ...do some more work in clear mode, then change to encrypted mode...<br />
 * ftp.prot(SSLFTPClient.PROT_PRIVATE);<br />
 * ...do some more work in encrypted mode...<br />
 * ftp.quit();<br />
 * </code>
 *
 * It is possible to use certificate-based authentication in SSL.  To use
 * certificate-based authentication, simply load a client certificate into
 * the SSLFTPClient via the loadClientKeyFile() method.
 *
 * @see ConfigFlags
 */
public class SSLFTPClient extends FTPClient {
    /**
     * Used with AUTH command to activate TLS
     */
    public static final String AUTH_TLS = "TLS";

    /**
     * Used with AUTH command to activate TLS-C
     */
    public static final String AUTH_TLS_C = "TLS-C";

    /**
     * Used with AUTH command to activate SSL
     */
    public static final String AUTH_SSL = "SSL";

    /**
     * Used with PROT command to activate a clear data-channel
     */
    public static final char PROT_CLEAR = 'C';

    /**
     * Used with PROT command to activate an encrypted data-channel
     */
    public static final char PROT_PRIVATE = 'P';

    /**
     * used internally to indicate that we haven't yet set the port
     */
    private static final int UNSET_PORT = -1;

    /**
     * Wrapper for PureTLS which manages SSL connections
     */
    private SSLContext sslContext;

    /**
     * Flag used for modifying SSL behavior
     */
    private int configFlags = 0;

    private static Logger log = Logger.getLogger(SSLFTPClient.class);

    private static LicenseProperties licenseProperties = new LicenseProperties();

    private SSLFTPValidator validator = new SSLFTPStandardValidator();

    /**
     * Constructs a new SSLFTPClient instance, but does not connect to an ftp host.  After this
     * constructor is used, call connect() to connect to an FTP host.
     * 
     * @throws FTPException
     */
    public SSLFTPClient() throws FTPException {
        licenseProperties.checkLicence();

        sslContext = new SSLContext();
        setControlPort(UNSET_PORT);
    }

    /**
     * Constructs a new SSLFTPClient instance for the specified FTP server, using the default
     * control port.  Call connect() to connect to the server.
     * 
     * @param remoteHost
     * @param configFlags
     *
     * @throws UnknownHostException
     *             if remoteHost cannot be resolved to an InetAddress
     */
    public SSLFTPClient(String remoteHost, int configFlags) throws UnknownHostException {
        this(remoteHost, UNSET_PORT, 0, configFlags);
    }

    /**
     * Constructs a new SSLFTPClient instance for the specified FTP server and port.
     * Call connect() to connect to the server.
     * 
     * @param remoteHost
     * @param controlPort
     * @param configFlags
     *
     * @throws UnknownHostException
     *             if remoteHost cannot be resolved to an InetAddress
     */
    public SSLFTPClient(String remoteHost, int controlPort, int configFlags) throws UnknownHostException {
        this(remoteHost, controlPort, 0, configFlags);
    }

    /**
     * Constructs a new SSLFTPClient instance for the specified FTP server and port, with the
     * given timeout and configuration flags.  Call connect() to connect to the server.
     *
     * @param remoteHost
     * @param controlPort
     * @param timeout
     * @param configFlags
     *
     * @throws UnknownHostException
     */
    public SSLFTPClient(String remoteHost, int controlPort, int timeout, int configFlags) throws UnknownHostException {
        this(InetAddress.getByName(remoteHost), controlPort, timeout, configFlags);
    }

    public SSLFTPClient(InetAddress remoteAddr, int configFlags) {
        this(remoteAddr, UNSET_PORT, 0, configFlags);
    }

    public SSLFTPClient(InetAddress remoteAddr, int controlPort, int configFlags) {
        this(remoteAddr, controlPort, 0, configFlags);
    }

    public SSLFTPClient(InetAddress remoteAddr, int controlPort, int timeout, int configFlags) {
        licenseProperties.checkLicence();

        sslContext = new SSLContext();
        try {
            setControlPort(controlPort);
            setRemoteAddr(remoteAddr);
            setTimeout(timeout);
            setConfigFlags(configFlags);
        } catch (IOException ex) {
            String msg = ex.getMessage();
            log.error(msg);
            throw new RuntimeException(msg);
        } catch (FTPException ex) {
            String msg = ex.getMessage();
            log.error(msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Sets the configuration flags.  This is a bit-vector composed of the ConfigFlags
     * values, like ConfigFlags.DISABLE_SSL_CLOSURE.
     * 
     * @param configFlags
     * @throws FTPException
     */
    public void setConfigFlags( int configFlags ) throws FTPException {
        checkConnection(false);

        this.configFlags = configFlags;
    }

    /**
     * Returns the configuration flags.  This is a bit-vector
     * composed of the ConfigFlags values, like
     * ConfigFlags.DISABLE_SSL_CLOSURE.
     */
    public int getConfigFlags() {
        return this.configFlags;
    }
    
    /**
     * Connects using the previously configured parameters to the specified FTP server and port.
     * After this method has completed successfully, the server's certificate may be examined
     * and the client may initiate an encrypted data channel by calling #prot(char).
     * 
     * @throws IOException
     * @throws FTPException
     */
    public void connect() throws IOException, FTPException {
        checkConnection(false);

        boolean implicitMode = (configFlags & ConfigFlags.IMPLICIT_FTPS) != 0;
        if (getControlPort() < 0) {
            setControlPort(!implicitMode ? 21 : 990);
        }

        /*
         * Generic tuning
         */
        sslContext.getPolicy().handshakeOnConnect(implicitMode);
        sslContext.getPolicy().waitOnClose(false);
        log.debug("Created " + (implicitMode ? "implicit" : "explicit") + " FTPS client.");

        /*
         * Server validation needs at least one root certificate
         */
        if (getValidateServer()) {
            if (sslContext.isRootCertificateListEmpty()) {
                throw new SSLFTPException("Server validation is on but no root certificates have been loaded."
                    + "  Please call loadRootCertificates() before calling connect() "
                    + "and make sure that there is at least one certificate in the root "
                    + "certificate file.");
            }
        }
        log.debug("Connecting to " + getRemoteAddr() + ":" + getControlPort());
        SSLFTPControlSocket _socket = new SSLFTPControlSocket(licenseProperties.isTrial(), sslContext, getRemoteAddr(), getControlPort(), getTimeout(), configFlags, validator, messageListener);
        initialize(_socket);
    }

    /**
     * Reads one character from the InputStream associated with this FTPClient instance.  If a premature
     * closure on the remote ftp server's socket occurs, this method will simply return -1.
     * 
     * @see SSLFTPClient.ConfigFlags
     * 
     * @param reader
     * @throws IOException
     */
    protected int readChar( LineNumberReader reader ) throws IOException {
        try {
            return reader.read();
        } catch (SSLPrematureCloseException e) {
            return -1; //insufficient data
        }
    }

    /**
     * Reads one line from the InputStream associated with this FTPClient instance.  If a premature
     * closure on the remote ftp server's socket occurs, this method will simply return null.
     * 
     * @see SSLFTPClient.ConfigFlags
     * 
     * @param reader
     * @throws IOException
     */
    protected String readLine( LineNumberReader reader ) throws IOException {
        try {
            return reader.readLine();
        } catch (SSLPrematureCloseException e) {
            return null; //insufficient data
        }
    }

    /**
     * Reads a chunk of data from the InputStream associated with this FTPClient instance.  If a premature
     * closure on the remote ftp server's socket occurs, this method will simply return -1.
     * 
     * @see SSLFTPClient.ConfigFlags
     * 
     * @param in
     * @param buf
     * @param len
     * @throws IOException
     */
    protected int readChunk( BufferedInputStream in, byte[] buf, int len ) throws IOException {
        try {
            return in.read(buf, 0, len);
        } catch (SSLPrematureCloseException e) {
            return -1; //insufficient data
        }
    }

    /**
     * Retrieves the certificate chain provided by the server.
     */
    public Vector getCertificateChain() {
        return ((SSLFTPControlSocket) super.control).getCertificates();
    }

    public boolean getValidateServer() {
        return !sslContext.getPolicy().acceptUnverifiableCertificatesP();
    }

    /**
     * Turns server validation on or off depending on the truth of flag.
     * 
     * @param flag
     * @throws FTPException
     */
    public void setValidateServer( boolean flag ) throws FTPException {
        checkConnection(false);
        log.debug("Turned server validation " + (flag ? "on" : "off"));

        sslContext.getPolicy().acceptUnverifiableCertificates(!flag);
    }
    
    public void setCustomValidator(SSLFTPValidator validator) throws FTPException {
        checkConnection(false);
        log.debug("Setting custom validator to " + validator.getClass().getName());
        
        this.validator = validator;
    }

    /**
     * Returns an array of SSLFTPCipherSuite objects which are currently enabled.
     */
    public SSLFTPCipherSuite[] getEnabledCipherSuites() {
        short[] codes = sslContext.getPolicy().getCipherSuites();
        SSLFTPCipherSuite[] list = new SSLFTPCipherSuite[codes.length];
        for (int i = 0; i < codes.length; i++) {
            SSLFTPCipherSuite s = SSLFTPCipherSuite.getCipherSuite(codes[i]);
            list[i] = s;
        }
        return list;
    }

    /**
     * Disables all cipher-suites.  This could result in a server rejecting your client.
     * 
     * @throws FTPException
     */
    public void disableAllCipherSuites() throws FTPException {
        checkConnection(false);
        log.debug("Disabled all cipher-suites");

        sslContext.getPolicy().setCipherSuites(new short[0]);
    }

    /**
     * Enables the specified cipher-suite in this client.
     * 
     * @param suite
     * @throws FTPException
     */
    public void enableCipherSuite( SSLFTPCipherSuite suite ) throws FTPException {
        checkConnection(false);

        //check to see if this is already enabled
        short[] codes = sslContext.getPolicy().getCipherSuites();
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == suite.getCode()) {
                return; //already here
            }
        }

        short[] newCodes = new short[codes.length + 1];
        for (int i = 0; i < codes.length; i++) {
            newCodes[i] = codes[i];
        }
        newCodes[codes.length] = suite.getCode();

        sslContext.getPolicy().setCipherSuites(newCodes);
        log.debug("Enabled cipher-suite " + suite.getName());
    }

    /**
     * Load a client certificate from a key file.
     * 
     * @param keyFilePath
     * @param password
     * @throws FileNotFoundException
     * @throws IOException
     * @throws FTPException
     */
    public void loadClientKeyFile( String keyFilePath, String password )
        throws FileNotFoundException, IOException, FTPException {
        checkConnection(false);

        sslContext.loadEAYKeyFile(keyFilePath, password);
        log.debug("Loaded client key file " + keyFilePath);
    }

    /**
     * Loads root certificates from a CA file.
     * 
     * @param filePath
     * @throws FileNotFoundException
     * @throws IOException
     * @throws FTPException
     */
    public void loadRootCertificates( String filePath )
        throws FileNotFoundException, IOException, FTPException {
        checkConnection(false);

        sslContext.loadRootCertificates(filePath);
        log.debug("Loaded root certificates from " + filePath);
    }

    /**
     * Issues the AUTH command on this client<br>
     * <p>Example usage:<code>
     * ...<br>
     * SSLFTPClient client = new SSLFTPClient(SERVER, 0);<br>
     * client.connect();<br>
     * client.auth(SSLFTPClient.AUTH_TLS);<br>
     * client.login(USER, PASSWORD);<br>
     * ...<br>
     * </code></p>
     * <p><code>auth()</code> will use the AUTH, PBSZ, and PROT commands to initiate ssl-handshake with the server.</p>
     *
     * @param protocol
     * @throws FTPException
     * @throws IOException
     */
    public void auth( String protocol ) throws IOException, FTPException {
        checkConnection(true);

        if ((configFlags & ConfigFlags.IMPLICIT_FTPS) != 0) {
            throw new SSLFTPException("The AUTH command cannot be used with implicit FTPS.");
        }

        if (!(protocol.equals(AUTH_TLS) || protocol.equals(AUTH_TLS_C) || protocol.equals(AUTH_SSL))) {
            throw new FTPException("Only TLS, TLS-C, and SSL are valid arguments for the AUTH command.");
        }

        FTPReply r = control.sendCommand("AUTH " + protocol);
        String[] expected = { "234", "334", "200" };
        lastValidReply = control.validateReply(r, expected);

        /*
         * Initiate handshake
         */
        ((SSLFTPControlSocket) control).startSslHandshake();

        /*
         * By default we assume we want to secure data channels.
         */
        if ((configFlags & ConfigFlags.START_WITH_CLEAR_DATA_CHANNELS) == 0) {
            pbsz(0);
            prot(PROT_PRIVATE);
        }
    }

    /**
     * For use with implicit FTPS only: issues a "PBSZ 0" command followed by a PROT
     * command with the given protection level.  For example:<br />
     * <p><code>
     * SSLFTPClient client = new SSLFTPClient(SERVER, SSLFTPClient.ConfigFlags.IMPLICIT_FTPS);<br />
     * client.connect();<br />
     * client.auth(SSLFTPClient.PROT_CLEAR);<br />
     * client.login(USER, PASS);<br />
     * </code></p>
     * @param protection
     * @throws IOException
     * @throws FTPException
     */
    public void auth( char protection ) throws IOException, FTPException {
        checkConnection(true);

        if ((configFlags & ConfigFlags.IMPLICIT_FTPS) == 0) {
            throw new SSLFTPException("This version of auth() can be used with implicit FTPS only.");
        }

        pbsz(0);
        prot(protection);
    }

    /**
     * Issues the PROT command, setting the data-channel protection level.
     *
     * @param protection
     * @throws IOException
     * @throws FTPException
     */
    public void prot( char protection ) throws IOException, FTPException {
        checkConnection(true);

        SSLFTPControlSocket sslS = (SSLFTPControlSocket) control;
        if (!sslS.isHandshakeDone()) {
            throw new FTPException("Must issue \"AUTH\" command or use implicit SSL before issuing \"PROT\" command.");
        }

        switch (protection) {
            case PROT_CLEAR:
            case PROT_PRIVATE:
                break;
            default:
                throw new FTPException("Only 'C' and 'P' are valid arguments for the PROT command.");
        }

        FTPReply r = control.sendCommand("PROT " + protection);
        String[] expected = { "200" };
        lastValidReply = control.validateReply(r, expected);

        sslS.setSslActive(protection == PROT_PRIVATE);
    }

    /**
     * Issues the PBSZ command; the buffer size must be 0.
     *
     * @param bufferSize
     * @throws FTPException
     * @throws IOException
     */
    public void pbsz( int bufferSize ) throws IOException, FTPException {
        checkConnection(true);

        SSLFTPControlSocket sslS = (SSLFTPControlSocket) control;
        if (!sslS.isHandshakeDone()) {
            throw new FTPException("Must issue \"AUTH\" command or use implicit SSL before issuing \"PBSZ\" command.");
        }

        if (bufferSize != 0) {
            throw new FTPException("The buffer-size defined by the PBSZ command must be 0.");
        }

        FTPReply r = control.sendCommand("PBSZ " + bufferSize);
        String[] expected = { "200" };
        lastValidReply = control.validateReply(r, expected);
    }

    /**
     * A utility class for defining common configurations for FTPS clients.
     */
    public static class ConfigFlags {

        /**
         * Turns off control-channel SSL closure, allowing the remote ftp host to completely close
         * the socket without returning an acknowledgement.
         */
        public static int DISABLE_CONTROL_SSL_CLOSURE = 0x01; //1

        /**
         * Turns off data-channel SSL closure, allowing the remote ftp host to completely close
         * the socket without returning an acknowledgement.
         */
        public static int DISABLE_DATA_SSL_CLOSURE = 0x02; //2

        /**
         * Turns off SSL closure, allowing the remote ftp host to completely close the socket without
         * returning an acknowledgement.
         */
        public static int DISABLE_SSL_CLOSURE = 0x03; //3

        /**
         * Turns off control-channel waiting on close.
         */
        public static int DISABLE_CONTROL_WAIT_ON_CLOSE = 0x04; //4

        /**
         * Turns off data-channel waiting on close.
         */
        public static int DISABLE_DATA_WAIT_ON_CLOSE = 0x08; //8

        /**
         * Turns off waiting on close.
         */
        public static int DISABLE_WAIT_ON_CLOSE = 0x0C; //12

        /**
         * Tells auth(String) not to issue the PBSZ and PROT P commands, so that
         * data channels start out clear.
         */
        public static int START_WITH_CLEAR_DATA_CHANNELS = 0x010;

        /**
         * Tells the client to attempt to be an implicit FTPS client.
         */
        public static int IMPLICIT_FTPS = 0x20; //32
    }

}
