package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.util.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Wrapper for retrieving Cryptix properties from either an SSLFTPProperties
 * file or from the System Properties
 *
 * The properties file is called edtftpjssl.properties and lives in the classpath.
 *
 */
public class SSLFTPProperties {

    /**
     * trace messages for cryptix
     */
    public static final String CRYPTIX_TRACE = "edtftp.log.cryptix.trace";

    /**
     * debug messages for cryptix
     */
    public static final String CRYPTIX_DEBUG = "edtftp.log.cryptix.debug";

    /**
     * slow debug messages for cryptix
     */
    public static final String CRYPTIX_SLOWDEBUG =
        "edtftp.log.cryptix.slowdebug";

    /**
     * debug level for PureTLS
     */
    public static final String PURETLS_LOGLEVEL = "edtftp.log.puretls.level";
    
    /**
     * properties file
     */
    private final static String PROPERTIES_FILE = "edtftpjssl.properties";
    
    /*
     * logger for class
     */
    private static Logger log = Logger.getLogger(SSLFTPProperties.class);

    /**
     * Variables to hold properties
     */
    private static boolean cryptixTrace = false;
    private static boolean cryptixDebug = false;
    private static boolean cryptixSlowDebug = false;
    private static int pureTLSLogLevel = 0;

    /**
     * Load the properties
     */
    static {
        Properties props = loadProperties();
        cryptixTrace = loadBooleanProperty(props, CRYPTIX_TRACE, false);
        cryptixDebug = loadBooleanProperty(props, CRYPTIX_DEBUG, false);
        cryptixSlowDebug = loadBooleanProperty(props, CRYPTIX_SLOWDEBUG, false);
        pureTLSLogLevel = loadIntProperty(props, PURETLS_LOGLEVEL, 0);
    }

    /**
     * Load the given boolean property from the System Properties or, failing
     * that, from the Properties file.
     * 
     * @param props
     *            java.util.Properties object containing properties loaded from file
     * @param name
     *            the property name
     * @param defaultValue
     *            the default value
     * @return value of the property if found and either "true" or "false",
     *         otherwise defaultValue
     */
    private static boolean loadBooleanProperty(Properties props, String name, boolean defaultValue) {
        String v = System.getProperty(name);
        if (v == null && props != null) {
            v = props.getProperty(name);
        }
        boolean ret = defaultValue;
        if (v != null) {
            if ("true".equalsIgnoreCase(v)) {
                ret = true;
            } else if ("false".equalsIgnoreCase(v)) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Load the given int property from the System Properties or, failing
     * that, from the Properties file.
     * 
     * @param props
     *            java.util.Properties object containing properties loaded from file
     * @param name
     *            the property name
     * @param defaultValue
     *            the default value
     * @return value of the property if found, defaultValue if not found
     *         or on a parse failure
     */
    private static int loadIntProperty(Properties props, String name, int defaultValue) {
        String v = System.getProperty(name);
        if (v == null && props != null) {
            v = props.getProperty(name);
        }
        int ret = defaultValue;
        if (v != null) {
            try {
                ret = Integer.parseInt(v);
            } catch (NumberFormatException ex) {
                log.error("Failed to parse property " + name + " with value = " + v, ex);
            }
        }
        return ret;
    }

    /**
     * Returns true if cryptix trace msgs turned on in properties
     *
     * @return boolean
     */
    public static boolean getCryptixTrace() {
        return SSLFTPProperties.cryptixTrace;
    }

    /**
     * Returns true if cryptix debug msgs turned on in properties
     *
     * @return boolean
     */
    public static boolean getCryptixDebug() {
        return SSLFTPProperties.cryptixDebug;
    }

    /**
     * Returns true if cryptix slow debug msgs turned on in properties
     *
     * @return boolean
     */
    public static boolean getCryptixSlowDebug() {
        return SSLFTPProperties.cryptixSlowDebug;
    }

    public static int getPureTLSLogLevel() {
        return SSLFTPProperties.pureTLSLogLevel;
    }


    /**
     * Load and return the properties file
     * @return Properties instance, or null if the file cannot be found
     */
    private static Properties loadProperties() {
        // locate resource
        InputStream in =
            SSLFTPProperties.class.getResourceAsStream(PROPERTIES_FILE);
        if (in == null) {
            log.warn("Failed to read properties file " + PROPERTIES_FILE);
            return null;
        }
        // open and read file
        Properties props = new Properties();
        try {
            props.load(in);
        } catch (IOException ex) {
            log.warn("Could not read properties file: " + PROPERTIES_FILE);
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException ex) {
            }
        }
        return props;
    }

}
