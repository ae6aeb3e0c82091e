package com.enterprisedt.util.license;

import com.enterprisedt.util.debug.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 *  Reads license information from the edtlicense.properties file
 *  
 *  @version $Revision: 1.3 $
 */
public class LicenseProperties 
{
    
    /**
     * CVS revision for display
     */
    public static final String cvsId="@(#)$Id: LicenseProperties.java,v 1.3 2005/03/11 12:01:38 dev Exp $";

    /**
     * Logger
     */
    private static Logger log;
    
    static final String PROPERTIES_FILE = "edtlicense.properties";
    
    static final String OWNER_PROPERTY = "license.owner";
    static final String PRODUCT_PROPERTY = "license.product";
    static final String KEY_PROPERTY = "license.key";
    
    /**
     * Formatter for displaying dates
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

    /**
     *  Licence reader
     */
    private LicenseReader reader = new LicenseReader();
    
    /**
     * The user's registered key
     */
    private String key;
    
    /**
     * The product owner name
     */
    private String owner;
    
    /**
     * The product name
     */
    private String product;
    
    /**
     * Flag indicating whether trial version
     */
    private boolean trial = true;
    
    /**
     * Licence expiry date 
     */
    private Date expiry;
    
    /**
     *  Construct from edtlicense.properties
     */
    public LicenseProperties() { 
        // load props
        Properties props = loadProperties();
        if (props == null) {
            throw new RuntimeException("Could not find edtlicense.properties. Is license.jar in the CLASSPATH?");
        }
        
        // Read the data and calculate expiry date and pro/trial
        key = lookupProperty(props, KEY_PROPERTY);
        owner = lookupProperty(props, OWNER_PROPERTY);
        product = lookupProperty(props, PRODUCT_PROPERTY);
        boolean flags[] = reader.calcRegFlags(owner + product, key);
        trial = flags[0];     
        expiry = reader.calcRegExpiryDate(owner + product, key); 
    }
    
    /**
     *  Is this a trial version or not?
     *  
     *  @return true if it's a trial version
     */
    public boolean isTrial()
    {
        return trial;
    }
    
    /**
     *  @return licence expiry date
     */
    public Date expiryDate()
    {
        return expiry;
    }
    
    /**
     *  Check licence has not expired
     * 
     *  @throws RuntimeException if licence has expired
     */
    public void checkLicence() 
    {
        String formatted = dateFormat.format(expiry);
        if (!expiry.after(new Date())) {
            String msg = "The edtFTP licence has expired. Expiry date: " + formatted;
            log.error(msg);
            throw new RuntimeException(msg);
        }
        log.info("Licence expiry date: " + formatted);
        log.info(trial ? "Trial licence" : "Production licence");
    }
    
    /**
     *  Find out a property, looking in Java's System properties and in those in
     *  the edtlicense.properties 
     *  
     *  @param  props properties to lookup - can be null
     *  @param  propName property to lookup
     *  @return property value
     */
    private String lookupProperty(Properties props, String propName)
    {
        String propValue = System.getProperty(propName);
        if (propValue == null) {
            if (props != null)
                propValue = props.getProperty(propName);
        }
        return propValue;
    }
    
    /**
     * Load edtLicense properties from file
     * 
     * @return loaded properties
     */
    private Properties loadProperties()
    {
        InputStream is = LicenseProperties.class.getResourceAsStream("/" + PROPERTIES_FILE);
        if(is == null)
        {
            log.warn("Failed to read properties file " + LicenseProperties.PROPERTIES_FILE);
            return null;
        }

        // try to read properties file; on failure whatever was read is returned
        Properties props = new Properties();
        try
        {
            props.load(is);
        } catch(FileNotFoundException ex)
        {
            log.error("Failed to find properties file: " + LicenseProperties.PROPERTIES_FILE);
        } catch(IOException ex)
        {
            log.error("Could not read properties file: " + LicenseProperties.PROPERTIES_FILE);
        }
        finally {
            try {
                if (is != null)
                    is.close();
            }
            catch (IOException ex) {
                // do nothing
            }
        }

        return props;
    }    
    
    /**
     * Test code
     */
    public static void main(String args[]) { 
        LicenseProperties lp = new LicenseProperties(); 
        System.out.println("Trial: " + lp.isTrial());
        System.out.println("Expiry: " + lp.dateFormat.format(lp.expiryDate()));
    }
    
    static Class class$com$enterprisedt$util$license$LicenseProperties;

    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	static 
	{
		// debug logger
		log = Logger.getLogger(class$com$enterprisedt$util$license$LicenseProperties == null ? (class$com$enterprisedt$util$license$LicenseProperties = classForName("com.enterprisedt.util.license.LicenseProperties")) : class$com$enterprisedt$util$license$LicenseProperties);
	}
}
